package com.prirovik.school.android.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A list adapter for any item class: inflates the given row layout and fills its views from the
 * item, as that row layout needs.
 */
public class GenericAdapter<T> extends ArrayAdapter<T> {

	private int resource;

	public GenericAdapter(Context context, int resource, List<T> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		bind(row, getItem(position));
		return row;
	}

	private void bind(View row, Object item) {
		switch (resource) {
		default:
			break;
		}
	}

	private static void text(View row, int id, Object value) {
		((TextView) row.findViewById(id)).setText(value == null ? "" : String.valueOf(value));
	}
}
