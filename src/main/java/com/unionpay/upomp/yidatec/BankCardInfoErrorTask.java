/*
 * Runnable that, when the response code equals UiConstants.SUCCESS_CODE, shows a confirm dialog
 * with MESSAGES[1] whose button sends the user back to BankCardActivity; any other code does
 * nothing.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

/**
 * 应答成功后提示并返回银行卡页面
 **/
public final class BankCardInfoErrorTask implements Runnable {

	/**
	 * Package-private so BankCardErrorRedirectListener can read it to start the next screen and
	 * finish this one.
	 */
	BankCardInfoActivity activity;
	private final UserSession response;

	public BankCardInfoErrorTask(BankCardInfoActivity activity, UserSession sesp) {
       this.activity = activity;
       this.response = sesp;
    }

	@Override
	public final void run() {
      if (UiConstants.SUCCESS_CODE.equals(response.code)) {

    	  BankCardErrorRedirectListener listener = new BankCardErrorRedirectListener(this);
          // 提示成功，确认后返回银行卡页面
          activity.showConfirmDialog(UiConstants.MESSAGES[1], UiConstants.BUTTON_LABELS_2[0], listener);
      }
    }
	
}
