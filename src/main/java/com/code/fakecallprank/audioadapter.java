/*
 * Adapts two parallel string lists, names and file paths, into list rows, each inflated from
 * ringtone_view.
 */
package com.code.fakecallprank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class audioadapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	TextView tv1, tv2;
	ArrayList<String> audioName = new ArrayList<String>();
	ArrayList<String> ringtonefilepath = new ArrayList<String>();
	
	
	/**
	 * Both lists are kept by reference, so the caller's later changes appear when rows are next
	 * drawn.
	 */
	public audioadapter(MainActivity mainActivity,
			ArrayList<String> audioName, ArrayList<String> ringtonefilepath) {
		this.context=mainActivity;
		this.audioName=audioName;
		this.ringtonefilepath=ringtonefilepath;
		
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * The row count follows audioName alone, so ringtonefilepath must be at least as long or
	 * getView throws.
	 */
	public int getCount() {
		return audioName.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the list entry.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		// A new row is inflated on every call, and the recycled view passed in is ignored.
		View v = inflater.inflate(R.layout.ringtone_view, null);
		tv1 = (TextView) v.findViewById(R.id.txtRingtone);
		tv2 = (TextView) v.findViewById(R.id.txtfilepath);
		tv1.setText(audioName.get(position));
		tv2.setText(ringtonefilepath.get(position));
		
		return v;
		
	}

}
