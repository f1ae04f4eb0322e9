/*
 * Touch feedback for tab 3 that changes the icon image on press. It always returns false, so the
 * view's click handling still runs.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class NavTab3TouchListener
  implements View.OnTouchListener
{
  private ActivityController controller;

  public NavTab3TouchListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Nothing changes while tab 3 is already selected.
    if (ActivityController.selectedTab == 3)
      return false;
    // ACTION_DOWN (0) sets the press image through CommonUtil.loadDrawable.
    if (paramMotionEvent.getAction() == 0)
    {
      ((ImageView)this.controller.navTab3.findViewById(2131034120)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_click.png"));
      return false;
    }
    // ACTION_OUTSIDE (4) is the only other action handled.
    if (paramMotionEvent.getAction() == 4)
      ((ImageView)this.controller.navTab3.findViewById(2131034120)).setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_click.png"));
    return false;
  }
}
