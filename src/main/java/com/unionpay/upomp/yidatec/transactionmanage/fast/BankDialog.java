/*
 * Shows a bank picker whose banks come from the launching Intent as a parcelable list of
 * BankInfo2, each added to a BankAdapter that feeds a ListView. A title row with a close button
 * sits above a divider image, then the list; when no bank was added, a non-selectable footer shows
 * a no-bank message instead. createListItem builds one row with two text views and a right-aligned
 * radio button, giving each a known id. A result for request 22222 ends the picker with result
 * code 33333, and onDestroy detaches the drawables it set.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankItemClickListener;
import com.unionpay.upomp.yidatec.CloseClickListener;
import com.unionpay.upomp.yidatec.BankListItemClickListener;
import com.unionpay.upomp.yidatec.BankAdapter;
import com.unionpay.upomp.yidatec.BankInfo2;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;

import java.util.ArrayList;

public class BankDialog extends ActivityController {
	private ImageButton closeButton;
	private ImageView dividerImage;
	private ListView bankList;
	private BankAdapter bankAdapter;
	private AdapterView.OnItemClickListener itemClickListener = new BankItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout baseLinearLayout = new LinearLayout(this);
		baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams baseLinearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		baseLinearLayout.setLayoutParams(baseLinearLayoutParam);
		TextView closeTextView = new TextView(this);
		closeTextView.setTextSize(18);
		closeTextView.setText(UiConstants.bankDialogTitle);
		LinearLayout.LayoutParams closeTextViewRLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		closeTextViewRLParams.leftMargin = UiConstants.itemMargin;
		closeTextViewRLParams.gravity = Gravity.CENTER_VERTICAL;
		closeTextViewRLParams.weight = 1;
		closeTextView.setLayoutParams(closeTextViewRLParams);
		this.closeButton = new ImageButton(this);
		this.closeButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bandialog_btn.png"));
		this.closeButton.setOnClickListener(new CloseClickListener(this));
		// The close button is a fixed 25 dp square with 20 dp to its right.
		LinearLayout.LayoutParams closeBtnRLParams = new LinearLayout.LayoutParams(CommonUtil.dpToPx(25), CommonUtil.dpToPx(25));
		closeBtnRLParams.rightMargin = CommonUtil.dpToPx(20);
		closeBtnRLParams.gravity = Gravity.CENTER_VERTICAL;
		this.closeButton.setLayoutParams(closeBtnRLParams);
		LinearLayout topLL = new LinearLayout(this);
		// The title row is fixed at 35 dp high; the title's weight of 1 pushes the close button to
		// the right edge.
		ViewGroup.LayoutParams topLLRlayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(35));
		topLL.setLayoutParams(topLLRlayoutParam);
		topLL.setOrientation(LinearLayout.HORIZONTAL);
		topLL.addView(closeTextView);
		topLL.addView(this.closeButton);
		this.bankList = new ListView(this);
		this.bankList.setVerticalFadingEdgeEnabled(false);
		this.bankList.setScrollingCacheEnabled(false);
		this.bankList.setOnItemClickListener(new BankListItemClickListener(this));
		LinearLayout.LayoutParams bankListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.bankList.setLayoutParams(bankListParams);
		this.bankAdapter = new BankAdapter(this, this);
		// getParcelableArrayListExtra returns null when the extra is absent, which the null check
		// below covers.
		ArrayList<BankInfo2> bankInfos = getIntent().getParcelableArrayListExtra(UiConstants.extraBankList);
		if (bankInfos != null) {
			for(int i=0;i<bankInfos.size();i++){
				bankAdapter.addCard(bankInfos.get(i));
			}
		}
		// Checked after the loop, so both a missing extra and an empty list get the footer; it is
		// added before setAdapter, an order older ListView versions require.
		if (bankAdapter.getCount() == 0) {
			TextView textView = new TextView(this);
			textView.setText(UiConstants.noBankText);
			// Passing false for isSelectable keeps the message row from being clicked as a list
			// item.
			this.bankList.addFooterView(textView, null, false);
		}
		this.bankList.setAdapter(this.bankAdapter);
		// The same line drawable serves as the list divider and as the separator image under the
		// title row.
		this.bankList.setDivider(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bandialog_line.png"));
		baseLinearLayout.addView(topLL);
		this.dividerImage = new ImageView(this);
		LinearLayout.LayoutParams dividerImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dividerImageParams.topMargin = UiConstants.dividerTopMargin;
		this.dividerImage.setLayoutParams(dividerImageParams);
		this.dividerImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bandialog_line.png"));
		baseLinearLayout.addView(dividerImage);
		baseLinearLayout.addView(this.bankList);
		this.setContentView(baseLinearLayout);
		Window window = this.getWindow();
		// Forces the window width to FILL_PARENT once the content is set; the window's other
		// attributes stay as they were.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before calling super; any result for request 22222, whatever its result code,
		// finishes this picker with result code 33333 for its caller.
		if (requestCode== 22222) {
			setResult(33333);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Drawables set in onCreate are detached before the parent teardown runs.
		if (this.closeButton != null) {
			this.closeButton.setBackgroundDrawable(null);
		}
		if (this.dividerImage != null) {
			this.dividerImage.setBackgroundDrawable(null);
		}
		if (this.bankList != null) {
			this.bankList.setDivider(null);
		}
		super.onDestroy();
	}
	
	/**
	 * Builds one row with no text filled in; the two TextViews get the fixed ids 2131034163 and
	 * 2131034164 and the radio button takes the id passed in, so callers can find each view by id.
	 */
	public static View createListItem(BankDialog dialog, Context context,int id) {
		LinearLayout listItemLineLayout = new LinearLayout(context);
		RelativeLayout rl = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.setLayoutParams(rlParams);
		
		TextView bankListText = new TextView(context);
		bankListText.setTextColor(UiConstants.itemTextColor);
		bankListText.setId(2131034163);
		RelativeLayout.LayoutParams bankListTextRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bankListTextRLParams.leftMargin = UiConstants.itemMargin;
		bankListTextRLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bankListTextRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bankListText.setLayoutParams(bankListTextRLParams);
		
		RadioButton bankListRadioBtn = new RadioButton(context);
		bankListRadioBtn.setId(id);
		RelativeLayout.LayoutParams bankListRadioBtnRLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bankListRadioBtnRLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bankListRadioBtnRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bankListRadioBtnRLParams.rightMargin = UiConstants.itemMargin;
		bankListRadioBtn.setLayoutParams(bankListRadioBtnRLParams);
		
		TextView bankListText1 = new TextView(context);
		bankListText1.setId(2131034164);
		RelativeLayout.LayoutParams bankListText1RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bankListText1RlParams.leftMargin = UiConstants.itemMargin;
		bankListText1RlParams.rightMargin = UiConstants.itemMargin;
		bankListText1RlParams.addRule(RelativeLayout.LEFT_OF,2131034165);
		// The middle text is placed right of the left text (id 2131034163) and centred vertically,
		// with a margin on each side.
		bankListText1RlParams.addRule(RelativeLayout.RIGHT_OF,2131034163);
		bankListText1RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bankListText1.setLayoutParams(bankListText1RlParams);
		
		// RelativeLayout resolves the id rules when it lays out, so the order in which these views
		// are added does not change their positions.
		rl.addView(bankListText);
		rl.addView(bankListText1);
		rl.addView(bankListRadioBtn);
		listItemLineLayout.addView(rl);
		
		return listItemLineLayout;
	}
}
