/*
 * Click handler for tab 2 that opens the personal info screen, or the login screen when
 * UserSession.isLoggedIn() returns false.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

public final class MyInfoNavClickListener
  implements View.OnClickListener
{
  private ActivityController controller;

  public MyInfoNavClickListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Repeated clicks on the selected tab are ignored.
    if (ActivityController.selectedTab == 2)
      return;
    ActivityController.selectedTab = 2;
    // The tab is marked as selected before this check, so it stays 2 whichever screen opens.
    if (UserSession.isLoggedIn())
    {
      Intent localIntent = new Intent(this.controller, MyInfoActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP (67108864) reuses an existing instance of the screen and closes
      // those above it.
      localIntent.setFlags(67108864);
      this.controller.startActivity(localIntent);
      return;
    }
    Intent localIntent = new Intent(this.controller, LoginActivity.class);
    localIntent.setFlags(67108864);
    this.controller.startActivity(localIntent);
  }
}
