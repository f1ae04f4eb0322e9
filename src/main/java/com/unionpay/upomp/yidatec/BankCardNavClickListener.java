/*
 * Click handler for tab 3 that opens the bank card screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class BankCardNavClickListener
  implements View.OnClickListener
{
  private ActivityController controller;

  public BankCardNavClickListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Nothing happens when tab 3 is already selected. Otherwise the selection is set before the
    // activity starts, and FLAG_ACTIVITY_CLEAR_TOP (67108864) clears any screens above an existing
    // instance.
    if (ActivityController.selectedTab == 3)
      return;
    ActivityController.selectedTab = 3;
    Intent localIntent = new Intent(this.controller, BankCardActivity.class);
    localIntent.setFlags(67108864);
    this.controller.startActivity(localIntent);
  }
}
