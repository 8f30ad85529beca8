package com.elvator.push;

/**
 * One push message: its id in the message store and its text.
 */
public class PushMessage {
	private final String id;
	private final String content;

	public PushMessage(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
