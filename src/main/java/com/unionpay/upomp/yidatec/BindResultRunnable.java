/*
 * Opens the bind result screen once a bind exchange has returned. It passes the login mobile, the
 * bank phone, the fast-pay flag, and the activity's bind request object as a serializable extra
 * under KEY_BINDCARD_RES_INFO. The response code only decides what is written to that object
 * first. Both branches then clear the activity's state and finish it.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindResultActivity;

public final class BindResultRunnable
  implements Runnable
{
  private BankCardBindActivity activity;
  private final UserSession response;

  public BindResultRunnable(BankCardBindActivity bindActivity, UserSession session)
  {
    this.activity = bindActivity;
    this.response = session;
  }

  @Override
  public final void run()
  {
    // The comparison is called on the constant, so a null response code falls into the failure
    // branch.
    if (UiConstants.SUCCESS_CODE.equals(this.response.code))
    {
      Intent intent = new Intent(this.activity, BankCardBindResultActivity.class);
      intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(this.activity));
      intent.putExtra(BankCardActivity.KEY_BANK_PHONE, BankCardBindActivity.getBankPhone(this.activity));
      intent.putExtra("fastpay", BankCardBindActivity.isFastPay(this.activity));
      Bundle bundle = new Bundle();
      // On success only the enabled flag is set; the card label keeps whatever value it already
      // had.
      BankCardBindActivity.getBindRequest(this.activity).setEnabled(true);
      bundle.putSerializable("KEY_BINDCARD_RES_INFO", BankCardBindActivity.getBindRequest(this.activity));
      intent.putExtras(bundle);
      // clearState runs only after the request object has been placed in the bundle, so the object
      // is taken before the activity's state is reset.
      this.activity.clearState();
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    else
    {
      Intent intent = new Intent(this.activity, BankCardBindResultActivity.class);
      intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(this.activity));
      intent.putExtra(BankCardActivity.KEY_BANK_PHONE, BankCardBindActivity.getBankPhone(this.activity));
      intent.putExtra("fastpay", BankCardBindActivity.isFastPay(this.activity));
      Bundle bundle = new Bundle();
      BankCardBindActivity.getBindRequest(this.activity).setEnabled(false);
      // On failure the server's message is carried to the result screen in the card label,
      // alongside a false enabled flag.
      BankCardBindActivity.getBindRequest(this.activity).setCardLabel(this.response.message);
      bundle.putSerializable("KEY_BINDCARD_RES_INFO", BankCardBindActivity.getBindRequest(this.activity));
      intent.putExtras(bundle);
      this.activity.clearState();
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
