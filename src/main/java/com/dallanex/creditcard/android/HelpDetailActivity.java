/*
 * Shows one help entry on its own screen: onCreate reads the title and optional image name from
 * the intent, fills the header and image, then asks the dispatcher for the whole help list on this
 * screen's request handler. The reply reaches onResponse on the main thread, which picks the entry
 * whose title matches and shows its text; a parse failure or a failed request ends in the network
 * error toast.
 */
package com.dallanex.creditcard.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.http.EventDispatcher;
import com.dallanex.creditcard.android.http.ResponseEvent;
import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one help text of the payment server's help list (request 1102), the one titled
 * "help_title_text", with the drawable named "help_image_name" if one is given. In the server's
 * text "_n" stands for a new line and "_t" for a tab.
 */
public class HelpDetailActivity extends DallanexActivity {
	private TextView textView;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout", "ump_layout_help_detail"));
		// Kept in a field because onResponse matches the server's entries against it.
		title = getIntent().getStringExtra("help_title_text");
		setTitle(title);
		textView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_help_detail_tv"));
		ImageView image = (ImageView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_help_detail_iv"));
		String imageName = getIntent().getStringExtra("help_image_name");
		if (imageName != null) {
			image.setImageResource(ResourceHelper.getResourceId(this, "drawable", imageName));
		} else {
			image.setVisibility(View.GONE);
		}
		// The answer comes back through DallanexActivity's handler as onResponse or
		// onRequestFailed.
		EventDispatcher.getInstance(this).fetchHelpInfoList(getRequestHandler(), 1102);
	}

	@Override
	public void onResponse(ResponseEvent event) {
		try {
			JSONArray array = new JSONObject((String) event.result).getJSONArray("array");
			for (int i = 0; i < array.length(); i++) {
				JSONObject help = array.getJSONObject(i);
				// No break: if several entries carry this title the last one's text stays, and if
				// none does the text view keeps what the layout gave it.
				if (help.getString("title").equals(title)) {
					textView.setText(help.getString("content").replace("_n", "\n").replace("_t", "\t"));
				}
			}
		} catch (JSONException e) {
			// A reply without the expected "array", "title" or "content" keys is treated like a
			// failed request.
			onRequestFailed(event);
		}
	}

	@Override
	public void onRequestFailed(ResponseEvent event) {
		ToastHelper.showToast(this, ResourceHelper.getResourceId(this, "string", "ump_info_neterror"));
	}
}
