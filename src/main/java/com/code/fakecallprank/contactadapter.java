/*
 * Lists contacts from two parallel lists, inflating one contact_item row per position. The row
 * count comes from names, so numbers must hold at least as many entries. Entries in the two lists
 * are matched by index.
 */
package com.code.fakecallprank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a contact's name in textView1 and its number in textView2, the views the contact picker
 * reads.
 */
public class contactadapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> names;
	ArrayList<String> numbers;

	public contactadapter(MainActivity mainActivity, ArrayList<String> names, ArrayList<String> numbers) {
		this.context = mainActivity;
		this.names = names;
		this.numbers = numbers;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Only the name is returned; a row's number is read from its textView2 or from numbers at
		// the same index.
		return names.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View v = inflater.inflate(R.layout.contact_item, arg2, false);
		((TextView) v.findViewById(R.id.textView1)).setText(names.get(position));
		((TextView) v.findViewById(R.id.textView2)).setText(numbers.get(position));
		return v;
	}

}
