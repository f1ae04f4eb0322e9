/*
 * Shows the outcome of a card payment, driven by the integer "result" extra (default 4) and the
 * serialized order and payInfo extras. onCreate binds the layout's views by resource name through
 * ResourceHelper. It then picks the icon, texts and visible sections by that code: 1 shows the
 * order number, detail and amount; 2 and 3 show a failure icon with the server's code and message;
 * 4 shows the error icon. The back key is swallowed, so the screen is left only through its
 * buttons. The back-to-app button reports the outcome to WelcomeActivity.
 */
package com.dallanex.creditcard.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.data.PayInfo;
import com.dallanex.creditcard.android.http.ResponseEvent;
import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;

/**
 * 本类的功能是回显银行卡支付结果。当银行卡支付结束时，根据需要回显各种支付结果。
 * <li>功能：支付结束各种结果信息。</li> <li>重点关注：resultCode字段的值。</li>
 */
public class ResultActivity extends DallanexActivity implements View.OnClickListener {
	/**
	 * 银行支付结果回显界面中显示的返回集成应用按钮。
	 */
	private Button backButton;
	/**
	 * 银行支付结果回显界面中显示的订单信息确认按钮。
	 */
	private Button confirmButton;
	/**
	 * 回显结果的类型，1：支付成功、2和3：支付失败、4：出错，默认为4。
	 */
	private int resultCode = 4;
	/**
	 * 回显结果显示界面的图片。
	 */
	private ImageView iconView;
	/**
	 * 回显结果显示界面的提示性文字。
	 */
	private TextView contentView;
	/**
	 * 回显结果显示界面的提示性文字，为服务器返回的文字。
	 */
	private TextView errorView;
	/**
	 * 回显结果显示界面的订单信息。
	 */
	private View orderInfoView;
	/**
	 * 银行支付结果回显界面中显示的订单单号。
	 */
	private TextView orderNoView;
	/**
	 * 银行支付结果回显界面中显示的订单详情。
	 */
	private TextView orderDetailView;
	/**
	 * 回显结果显示界面的支付金额。
	 */
	private TextView amountView;
	/**
	 * 映射银行支付时的订单信息数据体。
	 */
	private Order order;
	/**
	 * 映射银行支付时的涉及的信息。
	 */
	private PayInfo payInfo;

	/**
	 * This screen sends no requests, so dispatcher callbacks are ignored here.
	 */
	@Override
	public final void onRequestFailed(ResponseEvent event) {
	}

	@Override
	public final void onResponse(ResponseEvent event) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Result code 1 maps to dallanexPayResult 0 and every other code to 2; WelcomeActivity's
		// onNewIntent reads that value. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
		// existing WelcomeActivity in the task.
		if (id == ResourceHelper.getResourceId(this, "id", "ump_result_back_app")) {
			Intent intent2 = new Intent(ResultActivity.this,
					WelcomeActivity.class);
			if (resultCode == 1) {
				intent2.putExtra("dallanexPayResult", 0);
			} else {
				intent2.putExtra("dallanexPayResult", 2);
			}
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		// The confirm button, made visible only for code 3, just closes this screen.
		if (id == ResourceHelper.getResourceId(this, "id", "ump_result_back_confirm")) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout", "ump_layout_result"));
		Intent i = getIntent();
		if (i.hasExtra("result")) {
			// Each code needs its matching extras: code 1 reads order, and codes 2 and 3 read
			// payInfo.
			this.resultCode = i.getIntExtra("result", 4);
		}
		if (i.hasExtra("com.dallanex.creditcard.android.data.order")) {
			this.order = (Order) i.getSerializableExtra("com.dallanex.creditcard.android.data.order");
		}
		if (i.hasExtra("com.dallanex.creditcard.android.data.payInfo")) {
			this.payInfo = (PayInfo) i.getSerializableExtra("com.dallanex.creditcard.android.data.payInfo");
		}
		this.iconView = (ImageView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_img"));
		this.contentView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_content"));
		this.errorView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_errorinfo"));
		this.orderInfoView = findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_orderinfo"));
		this.orderNoView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_order_no_content"));
		this.orderDetailView = (TextView) findViewById(ResourceHelper.getResourceId(this,
				"id", "ump_result_order_detail_content"));
		this.amountView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_order_amount_content"));
		this.confirmButton = (Button) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_back_confirm"));
		this.confirmButton.setOnClickListener(this);
		this.backButton = (Button) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_result_back_app"));
		this.backButton.setOnClickListener(this);
		// For code 1 the amount is the formatted order amount followed by 元, and the icon and
		// content text stay as the layout defines them. Codes outside 1 to 4 match no branch and
		// leave the layout unchanged.
		if (resultCode == 1) {
			this.orderNoView.setText(this.order.orderNo);
			this.orderDetailView.setText(this.order.orderDetail);
			this.amountView.setText(new StringBuilder(String.valueOf(ToastHelper
					.formatAmount(this.order.amount))).append("元").toString());
			if (resultCode == 2) {
				this.errorView.setText(this.payInfo.message);
			}
		} else if (resultCode == 2 || resultCode == 4 || resultCode == 3) {
			// Failure codes hide the order section and show the error text. Code 4 keeps the
			// layout's own error text because no payInfo is read for it.
			orderInfoView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			if (resultCode != 4) {
				errorView.setText("错误码：" + this.payInfo.retCode + "\n" + "提示："
						+ payInfo.message);
			}
		}
		// Codes 2 and 3 share the failure text and icon. Code 4 hides the content text and shows
		// only the error icon.
		if (resultCode == 3 || resultCode == 2) {
			this.contentView
					.setText(ResourceHelper.getResourceId(this, "string",
							"ump_result_failure_content"));
			this.iconView.setImageResource(ResourceHelper.getResourceId(this, "drawable",
					"ump_icon_pay_failure"));
		} else if (resultCode == 4) {
			this.contentView.setVisibility(View.GONE);
			this.iconView.setImageResource(ResourceHelper.getResourceId(this, "drawable",
					"ump_icon_error"));
		}
		if (resultCode == 3) {
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the screen is left only through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
