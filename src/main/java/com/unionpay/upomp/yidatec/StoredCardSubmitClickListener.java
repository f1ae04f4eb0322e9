/*
 * Validates the stored-value payment form and starts submission only when every field passes.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * 储值卡支付填写　提交按钮监听
 */
public final class StoredCardSubmitClickListener implements
		View.OnClickListener
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardSubmitClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}
	
	/**
	 * 提交支付:验证支付信息填写完整
	 */
	@Override
	public final void onClick(View view)
	{
		// Spaces are removed from the option value and the card number before checking. The
		// cleaned card number is stored on the activity, and the checks below read it from there.
		String str = CommonUtil.removeSpaces(StoredValueCardPaymentActivity.getSecondField(activity)
				.getText());
		StoredValueCardPaymentActivity.setCardNumber(activity, CommonUtil.removeSpaces(StoredValueCardPaymentActivity.getThirdField(activity)
				.getText()));
		String pwd= StoredValueCardPaymentActivity.getFifthField(activity).getText();
		
		String str2;
		// Checks run in this order: option, card number, six-digit PIN, password. The first
		// failure shows its message and stops the rest. An empty string from a check means it
		// passed.
		if (str == null || str.equals(""))
		{
			str2 = UiConstants.MSG_OPTION_EMPTY;
			activity.showAlert(str2, UiConstants.DIALOG_TITLE);
		}
		else
		{
			
			 
			if (!(str2 = CommonUtil.checkCardNumber(StoredValueCardPaymentActivity.getCardNumber(activity))).equals(""))
			{				
				activity.showAlert(str2, UiConstants.DIALOG_TITLE);
			}
			else if (!(str2 = CommonUtil.checkSixDigitCode(StoredValueCardPaymentActivity.getPinValue(activity))).equals(""))
			{				
				activity.showAlert(str2, UiConstants.DIALOG_TITLE);
			} 
			else if (!(str2 = CommonUtil.checkPasswordFormat(pwd)).equals(""))
			{				
				activity.showAlert(str2, UiConstants.DIALOG_TITLE);
			}
			else
			{
				// initHandler is reached only when all four checks have passed.
				activity.initHandler();
			}
		}
	}
}
