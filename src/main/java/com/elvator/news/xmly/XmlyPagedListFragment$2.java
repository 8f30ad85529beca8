package com.elvator.news.xmly;

import com.elvator.support.app.InputDialog;

final class XmlyPagedListFragment$2 implements InputDialog.IInputHandler {

	final XmlyPagedListFragment fragment;
	
	XmlyPagedListFragment$2(XmlyPagedListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onInput(String text) {
		// Text has already passed the validator, so it parses as a positive number.
		int pageno = Integer.valueOf(text);
		fragment.loadPage(pageno, true);
	}

}
