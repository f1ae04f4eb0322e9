/*
 * Shows the user's saved theaters as an expandable list grouped by city, with an edit mode in
 * which tapping a theater asks to delete it instead of opening its showtimes. initFavorListView
 * reads every saved item from the DAO and groups the items into sortTheaterMap, with keyList
 * keeping the city order. It then builds a fresh adapter over those two collections. The child
 * click listener and the adapter both go through keyList into the map, so the two collections must
 * stay in step. The edit button flips isEditState and passes the new value to the adapter, and a
 * confirmed delete removes the row from the DAO and rebuilds the whole list.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.FavoriteDao;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.TheaterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteActivity extends Activity implements View.OnClickListener {

	private TextView favorHead;
	private Button editButton;
	private ExpandableListView favoriteList;
	/**
	 * The activity's flag decides what a child click does. The adapter keeps its own copy, which
	 * decides the icon on each row.
	 */
	private boolean isEditState;
	private FavoriteDao dao;
	private List<Item> favoriteTheaterList;
	/**
	 * A HashMap has no order, so keyList, not this map, gives the order of the groups.
	 */
	private HashMap<String, ArrayList<TheaterItem>> sortTheaterMap;
	/**
	 * Group position n is the city keyList.get(n). Each city appears once, in the order it first
	 * shows up in the DAO result.
	 */
	private ArrayList<String> keyList;
	private favorTheaterListAdapter favorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favor_list);
		// Starts outside edit mode, so the first adapter shows the navigation arrow on every row.
		isEditState = false;
		initialize();
	}

	private void initialize() {
		favorHead = (TextView) findViewById(R.id.favor_head_title);
		favorHead.setText(R.string.favor_bar_title_text);
		editButton = (Button) findViewById(R.id.edit_button);
		editButton.setOnClickListener(this);
		favoriteList = (ExpandableListView) findViewById(R.id.favor_theater_list);
		favoriteList.setDividerHeight(0);
		initFavorListView();
	}

	/**
	 * Rebuilds the list from the database, at start and after each delete. It replaces keyList and
	 * sortTheaterMap with new objects instead of clearing them. childListener still works because
	 * it reads the fields at click time. The new adapter takes the current edit flag, so edit mode
	 * survives a delete.
	 */
	private void initFavorListView() {
		// initialize no collection view
		closeNoCollectionView();
		// init favorite theater list
		favoriteTheaterList = new ArrayList<Item>();
		keyList = new ArrayList<String>();
		sortTheaterMap = new HashMap<String, ArrayList<TheaterItem>>();
		// get the data from DB
		if (dao == null) {
			// The DAO is created on first use and then kept. The delete handler in
			// showNoticeDialog repeats the same null check.
			dao = (FavoriteDao) DaoFactory.instant().createItemDao(7);
		}
		favoriteTheaterList = dao.findAllItems();
		int size = favoriteTheaterList.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// Each saved item is cast to TheaterItem, so the DAO must return only theater
				// items here. Any other type throws ClassCastException.
				TheaterItem theater = (TheaterItem) favoriteTheaterList.get(i);
				String cityName = theater.getCityName();
				// sort favorite theaters by city
				if (sortTheaterMap.containsKey(cityName)) {
					// The city already has a group, so the theater is appended and keeps its DAO
					// order within the city. For cities A, B, A, the map ends as A to [first,
					// third] and B to [second], and keyList is [A, B].
					ArrayList<TheaterItem> list = sortTheaterMap.get(cityName);
					list.add(theater);
				} else {
					// For a new city, the key and its one-item list are added together, so every
					// key has a non-empty list and keyList.size() equals the map size.
					keyList.add(cityName);
					ArrayList<TheaterItem> list = new ArrayList<TheaterItem>();
					list.add(theater);
					sortTheaterMap.put(cityName, list);
				}
			}
		} else {
			// With no saved items the list is hidden behind the notice. An empty adapter is still
			// attached below.
			showNoCollectionView();
		}
		favorAdapter = new favorTheaterListAdapter(this, sortTheaterMap,
				keyList, isEditState);
		favoriteList.setAdapter(favorAdapter);
		favoriteList.setGroupIndicator(null);
		favoriteList.setOnChildClickListener(childListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_button:
			if (isEditState) {
				isEditState = false;
			} else {
				isEditState = true;
			}
			// This overload stores the flag in the adapter before redrawing. The plain
			// notifyDataSetChanged would redraw with the old icons.
			favorAdapter.notifyDataSetChanged(isEditState);
			break;
		}
	}

	/**
	 * delete favorite theater in DB
	 */
	private void showNoticeDialog(final TheaterItem item) {
		// Asks for confirmation before deleting. Only the positive button touches the database;
		// the negative one just dismisses.
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_notice, null);
		TextView dialogTitle = (TextView) dialogView
				.findViewById(R.id.dialog_notcie_title);
		TextView dialogContent = (TextView) dialogView
				.findViewById(R.id.error_msg_content);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);

		dialogTitle.setText(R.string.information);
		dialogContent.setText(R.string.delete_favor_item);

		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dao == null) {
					dao = (FavoriteDao) DaoFactory.instant().createItemDao(7);
				}
				// Deletes by the item's id and then rebuilds everything from the DAO. If the
				// theater was the last one in its city, that city's group disappears. If nothing
				// is left, the no-collection notice is shown.
				dao.deleteItem(item.getId());
				initFavorListView();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Finds the tapped theater through keyList and sortTheaterMap as they are at click time. In
	 * edit mode it asks to delete; otherwise it opens showtimes. Returning true marks the click as
	 * handled.
	 */
	ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			String cityName = keyList.get(groupPosition);
			ArrayList<TheaterItem> theaterList = sortTheaterMap.get(cityName);
			TheaterItem theater = theaterList.get(childPosition);
			if (isEditState) {
				showNoticeDialog(theater);
			} else {
				TheaterShowtimeActivity.launch(FavoriteActivity.this, theater,
						null, true);
			}
			return true;
		}
	};

	/**
	 * Keeps references to the activity's map and key list without copying them. Each rebuild makes
	 * a new adapter over the new collections.
	 */
	private class favorTheaterListAdapter extends BaseExpandableListAdapter {

		public HashMap<String, ArrayList<TheaterItem>> mTheaterMap;
		public ArrayList<String> mKeyList;
		public Context mContext;
		private boolean isEditState;

		public favorTheaterListAdapter(Context context,
				HashMap<String, ArrayList<TheaterItem>> theaterMap,
				ArrayList<String> keyList, boolean isEdit) {
			mTheaterMap = theaterMap;
			mKeyList = keyList;
			mContext = context;
			isEditState = isEdit;
		}

		@Override
		public int getGroupCount() {
			// Equals keyList's size because initFavorListView adds each city to both collections
			// at once.
			return mTheaterMap.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String key = mKeyList.get(groupPosition);
			return mTheaterMap.get(key).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			String key = mKeyList.get(groupPosition);
			return mTheaterMap.get(key);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			String key = mKeyList.get(groupPosition);
			return mTheaterMap.get(key).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, which matches hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			FavorHolder parentHolder;
			// Group rows and child rows share the FavorHolder class, but a holder only fills the
			// fields for the layout it was made with. This relies on a recycled group view coming
			// back only as a group view.
			if (convertView == null) {
				parentHolder = new FavorHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.favor_parent_item, null);

				parentHolder.cityNameView = (TextView) convertView
						.findViewById(R.id.city_name);

				parentHolder.theaterNumView = (TextView) convertView
						.findViewById(R.id.theater_num);

				parentHolder.cityNavigationView = (ImageView) convertView
						.findViewById(R.id.favor_city_navigation);

				convertView.setTag(parentHolder);

			} else {
				parentHolder = (FavorHolder) convertView.getTag();
			}

			String cityName = mKeyList.get(groupPosition);
			parentHolder.cityNameView.setText(cityName);

			int size = mTheaterMap.get(cityName).size();
			String collectTheaterNum = "";
			// The label is the prefix text, then the count, then the suffix text. For example, a
			// city with 3 saved theaters shows the prefix string, then 3, then the count suffix.
			if (size > 0) {
				StringBuilder title = new StringBuilder(
						getString(R.string.favorite_button_text)).append(size)
						.append(getString(R.string.theater_count));
				collectTheaterNum = title.toString();
			}

			parentHolder.theaterNumView.setText(collectTheaterNum);

			// The arrow follows the expanded state: the down arrow when the group is open, the
			// next arrow when closed.
			if (isExpanded) {
				parentHolder.cityNavigationView
						.setImageResource(R.drawable.down_anrrow);
			} else {
				parentHolder.cityNavigationView
						.setImageResource(R.drawable.next_anrrow);
			}

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			FavorHolder childHolder;
			if (convertView == null) {
				childHolder = new FavorHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.favorite_item, null);

				childHolder.theaterNameView = (TextView) convertView
						.findViewById(R.id.favorite_theater_name);

				childHolder.theaterAddressView = (TextView) convertView
						.findViewById(R.id.favorite_theater_address);

				childHolder.theaterNavigationView = (ImageView) convertView
						.findViewById(R.id.notice_navigation);

				convertView.setTag(childHolder);

			} else {
				childHolder = (FavorHolder) convertView.getTag();
			}

			String cityName = mKeyList.get(groupPosition);
			TheaterItem theater = mTheaterMap.get(cityName).get(childPosition);

			childHolder.theaterNameView.setText(theater.getName());
			childHolder.theaterAddressView.setText(theater.getAddress());

			// Reads the adapter's own flag, which changes only through
			// notifyDataSetChanged(boolean).
			boolean isEdit = isEditState;
			if (isEdit) {
				childHolder.theaterNavigationView
						.setImageResource(R.drawable.icon_x);
			} else {
				childHolder.theaterNavigationView
						.setImageResource(R.drawable.next_anrrow);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Sets the flag before the redraw so that getChildView reads the new value.
		 */
		public void notifyDataSetChanged(boolean state) {
			isEditState = state;
			super.notifyDataSetChanged();
		}

	}

	private void showNoCollectionView() {
		findViewById(R.id.no_favor_notice).setVisibility(View.VISIBLE);
		favoriteList.setVisibility(View.GONE);
	}

	/**
	 * Each rebuild calls this first, so the list starts out visible and is hidden again only if
	 * the DAO returns nothing.
	 */
	private void closeNoCollectionView() {
		findViewById(R.id.no_favor_notice).setVisibility(View.GONE);
		favoriteList.setVisibility(View.VISIBLE);
	}

	/**
	 * View holder stored in each row's tag so findViewById is not repeated. Group rows use the
	 * first three fields and child rows the last three.
	 */
	class FavorHolder {
		TextView cityNameView;
		TextView theaterNumView;
		ImageView cityNavigationView;

		TextView theaterNameView;
		TextView theaterAddressView;
		ImageView theaterNavigationView;
	}

}
