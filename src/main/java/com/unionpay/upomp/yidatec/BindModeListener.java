/*
 * Handles the bind-mode radio group by restarting the bind screen in the chosen mode. It builds an
 * intent for the same activity, copies over the bind id, bank phone, login mobile, agreement state
 * and fast-pay flag, starts the new screen and finishes the current one.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.widget.RadioGroup;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class BindModeListener
  implements RadioGroup.OnCheckedChangeListener
{
  private BankCardBindActivity activity;

  public BindModeListener(BankCardBindActivity bindActivity)
  {
    this.activity = bindActivity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Only the first radio's checked state decides the branch, and group and checkedId are
    // ignored. The first mode sends no mode extra, so the new screen sees the extra as absent. The
    // second mode puts 1 under the key from getModeExtraKey.
    if (BankCardBindActivity.getFirstRadio(this.activity).isChecked())
    {
      Intent intent = new Intent(this.activity, BankCardBindActivity.class);
      intent.putExtra(BankCardActivity.KEY_BIND_ID, BankCardBindActivity.getBindId(this.activity));
      intent.putExtra(BankCardActivity.KEY_BANK_PHONE, BankCardBindActivity.getBankPhone(this.activity));
      intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(this.activity));
      intent.putExtra(BankCardActivity.KEY_AGREEMENT_STATE, BankCardBindActivity.getAgreementState(this.activity));
      intent.putExtra("fastpay", BankCardBindActivity.isFastPay(this.activity));
      this.activity.startActivity(intent);
      // Finishing the current instance after starting the new one means switching modes replaces
      // the bind screen and does not stack copies of it.
      this.activity.finish();
    }
    else
    {
      Intent intent = new Intent(this.activity, BankCardBindActivity.class);
      intent.putExtra(BankCardBindActivity.getModeExtraKey(this.activity), 1);
      intent.putExtra(BankCardActivity.KEY_BIND_ID, BankCardBindActivity.getBindId(this.activity));
      intent.putExtra(BankCardActivity.KEY_BANK_PHONE, BankCardBindActivity.getBankPhone(this.activity));
      intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(this.activity));
      intent.putExtra(BankCardActivity.KEY_AGREEMENT_STATE, BankCardBindActivity.getAgreementState(this.activity));
      intent.putExtra("fastpay", BankCardBindActivity.isFastPay(this.activity));
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
