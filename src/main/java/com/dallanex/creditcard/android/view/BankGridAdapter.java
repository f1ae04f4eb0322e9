/*
 * Backs a grid of bank logos named by file. getView decodes a logo from the app's cache folder
 * when it is there; otherwise it shows a grey placeholder and asks EventDispatcher to fetch the
 * file into that folder, replying on the given handler, whose owner must refresh the grid for the
 * logo to appear.
 */
package com.dallanex.creditcard.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallanex.creditcard.android.http.EventDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The logos of the popular banks. A logo missing from the cache folder is downloaded once, under
 * request code 14 on the given handler, and shows after the next refresh of the grid.
 */
public final class BankGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> images;
	private final Handler handler;
	/**
	 * Names this adapter has already asked for, so scrolling past a missing logo does not request
	 * it again; a download that fails is not retried while this adapter lives.
	 */
	private final Set<String> requested = new HashSet<String>();

	public BankGridAdapter(Context context, ArrayList<String> images, Handler handler) {
		this.context = context;
		this.images = images;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only ImageViews are created below, so a recycled view from this adapter is one.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (48 * context.getResources().getDisplayMetrics().density)));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		String name = images.get(position);
		File file = new File(context.getCacheDir(), name);
		// The file is decoded again on each call; a null bitmap, such as from a partly written
		// file, also gets the placeholder.
		Bitmap logo = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (logo != null) {
			view.setImageBitmap(logo);
		} else {
			view.setImageDrawable(new ColorDrawable(0xFFDDDDDD));
			// add returns false for a name already in the set.
			if (requested.add(name)) {
				EventDispatcher.getInstance(context).fetchImage(handler, 14, name,
						context.getCacheDir().getPath() + "/");
			}
		}
		return view;
	}
}
