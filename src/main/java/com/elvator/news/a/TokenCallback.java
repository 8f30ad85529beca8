/*
 * Receives a token for the article query, or null when none arrived.
 */
package com.elvator.news.a;

interface TokenCallback {

	/**
	 * 当token被加载
	 */
	void onToken(String token);
}
