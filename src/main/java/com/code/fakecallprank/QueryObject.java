/*
 * Wraps one row of a ringtone query cursor and appends its title and file path to two static lists
 * shared by every instance.
 */
package com.code.fakecallprank;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class QueryObject {
	private String _id;
	private String queryTtile;
	private String queryArtist;
	private String queryAlbum;
	private String queryDuration;
	private String filepath;
	static ArrayList<String> title = new ArrayList<String>();
	static ArrayList<String> ringtonefilepath = new ArrayList<String>();

	/**
	 * The cursor must sit on a row with columns 0 to 5 in the order the fields are filled; each
	 * construction grows both shared lists by one entry.
	 */
	public QueryObject(Cursor getCursor) {
		queryTtile = getCursor.getString(0);
		Log.i("Title", queryTtile);
		queryArtist = getCursor.getString(1);
		queryAlbum = getCursor.getString(2);
		queryDuration = getCursor.getString(3);
		filepath = getCursor.getString(4);
		_id = getCursor.getString(5);
		title.add(queryTtile);
		ringtonefilepath.add(filepath);

	}

}
