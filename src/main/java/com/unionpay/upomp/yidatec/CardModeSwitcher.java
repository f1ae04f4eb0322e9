package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * 
 * 单选按钮切换时的模式切换处理类
 * 
 */
public class CardModeSwitcher {

	/** 持有 CardActivity 的对象 */
	public final CardActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            CardActivity对象
	 */
	public CardModeSwitcher(CardActivity activity) {
		this.activity = activity;
	}

	public void switchMode(int mode, boolean checked) {

		CardActivity.setCardMode(activity, mode);
		if (CardActivity.getCardMode(activity) == 1) {
			CardActivity.setInputText(activity, "");
			CardActivity.getCardNumberRow(activity).setText("");
			CardActivity.getValidityRow(activity).setFirstText("");
			CardActivity.getValidityRow(activity).setSecondText("");
			CardActivity.getCvnRow(activity).setText("");
			CardActivity.getVerifyCodeRow(activity).setText("");
			CardActivity.getPasswordRow(activity).setVisibility(View.VISIBLE);
			CardActivity.getValidityRow(activity).setVisibility(View.GONE);
			CardActivity.getCvnRow(activity).setVisibility(View.GONE);
			if ( CardActivity.getPopupDialog(activity)== null) {
				CardActivity.createPopupDialog(activity);
			} else {
				DialogUtils.show(CardActivity.getPopupDialog(activity), activity.handler,
						 0, 0, false);
			}
			CardActivity.getVerifyCodeRow(activity).setHintVisibility(View.GONE);
			CardActivity.getVerifyCodeRow(activity).setButtonVisibility(View.VISIBLE);

		} else if (CardActivity.getCardMode(activity) == 2) {
			CardActivity.setInputText(activity, "");
			CardActivity.getCardNumberRow(activity).setText("");
			CardActivity.getPasswordRow(activity).setText("");
			CardActivity.getPasswordRow(activity).setVisibility(View.GONE);
			CardActivity.getValidityRow(activity).setVisibility(View.VISIBLE);
			CardActivity.getCvnRow(activity).setVisibility(View.VISIBLE);
			CardActivity.getVerifyCodeRow(activity).setText("");
			if (CardActivity.getPopupDialog(activity) == null) {
				CardActivity.createPopupDialog(activity);
			} else {
				DialogUtils.show(CardActivity.getPopupDialog(activity), activity.handler,
						 0, 0, false);
			}
			CardActivity.getVerifyCodeRow(activity).setHintVisibility(View.GONE);
			CardActivity.getVerifyCodeRow(activity).setButtonVisibility(View.VISIBLE);
		}
		CardInputRow row= CardActivity.getModeRow(activity);
		if(mode==1){
			row.firstRadio.setCheck(true);
			row.secondRadio.setCheck(false);
		}else if(mode==2){
			row.firstRadio.setCheck(false);
			row.secondRadio.setCheck(true);
		}
	}
}
