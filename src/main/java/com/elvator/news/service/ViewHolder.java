/*
 * Caches a row's text view so reused rows skip the lookup.
 */
package com.elvator.news.service;

import android.widget.TextView;

final class ViewHolder {
	public TextView textView;
}
