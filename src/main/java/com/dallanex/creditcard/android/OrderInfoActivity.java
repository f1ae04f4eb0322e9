/*
 * Lets the user review an order, agree to the protocol and pick a bank before a confirm screen
 * opens. onCreate shows the order, builds the bank list from a cached file or a built-in JSON
 * default, fills an image grid and then asks EventDispatcher for a fresh list. Responses arrive in
 * onResponse, which reloads and caches a changed list. Banks with an image appear in the grid, and
 * the others in a popup list opened from the pay button. openConfirm forwards the token, order and
 * chosen bank, and a result code of 4 from that screen closes this one too.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.http.EventDispatcher;
import com.dallanex.creditcard.android.http.ResponseEvent;
import com.dallanex.creditcard.android.util.CacheHelper;
import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;
import com.dallanex.creditcard.android.view.BankGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends DallanexActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView detailsText;
	private TextView amountText;
	private TextView quickTitleText;
	private TextView protocolText;
	GridView bankGrid;
	

	private Button payButton;
	Order orderInfo;
	String token;
	/**
	 * Holds either an image file name ("<bankId>.png") or a bank name; openConfirm accepts either
	 * form when matching.
	 */
	String selectedBank;
	CheckBox protocolCheck;
	PopupWindow bankPopup;
	
	/**
	 * The JSON that was loaded at startup; onResponse compares the server's list against this text
	 * to decide whether to reload.
	 */
	private String bankListJson;
	List bankList = null;
	/**
	 * Image names for the grid; BankGridAdapter is built on this same list object, so it must be
	 * refilled in place rather than replaced.
	 */
	ArrayList bankImages = new ArrayList();
	/**
	 * Names of banks without an image, copied into an array each time the popup opens.
	 */
	private ArrayList bankNames = new ArrayList();
	int pageIndex = 0;
	int pageCount = 0;
	
	private BankGridAdapter bankAdapter;
	private BankListAdapter bankListAdapter;
	private ProgressDialog progressDialog;

	
	/**
	 * Parses the JSON into BankInfo objects and splits them, in list order, into the image and
	 * name lists. On a JSONException it returns before assigning bankList or clearing the lists,
	 * so the previous data stays in place. With the built-in default, the first fourteen entries
	 * carry images and go to the grid, while every later entry goes to bankNames, including the
	 * letter-range entries with an empty bankId.
	 */
	private void loadBankList(String json) {
		
		try {
			bankList = BankInfo.parseBankList(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// Clearing rather than recreating keeps the adapter's reference valid and stops a reload
		// from appending duplicates.
		bankImages.clear();
		bankNames.clear();
		for(Object o : bankList) {
			BankInfo b = (BankInfo)o;
			if( b.image != null) {
				bankImages.add(b.image);
			} else {
				bankNames.add( b.bankName);
			}
		}

			}

	// Opens the confirm screen, passing the bank whose image or name matches the current selection
	static void openConfirm(OrderInfoActivity activity) {
		// Requires token, orderInfo, bankList and a non-null selectedBank, since equals is called
		// on selectedBank. The loop takes the first bank whose "<bankId>.png" or bankName matches
		// the selection; if none matches, the intent carries no bank extra.
		Intent intent = new Intent(activity, ConfirmActivity.class);
		intent.putExtra("token", activity.token);
		intent.putExtra("com.dallanex.creditcard.android.data.order", activity.orderInfo);
		for (int i = 0; i < activity.bankList.size(); i++) {
			BankInfo bank = (BankInfo) activity.bankList.get(i);
			if (activity.selectedBank.equals(String.valueOf(bank.bankId) + ".png")
					|| activity.selectedBank.equals(bank.bankName)) {
				intent.putExtra("getbankname", (Serializable) activity.bankList.get(i));
				break;
			}
		}
		// Request code 100 is the one onActivityResult checks.
		activity.startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		case 100:
			// Result code 4 from the confirm screen closes this screen as well; any other result
			// leaves it open for another choice.
			if(resultCode == 4) this.finish();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		
		// Resource ids are looked up by name at runtime, so each branch compares against the id
		// resolved the same way as in onCreate.
		if(v.getId() == ResourceHelper.getResourceId(this, "id", "ump_creditquick_content_03")) {
			
			// The popup only opens after the protocol box is ticked; otherwise a toast is shown
			// and nothing else happens.
			if(!protocolCheck.isChecked()) {
				ToastHelper.showToast(this, ResourceHelper.getResourceId(this, "string", "ump_protocol_toast"));
				return ;
			}

			// A fresh array is made on every click, so the popup reflects any list reloaded by
			// onResponse since the last open.
			String[] list = new String[bankNames.size()];
			bankNames.toArray(list);
			
			View anchor = new View(this);
			LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
			View bankLayout = inflater.inflate(ResourceHelper.getResourceId(this, "layout", "ump_layout_bank_list"), null);
			ListView bankListView = (ListView) bankLayout.findViewById(ResourceHelper.getResourceId(this, "id", "ump_bank_list"));
			bankListView.setDivider(this.getResources().getDrawable(ResourceHelper.getResourceId(this, "drawable",
												"ump_line_h")));
			bankListView.setFooterDividersEnabled(false);
			bankListView.setSelector(new ColorDrawable(16711680));
			bankListView.setCacheColorHint(0);
			
			bankListAdapter = new BankListAdapter(this, this, list);
			bankListAdapter.notifyDataSetChanged();
			bankListView.setAdapter(bankListAdapter);
			// The listener gets the same array as the adapter, so a clicked position indexes the
			// name that is shown.
			bankListView.setOnItemClickListener(new BankPopupItemListener(this,list));

			bankPopup = new PopupWindow(bankLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
			// A popup needs a non-null background to be dismissed by touching outside it; this
			// focusable popup relies on that.
			bankPopup.setBackgroundDrawable(new ColorDrawable());
			bankPopup.showAtLocation(v,Gravity.BOTTOM,-30, 105);
	
		} else if(v.getId() == ResourceHelper.getResourceId(this, "id", "ump_protocol_text")) {

			// Opens the help screen for content 12 with the protocol title; onResponse case 1102
			// starts the same screen with the same extras.
			Intent intent = new Intent(this, HelpDetailActivity.class);
			intent.putExtra("help_image_name", (String) null);
			intent.putExtra("content", 12);
			intent.putExtra("help_title_text", "联动用户许可协议");
			startActivity(intent);
			
			// After launching, the protocol link is recolored from the named color resource; a
			// null lookup leaves the color unchanged.
			ColorStateList colorStateList = getBaseContext().getResources().getColorStateList(ResourceHelper.getResourceId(this, "color", "ump_color_red"));
			if(colorStateList != null) protocolText.setTextColor(colorStateList);
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(ResourceHelper.getResourceId(this, "layout", "ump_layout_order_info"));
		
		titleText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_orderinfo_title"));
		protocolText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_protocol_text"));
		protocolText.setClickable(true);
		protocolText.setOnClickListener(this);

		
		detailsText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_orderinfo_details_content"));
		amountText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_orderinfo_amount_content"));
		quickTitleText=(TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_creditquick_title"));
		bankGrid = (GridView)findViewById(ResourceHelper.getResourceId(this, "id", "ump_creditquick_content_01"));
		payButton = (Button)findViewById(ResourceHelper.getResourceId(this, "id", "ump_creditquick_content_03"));
		payButton.setOnClickListener(this);
		
		protocolCheck = (CheckBox)findViewById(ResourceHelper.getResourceId(this, "id", "ump_protocol_check"));
		protocolText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_protocol_text"));
		
		// 设置标题加粗
		titleText.getPaint().setFakeBoldText(true);
		quickTitleText.getPaint().setFakeBoldText(true);
				
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		
		orderInfo = (Order) intent.getSerializableExtra("com.dallanex.creditcard.android.data.order");
		
		if(orderInfo != null) {
			detailsText.setText(orderInfo.orderDetail);
			// The amount is formatted by ToastHelper and followed by the yuan character; nothing
			// is shown if no order was passed.
			amountText.setText(ToastHelper.formatAmount(orderInfo.amount) + "元");
		}
		
		
		// A list cached by an earlier onResponse takes priority; the embedded JSON is used only
		// when no cache file exists.
		if(CacheHelper.exists(this.getCacheDir().getPath(), "banklist.dat")) {
			bankListJson = CacheHelper.read(this.getCacheDir().getPath(), "banklist.dat");
		} else {
			bankListJson = "{\"retMsg\":\"0000\",\"retCode\":\"0000\",\"array\":[{\"bankId\":\"B001\",\"bankName\":\"中国银行\",\"image\":\"B001.png\"},{\"bankId\":\"B002\",\"bankName\":\"中国农业银行\",\"image\":\"B002.png\"},{\"bankId\":\"B003\",\"bankName\":\"中国工商银行\",\"image\":\"B003.png\"},{\"bankId\":\"B004\",\"bankName\":\"中国建设银行\",\"image\":\"B004.png\"},{\"bankId\":\"B006\",\"bankName\":\"中国邮政储蓄银行\",\"image\":\"B006.png\"},{\"bankId\":\"B007\",\"bankName\":\"招商银行\",\"image\":\"B007.png\"},{\"bankId\":\"B008\",\"bankName\":\"中国民生银行\",\"image\":\"B008.png\"},{\"bankId\":\"B009\",\"bankName\":\"中信银行\",\"image\":\"B009.png\"},{\"bankId\":\"B010\",\"bankName\":\"中国光大银行\",\"image\":\"B010.png\"},{\"bankId\":\"B011\",\"bankName\":\"华夏银行\",\"image\":\"B011.png\"},{\"bankId\":\"B012\",\"bankName\":\"广发银行\",\"image\":\"B012.png\"},{\"bankId\":\"B014\",\"bankName\":\"兴业银行\",\"image\":\"B014.png\"},{\"bankId\":\"B015\",\"bankName\":\"浦东发展银行\",\"image\":\"B015.png\"},{\"bankId\":\"B041\",\"bankName\":\"平安银行\",\"image\":\"B041.png\"},{\"bankId\":\"\",\"bankName\":\"A-D\"},{\"bankId\":\"B036\",\"bankName\":\"北京银行\"},{\"bankId\":\"B102\",\"bankName\":\"包头市商业银行\"},{\"bankId\":\"B089\",\"bankName\":\"长沙银行\"},{\"bankId\":\"B126\",\"bankName\":\"承德银行\"},{\"bankId\":\"B198\",\"bankName\":\"成都农村商业银行\"},{\"bankId\":\"B188\",\"bankName\":\"重庆农村商业银行\"},{\"bankId\":\"B071\",\"bankName\":\"重庆银行\"},{\"bankId\":\"B249\",\"bankName\":\"东亚银行\"},{\"bankId\":\"B050\",\"bankName\":\"大连银行\"},{\"bankId\":\"B135\",\"bankName\":\"东营市商业银行\"},{\"bankId\":\"\",\"bankName\":\"E-H\"},{\"bankId\":\"B141\",\"bankName\":\"鄂尔多斯银行\"},{\"bankId\":\"B192\",\"bankName\":\"福建省农村信用社\"},{\"bankId\":\"B073\",\"bankName\":\"贵阳银行\"},{\"bankId\":\"B044\",\"bankName\":\"广州银行\"},{\"bankId\":\"B180\",\"bankName\":\"广州农村商业银行\"},{\"bankId\":\"B072\",\"bankName\":\"哈尔滨银行\"},{\"bankId\":\"B210\",\"bankName\":\"湖南省农村信用社\"},{\"bankId\":\"B070\",\"bankName\":\"徽商银行\"},{\"bankId\":\"B052\",\"bankName\":\"河北银行\"},{\"bankId\":\"B053\",\"bankName\":\"杭州商业银行\"},{\"bankId\":\"\",\"bankName\":\"J-T\"},{\"bankId\":\"B069\",\"bankName\":\"锦州银行\"},{\"bankId\":\"B124\",\"bankName\":\"江苏银行\"},{\"bankId\":\"B178\",\"bankName\":\"江苏常熟农村商业银行\"},{\"bankId\":\"B187\",\"bankName\":\"江阴农村商业银行\"},{\"bankId\":\"B083\",\"bankName\":\"九江银行\"},{\"bankId\":\"B077\",\"bankName\":\"兰州银行\"},{\"bankId\":\"B046\",\"bankName\":\"龙江银行\"},{\"bankId\":\"B040\",\"bankName\":\"宁波银行\"},{\"bankId\":\"B086\",\"bankName\":\"青海银行\"},{\"bankId\":\"B278\",\"bankName\":\"上海农村商业银行\"},{\"bankId\":\"B134\",\"bankName\":\"上饶银行\"},{\"bankId\":\"B182\",\"bankName\":\"顺德农村商业银行\"},{\"bankId\":\"B087\",\"bankName\":\"台州市商业银行\"},{\"bankId\":\"\",\"bankName\":\"W-Z\"},{\"bankId\":\"B104\",\"bankName\":\"威海市商业银行\"},{\"bankId\":\"B019\",\"bankName\":\"潍坊银行\"},{\"bankId\":\"B043\",\"bankName\":\"温州银行\"},{\"bankId\":\"B057\",\"bankName\":\"乌鲁木齐市商业银行\"},{\"bankId\":\"B061\",\"bankName\":\"宜昌市商业银行\"},{\"bankId\":\"B195\",\"bankName\":\"郑州农村合作银行\"},{\"bankId\":\"B138\",\"bankName\":\"浙江稠州商业银行\"},{\"bankId\":\"B133\",\"bankName\":\"浙江民泰商业银行\"},{\"bankId\":\"B275\",\"bankName\":\"浙江泰隆商业银行\"},{\"bankId\":\"B276\",\"bankName\":\"商业银行\"}]}";
		}
		
		// Loading happens before the adapter is built so the grid shows the cached or default
		// banks at once, without waiting for the network.
		loadBankList(bankListJson);
		
		bankAdapter = new BankGridAdapter(this, bankImages, getRequestHandler());
		bankGrid.setAdapter(bankAdapter);
		bankGrid.setScrollContainer(false);
		bankGrid.setOnItemClickListener(new BankGridItemListener(this));

				
		// Asynchronous refresh; the result comes back through onResponse with request code 13, or
		// through onRequestFailed.
		EventDispatcher.getInstance(this).fetchBankList(getRequestHandler());
	}

	@Override
	public final void onRequestFailed(ResponseEvent event) {
		
		// Any failed request ends this screen: ResultActivity is opened with result 4 and this
		// activity finishes before the error toast is shown.
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("result", 4);
		this.startActivity(intent);
		this.finish();
		
		ToastHelper.showToast(this, ResourceHelper.getResourceId(this, "string", "ump_info_reqerror"));
	}
	 
	
	@Override
	public final void onResponse(ResponseEvent event) {
		switch(event.requestCode) {
		
		case 13:
			String json = (String)event.result;
			// Only a response that differs from the startup JSON is parsed, cached and pushed to
			// the grid. For example, if the server returns exactly the built-in default text,
			// nothing changes.
			if(!json.equals(bankListJson)) {
				loadBankList(json);
				// Writing the cache means the next onCreate starts from this list instead of the
				// embedded default.
				CacheHelper.write(this.getCacheDir().getPath(), json, "banklist.dat");
				// The grid updates because bankImages was refilled in place; bankNames is picked
				// up on the next popup open.
				bankAdapter.notifyDataSetChanged();
			}
			break;
		case 1102:
			
			String jsonString=(String)event.result;
			
			try{
			JSONObject protocolJson=new JSONObject(jsonString);
			JSONArray  jsonArray=protocolJson.getJSONArray("array");
			
			HashMap<String,String> map=new HashMap<String,String>();
			// Scans the help array for the entry whose title is the protocol title and stops at
			// the first match.
			for(int i=0;i<jsonArray.length();i++){
				JSONObject helpJson=(JSONObject)jsonArray.opt(i);
				String titleStr=helpJson.getString("title");
				if(titleStr.equals("联动用户许可协议")){
					String contentString=helpJson.getString("content");
					// The first argument is a regex that matches a literal "_n", and the
					// replacement's escaped newline inserts a real line break. "_t" becomes a tab
					// in the same way, so "a_nb" turns into "a", newline, "b".
					contentString=contentString.replaceAll("\\_n","\\\n");
					contentString=contentString.replaceAll("\\_t","\\\t");
			        break;
				}
			}
			
			Intent intent = new Intent(this, HelpDetailActivity.class);
			intent.putExtra("help_image_name", (String) null);
			intent.putExtra("content", 12);
			intent.putExtra("help_title_text", "联动用户许可协议");
			this.startActivity(intent);
			
			}catch(JSONException e){
				e.printStackTrace();
			}
			// Runs after both the success and the parse-failure paths, so the progress dialog is
			// dismissed either way.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			break;
			
		case 14:
			Object result = event.result;
			// Only a result equal to "success" causes a grid redraw; any other result is ignored.
			if(result.equals("success")) {
				bankAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted: CLEAR_TOP brings the existing WelcomeActivity forward with result 5
		// and removes the activities above it. Returning true stops the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("dallanexPayResult", 5);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public static boolean sActive = false;
}
