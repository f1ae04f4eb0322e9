/*
 * A city picker dialog that filters its list as a letter string is typed or tapped in. The letter
 * grid and the clear and back buttons only edit the search EditText. Every edit then reaches
 * afterTextChanged, which re-queries the CityAdapter through showCities and refreshes the list
 * adapter. setCityData must come before the dialog is first shown, because onCreate fills the list
 * once. Choosing a city or tapping the location row dismisses the dialog and then calls the
 * matching listener.
 */
package cn.jalvetix.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.adapter.CityLetterListAdapter;
import cn.jalvetix.moviefinder.model.item.adapter.CityListAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;

import java.util.List;

/**
 * 城市选择：没有输入时列出热门城市，输入或点选拼音首字母时列出首字母相符的城市；
 * 选中一个城市，或点"定位当前位置"（有定位监听时才显示）后关闭。
 *
 */
public class CityListDialog extends Dialog implements View.OnClickListener, TextWatcher {

	/**
	 * The grid adapter gets this array, and the grid click handler appends LETTERS[position], so
	 * both index the same array.
	 */
	private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

	public interface OnSelectCityListener {
		void selectedCityEnd(CityItem city);
	}

	public interface OnLocationListener {
		void locationMyPosition();
	}

	private OnSelectCityListener mSelectCityListener;
	private OnLocationListener mLocationListener;
	/**
	 * Stays null unless setCityData is called; showCities then passes null to the list adapter
	 * instead of querying.
	 */
	private CityAdapter mCityAdapter;
	private CityListAdapter mCityListAdapter;
	private EditText mLetterText;
	/**
	 * Shown only while the search text is empty, that is while the hot-city list is showing.
	 */
	private View mHotCityText;

	public CityListDialog(Context context, OnSelectCityListener listener) {
		this(context, listener, null);
	}

	public CityListDialog(Context context, OnSelectCityListener listener, OnLocationListener locationListener) {
		super(context);
		mSelectCityListener = listener;
		mLocationListener = locationListener;
	}

	/**
	 * Takes effect at the next showCities call: the one in onCreate, or the next text change.
	 */
	public void setCityData(CityAdapter cityAdapter) {
		mCityAdapter = cityAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		mLetterText = (EditText) findViewById(R.id.city_search);
		// afterTextChanged uses mHotCityText and mCityListAdapter, so the text must not change
		// before they are assigned further down.
		mLetterText.addTextChangedListener(this);
		findViewById(R.id.clear_letter).setOnClickListener(this);
		findViewById(R.id.back_letter).setOnClickListener(this);
		GridView letterGrid = (GridView) findViewById(R.id.letter_gridview);
		letterGrid.setAdapter(new CityLetterListAdapter(LETTERS, getContext()));
		letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appending fires afterTextChanged with the whole string: tapping B and then J
				// queries "BJ".
				mLetterText.append(LETTERS[position]);
			}
		});
		View location = findViewById(R.id.current_location);
		// Without a location listener the row gets no click handler, so onClick never reaches
		// current_location with a null listener.
		if (mLocationListener != null) {
			location.setVisibility(View.VISIBLE);
			location.setOnClickListener(this);
		}
		mHotCityText = findViewById(R.id.hot_city_text);
		mCityListAdapter = new CityListAdapter(getContext(), null);
		ListView cityList = (ListView) findViewById(R.id.city_listview);
		cityList.setAdapter(mCityListAdapter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityItem city = mCityListAdapter.getItem(position);
				dismiss();
				mSelectCityListener.selectedCityEnd(city);
			}
		});
		// The empty query starts the dialog on the hot-city list.
		showCities("");
	}

	/**
	 * An empty string selects getHotIndexOrderBy, and any other string selects getCityByLetter
	 * with the whole string.
	 */
	private void showCities(String letters) {
		List<CityItem> cities = null;
		if (mCityAdapter != null) {
			cities = letters.length() == 0 ? mCityAdapter.getHotIndexOrderBy() : mCityAdapter.getCityByLetter(letters);
		}
		mHotCityText.setVisibility(letters.length() == 0 ? View.VISIBLE : View.GONE);
		mCityListAdapter.setData(cities);
		mCityListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_letter:
			// Clearing fires the watcher with "", which brings back the hot-city list and its
			// label.
			mLetterText.setText("");
			break;
		case R.id.back_letter:
			Editable letters = mLetterText.getText();
			if (letters.length() > 0) {
				// Removes one character, e.g. "BJ" becomes "B", and the watcher re-queries; on
				// empty text nothing happens.
				letters.delete(letters.length() - 1, letters.length());
			}
			break;
		case R.id.current_location:
			dismiss();
			// Non-null here, because this view only gets the click handler when a listener was
			// given.
			mLocationListener.locationMyPosition();
			break;
		}
	}

	public void afterTextChanged(Editable s) {
		// Trimming makes whitespace-only input count as empty, so it shows the hot cities.
		showCities(s.toString().trim());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
