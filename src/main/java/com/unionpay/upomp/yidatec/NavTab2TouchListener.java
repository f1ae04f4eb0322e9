/*
 * Shows the pressed or the default image for tab 2 on touch. The event is left unconsumed, so the
 * click listener that opens the tab still fires.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class NavTab2TouchListener
  implements View.OnTouchListener
{
  private ActivityController controller;

  public NavTab2TouchListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The selected tab 2 keeps its image.
    if (ActivityController.selectedTab == 2)
      return false;
    // ACTION_DOWN (0) loads the click image from its resource path.
    if (paramMotionEvent.getAction() == 0)
    {
      ((ImageView)this.controller.navTab2.findViewById(R.id.week)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_click.png"));
      return false;
    }
    // ACTION_OUTSIDE (4) loads the default image, and other actions change nothing.
    if (paramMotionEvent.getAction() == 4)
      ((ImageView)this.controller.navTab2.findViewById(R.id.week)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_default.png"));
    return false;
  }
}
