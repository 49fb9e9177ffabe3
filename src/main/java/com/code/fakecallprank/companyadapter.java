/*
 * Lists a string array with one inflated ringtone_view row per entry, its text set to that string.
 * getItem returns the string itself and getItemId returns its position.
 */
package com.code.fakecallprank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows one string a row in txtRingtone, the view that the time and operator pickers read.
 */
public class companyadapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	String[] items;

	public companyadapter(MainActivity mainActivity, String[] items) {
		this.context = mainActivity;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int arg0) {
		return items[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A new row is inflated on every call and the recycled view is not reused.
		View v = inflater.inflate(R.layout.ringtone_view, arg2, false);
		((TextView) v.findViewById(R.id.txtRingtone)).setText(items[position]);
		return v;
	}

}
