/*
 * Runnable that, only when the response code equals UiConstants.SUCCESS_CODE, shows a confirm
 * dialog with MESSAGES[0] and BUTTON_LABELS[0] whose button returns to BankCardActivity; other
 * codes show nothing.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

/**
 * 绑定成功
 **/
public final class BankCardInfoResultTask implements Runnable {
	
	/**
	 * Package-private so BankCardRedirectListener can reach it.
	 */
	BankCardInfoActivity activity;
	private final UserSession response;

	/** 绑定成功任务 */
	public BankCardInfoResultTask(BankCardInfoActivity activity, UserSession ses_p) {
       this.activity = activity;
       this.response = ses_p;
    }

	@Override
	public final void run() {
       if (UiConstants.SUCCESS_CODE.equals(response.code)) {

    	   BankCardRedirectListener listener = new BankCardRedirectListener(this);
    	   // 提示成功，确认后返回银行卡页面
    	   activity.showConfirmDialog(UiConstants.MESSAGES[0], UiConstants.BUTTON_LABELS[0], listener);
       }
    }
}
