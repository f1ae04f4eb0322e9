/*
 * Runnable that lays out the fast-payment second screen once its card list is ready. It hides
 * progress, shows the card, phone and SMS rows, and picks a card to display. If a card is found,
 * it fills in the card label and the masked phone number. If the list is empty, it switches to the
 * no-card layout with different button texts.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

public final class FastSecondRefreshRunnable implements Runnable
{
	private FastSecondActivity activity;
	
	public FastSecondRefreshRunnable(FastSecondActivity mContext)
	{
		activity = mContext;
	}
	
	@Override
	public final void run()
	{
		
		activity.dismissDialogs();
		// Visibility 0 is View.VISIBLE and 8 is View.GONE.
		FastSecondActivity.getCardRow(activity).setVisibility(0);
		FastSecondActivity.getPhoneRow(activity).setVisibility(0);
		FastSecondActivity.getSmsCodeRow(activity).setVisibility(0);
		FastSecondActivity.getTitleRow(activity).setVisibility(8);
		FastSecondActivity.getConfirmButton(activity).setText(UiConstants.BUTTON_CONFIRM);
		FastSecondActivity.getCancelButton(activity).setText(UiConstants.BUTTON_CANCEL);
		BankInfo2 bankInfo = null;
		// 查找默认卡，没有默认卡时取最后一张
		for (int j = 0; j < FastSecondActivity.getCardList(activity).size(); j++)
		{
			bankInfo = (BankInfo2) FastSecondActivity.getCardList(activity).get(j);
			if (bankInfo.defaultFlag == 1)
			{
				break;
			}
		}
		if (bankInfo != null)
		{
			
			String str1 = bankInfo.bankName;
			String str2 = str1;
			// Card type "00" appends CARD_TYPE_NAMES[0] and "01" appends CARD_TYPE_NAMES[1]; any
			// other type shows the bank name alone.
			if ("00".equals(bankInfo.cardType))
			{
				str2 = new StringBuilder(String.valueOf(str1)).append(
						UiConstants.CARD_TYPE_NAMES[0]).toString();
			}
			else if ("01".equals(bankInfo.cardType))
			{
				str2 = new StringBuilder(String.valueOf(str1)).append(
						UiConstants.CARD_TYPE_NAMES[1]).toString();
			}
			String str3 = "";
			// Only the last four digits are shown. For a 16-digit number, substring(12) keeps
			// digits 13 to 16. A number of four or fewer digits adds nothing to the label.
			if (bankInfo.cardNumber.length() > 4)
			{
				str3 = new StringBuilder(String.valueOf(str3)).append(
						bankInfo.cardNumber.substring(-4 + bankInfo.cardNumber.length()))
						.toString();
			}
			
			int k = bankInfo.defaultFlag;
			// The full card number and mobile number are stored on the activity; the screen shows
			// only the label and the masked phone number.
			FastSecondActivity.setCardNumber(activity, bankInfo.cardNumber);
			FastSecondActivity.setPhoneNumber(activity, bankInfo.mobile);
			String str4 = new StringBuilder(String.valueOf(str2)).append(
					str3).toString();
			FastSecondActivity.getCardRow(activity).setMaskedText(str4);
			FastSecondActivity.getPhoneRow(activity).setMaskedText(CommonUtil.maskMiddleDigits(bankInfo.mobile));
		}
		else
		{
			
			FastSecondActivity.getCardRow(activity).setVisibility(8);
			FastSecondActivity.getPhoneRow(activity).setVisibility(8);
			FastSecondActivity.getSmsCodeRow(activity).setVisibility(8);
			FastSecondActivity.getTitleRow(activity).setVisibility(0);
			FastSecondActivity.getConfirmButton(activity).setText(UiConstants.BUTTON_NO_CARD_CONFIRM);
			FastSecondActivity.getCancelButton(activity).setText(UiConstants.BUTTON_NO_CARD_CANCEL);
		}
		
	}
}
