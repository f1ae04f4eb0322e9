/*
 * Back-button handler for the bind screen; it always finishes that screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class BindBackClickListener
  implements View.OnClickListener
{
  private BankCardBindActivity activity;

  public BindBackClickListener(BankCardBindActivity bindActivity)
  {
    this.activity = bindActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Outside fast pay, the card management screen is started before finishing so the user lands
    // on it. In fast-pay mode the screen is only finished.
    if (!BankCardBindActivity.isFastPay(this.activity))
    {
      Intent intent = new Intent(this.activity, BankCardActivity.class);
      this.activity.startActivity(intent);
    }
    this.activity.finish();
  }
}
