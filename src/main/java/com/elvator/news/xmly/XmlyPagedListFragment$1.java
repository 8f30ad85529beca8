package com.elvator.news.xmly;

import com.elvator.support.app.Validator;

final class XmlyPagedListFragment$1 implements Validator {

	final XmlyPagedListFragment fragment;
	
	XmlyPagedListFragment$1(XmlyPagedListFragment fragment) {
		this.fragment = fragment;
	}
	
	public String getLimitString() {
		return null;
	}

	public int getMaxLength() {
		return 0;
	}

	public boolean isMultiLine() {
		return false;
	}

	/**
	 * Accepts only whole numbers above 0 and returns null for them. Non-numeric text leaves pageno
	 * at -1 and gets the error message.
	 */
	public String isValid(String text) {
		int pageno = -1;
		try {
			pageno = Integer.valueOf(text);
		} catch (Exception e) {

		}
		if (pageno > 0) {
			return null;
		}
		return "页数输入不正确，请重新输入";
	}

}
