/*
 * Click handler for navigation tab 1 that marks the tab as selected and opens either the result
 * screen or the splash screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class ResultNavClickListener
  implements View.OnClickListener
{
  private ActivityController controller;

  public ResultNavClickListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A click on the tab that is already selected does nothing, so the screen is not restarted.
    if (ActivityController.selectedTab == 1)
      return;
    ActivityController.selectedTab = 1;
    // Only a shared respCode of "0000" leads to DealsResultActivity; any other value, including
    // null, goes to SplashActivity.
    if ("0000".equals(SplashActivity.getOrderInfo().respCode))
    {
      Intent localIntent = new Intent(this.controller, DealsResultActivity.class);
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target is
      // brought forward and the activities above it are closed.
      localIntent.setFlags(67108864);
      this.controller.startActivity(localIntent);
      return;
    }
    Intent localIntent = new Intent(this.controller, SplashActivity.class);
    localIntent.setFlags(67108864);
    this.controller.startActivity(localIntent);
  }
}
