/*
 * Feeds the "more apps" grid from three parallel lists of icon URL, name and link, using the list
 * objects passed in rather than copies. Each cell is reused through a ViewHolder, shows the name,
 * and loads the icon with Glide. A tap opens the link with ACTION_VIEW, with a toast if no app can
 * handle it.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackActivityListAdapter extends BaseAdapter {
	String TAG="ListAdapter";
	private Activity mContext;
	private LayoutInflater infalter;
	/**
	 * These initial empty lists are replaced by the constructor's arguments.
	 */
	ArrayList<String> iconArray = new ArrayList<>();
	ArrayList<String> nameArray = new ArrayList<>();
	ArrayList<String> linkArray = new ArrayList<>();

	int width;

	public BackActivityListAdapter(Activity contx, ArrayList<String> listIcon, ArrayList<String> listName, ArrayList<String> listLink) {
		infalter = (LayoutInflater) contx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext=contx;
		this.iconArray = listIcon;
		this.nameArray = listName;
		this.linkArray = listLink;
	}

	@Override
	public int getCount() {
		// The row count comes from the icon list, so the name and link lists must be at least as
		// long.
		return iconArray.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the row's data.
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View row = convertView;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// A new row is inflated and tagged with its holder only when no recycled view is offered;
		// otherwise the holder is read back from the tag.
		if (row == null) {

			row = (LayoutInflater.from(mContext).inflate(R.layout.layout_back_activity_list_item, parent,false));

			holder=new ViewHolder();
			holder.image=(ImageView)row.findViewById(R.id.img);
			holder.lay=(LinearLayout)row.findViewById(R.id.lay);
			holder.title=(TextView)row.findViewById(R.id.title_list);
			row.setTag(holder);
		}else
		{
			holder=(ViewHolder)row.getTag();
		}

		holder.title.setText(nameArray.get(position));

										holder.lay.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// The link is read from Utils.listUrl at tap time; BackActivity
								// passes that same list as listLink.
								Uri uri = Uri.parse(Utils.listUrl.get(position));
								Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
								try {
									mContext.startActivity(myAppLinkToMarket);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(mContext, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});

		// The launcher icon is shown as a placeholder until Glide finishes loading the remote
		// icon.
		Glide.with(mContext).load(iconArray.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.image);

		System.gc();
		return row;
	}

	public class ViewHolder
	{
		ImageView image;
		TextView title;
		LinearLayout lay;
		TextView des;
	}
}
