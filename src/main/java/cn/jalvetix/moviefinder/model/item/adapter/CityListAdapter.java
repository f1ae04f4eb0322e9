/*
 * Shows each CityItem's name as a padded, single-line, white TextView row. The list can be
 * replaced with setData, and the caller must then call notifyDataSetChanged so the view reads
 * getCount again. Padding is converted from dp through DisplayUtils, so it scales with screen
 * density.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.model.item.CityItem;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
  private List<CityItem> adapter;
  private Context mContext;

  public CityListAdapter(Context context, List<CityItem> adapter) {
    mContext = context;
    this.adapter = adapter;
  }

  public void setData(List<CityItem> adapter) {
    this.adapter = adapter;
  }

  public int getCount() {
    // A null list counts as empty, and getItem returns null in the same case.
    return adapter == null ? 0 : adapter.size();
  }

  public CityItem getItem(int position) {
    return adapter == null ? null : adapter.get(position);
  }

  public long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) convertView;
    CityItem city = getItem(position);
    if (view == null) {
      view = new TextView(mContext);
    }
    // Layout params are set on every call, for new and reused views alike, so each row fills the
    // list width.
    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
        AbsListView.LayoutParams.FILL_PARENT));
    view.setText(city.getName());
    view.setPadding(DisplayUtils.dp2pix(mContext, 10), DisplayUtils.dp2pix(mContext, 5), 0,
        DisplayUtils.dp2pix(mContext, 5));
    view.setTextSize(20);
    view.setSingleLine(true);
    view.setTextColor(Color.WHITE);
    return view;
  }

}
