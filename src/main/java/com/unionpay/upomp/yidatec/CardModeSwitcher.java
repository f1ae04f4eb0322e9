/*
 * Applies a card-input mode chosen through the radio buttons to a CardActivity. It stores the mode
 * through the activity's static accessors, clears the values already entered, shows or hides the
 * fields of that mode, and starts a request. It then sets the two radios of the card-number row to
 * match. It is reached through CardInputRow.modeListener from the radio check listeners.
 */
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

		// The mode is stored first and then read back, so the branches follow the stored value. A
		// mode other than 1 or 2 changes no fields and no radios.
		CardActivity.setInputMode(activity, mode);
		// In mode 1 the CVV input is shown, the amount and phone inputs are hidden, and every
		// entered value except the CVV is cleared.
		if (CardActivity.getInputMode(activity) == 1) {
			CardActivity.setPassword(activity, "");
			CardActivity.getExpiryInput(activity).setMaskedText("");
			CardActivity.getAmountInput(activity).setFirstText("");
			CardActivity.getAmountInput(activity).setSecondText("");
			CardActivity.getPhoneInput(activity).setMaskedText("");
			CardActivity.getSubmitInput(activity).setMaskedText("");
			CardActivity.getCvvInput(activity).setVisibility(View.VISIBLE);
			CardActivity.getAmountInput(activity).setVisibility(View.GONE);
			CardActivity.getPhoneInput(activity).setVisibility(View.GONE);
			// If getEmptyString returns null, the activity starts verification; otherwise that
			// value is passed to DialogUtils.startRequest together with activity.handler.
			if ( CardActivity.getEmptyString(activity)== null) {
				CardActivity.startVerification(activity);
			} else {
				DialogUtils.startRequest(CardActivity.getEmptyString(activity), activity.handler,
						 0, 0, false);
			}
			// Whichever request path ran, the submit row ends with its icon visible and its
			// progress indicator hidden.
			CardActivity.getSubmitInput(activity).setProgressVisibility(View.GONE);
			CardActivity.getSubmitInput(activity).setIconVisibility(View.VISIBLE);

		} else if (CardActivity.getInputMode(activity) == 2) {
			CardActivity.setPassword(activity, "");
			CardActivity.getExpiryInput(activity).setMaskedText("");
			CardActivity.getCvvInput(activity).setMaskedText("");
			CardActivity.getCvvInput(activity).setVisibility(View.GONE);
			CardActivity.getAmountInput(activity).setVisibility(View.VISIBLE);
			CardActivity.getPhoneInput(activity).setVisibility(View.VISIBLE);
			CardActivity.getSubmitInput(activity).setMaskedText("");
			if (CardActivity.getEmptyString(activity) == null) {
				CardActivity.startVerification(activity);
			} else {
				DialogUtils.startRequest(CardActivity.getEmptyString(activity), activity.handler,
						 0, 0, false);
			}
			CardActivity.getSubmitInput(activity).setProgressVisibility(View.GONE);
			CardActivity.getSubmitInput(activity).setIconVisibility(View.VISIBLE);
		}
		CardInputRow row= CardActivity.getCardNumberInput(activity);
		// The radio states follow the mode argument. For example, switchMode(2, true) unchecks
		// firstRadio and checks secondRadio on the card-number row.
		if(mode==1){
			row.firstRadio.setCheck(true);
			row.secondRadio.setCheck(false);
		}else if(mode==2){
			row.firstRadio.setCheck(false);
			row.secondRadio.setCheck(true);
		}
	}
}
