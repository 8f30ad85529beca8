/*
 * Shows a list of strings with one row each and marks the row at selectedPosition in red while the
 * others are white. Rows are reused through a ViewHolder kept in each view's tag.
 * setSelectedPosition refreshes the list at once, but setItems only swaps the list, so the caller
 * must ask for a refresh afterwards.
 */
package com.elvator.news.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvator.news.R;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<String> items = new ArrayList<String>();

	/**
	 * Pass -1 to clear the mark, since no row has that position.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		super.notifyDataSetChanged();
	}

	private int selectedPosition = -1;

	public void setItems(List<String> items) {
		// The given list is kept as-is, so later changes to it show up on the next redraw.
		this.items = items;
	}

	public StringListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String item = this.items.get(position);

		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; otherwise the cached holder
		// avoids another findViewById.
		if (view == null) {
			view = this.inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.list_item_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.textView.setText(item);
		// The row being read is also marked as selected, for accessibility services.
		view.setSelected(selectedPosition == position);

		if (selectedPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.dm_red));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.dm_white));
		}

		return view;
	}
}
