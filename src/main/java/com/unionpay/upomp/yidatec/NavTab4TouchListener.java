/*
 * Touch feedback for tab 4 that sets the pressed image on ACTION_DOWN and the default image on
 * ACTION_OUTSIDE, never consuming the event.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class NavTab4TouchListener
  implements View.OnTouchListener
{
  private ActivityController controller;

  public NavTab4TouchListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The selected tab gets no touch feedback.
    if (ActivityController.selectedTab == 4)
      return false;
    // The image is loaded from its resource path on every press through CommonUtil.loadDrawable.
    if (paramMotionEvent.getAction() == 0)
    {
      ((ImageView)this.controller.navTab4.findViewById(2131034123)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_click.png"));
      return false;
    }
    // Action 4 is ACTION_OUTSIDE; other actions, such as ACTION_UP, leave the image as it is.
    if (paramMotionEvent.getAction() == 4)
      ((ImageView)this.controller.navTab4.findViewById(2131034123)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_default.png"));
    return false;
  }
}
