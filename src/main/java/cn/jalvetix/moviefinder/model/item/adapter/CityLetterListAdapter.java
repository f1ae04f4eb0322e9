/*
 * Supplies a list with one centered, white, single-line text cell per string in the letters array,
 * and reuses a recycled TextView when one is passed in. A null array gives an empty list. Text and
 * style are set again on every call, so a reused cell never shows the letter it had before.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CityLetterListAdapter extends BaseAdapter {
  private String[] letters;
  private Context mContext;

  public CityLetterListAdapter(String[] letters, Context context) {
    this.letters = letters;
    this.mContext = context;
  }

  public int getCount() {
    return letters == null ? 0 : letters.length;
  }

  public String getItem(int position) {

    return letters[position];
  }

  public long getItemId(int position) {
    // The position is also the id, so ids stay stable only while the array order does not change.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) convertView;
    String letter = getItem(position);
    if (view == null) {
      view = new TextView(mContext);
    }
    view.setText(letter);
    view.setGravity(Gravity.CENTER);
    view.setTextSize(20);
    view.setSingleLine(true);
    view.setTextColor(Color.WHITE);

    return view;
  }

}
