/*
 * Swaps the tab 1 icon image while the tab is pressed, and never consumes the touch.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class NavTab1TouchListener
  implements View.OnTouchListener
{
  private ActivityController controller;

  public NavTab1TouchListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The selected tab gets no image change.
    if (ActivityController.selectedTab == 1)
    {
      return false;
    }
    // Action 0 is MotionEvent.ACTION_DOWN, which shows the pressed image.
    if (paramMotionEvent.getAction() == 0)
    {
      ((ImageView)this.controller.navTab1.findViewById(R.id.hotel_brand)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_click.png"));
      return false;
    }
    // Action 4 is MotionEvent.ACTION_OUTSIDE, which restores the default image. Returning false
    // lets the view's click listener still run.
    if (paramMotionEvent.getAction() == 4)
      ((ImageView)this.controller.navTab1.findViewById(R.id.hotel_brand)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_default.png"));
    return false;
  }
}
