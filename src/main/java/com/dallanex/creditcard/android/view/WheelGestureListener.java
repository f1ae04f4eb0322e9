/*
 * Turns touch gestures into wheel motion. Drags scroll the wheel directly, flings start the
 * scroller and the animation message loop, and a touch during scrolling stops the motion.
 */
package com.dallanex.creditcard.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final WheelView wheel; // 对应银行卡日期选择滚轮中一个组件

  WheelGestureListener(WheelView wheel)
  {
    this.wheel = wheel;
  }

  @Override
  public final boolean onDown(MotionEvent motionEvent)
  {
    boolean onScrolls = false;
    // A new touch during motion halts the scroller and drops any pending animation messages.
    if (this.wheel.isScrollingPerformed) {
      this.wheel.scroller.forceFinished(true);
      this.wheel.clearMessages();
      onScrolls = true;
    }
  
    return onScrolls;
  }

  @Override
  public final boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY)
  {
    // Absolute pixel position, e.g. item 3 at height 50 plus offset 10 gives 160.
    wheel.lastScrollY = (wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset); // 记录当前滚动位置
    
    // Cyclic wheels are effectively unbounded; other wheels stop between 0 and the total height of
    // all items.
    int maxHeight = (wheel.isCyclic) ? 2147483647 : (wheel.adapter.getItemsCount() * wheel.getItemHeight());
    int minHeight = (wheel.isCyclic) ? -maxHeight : 0;
    
    // The fling velocity is negated and halved, and setNextMessage then starts the handler loop.
    wheel.scroller.fling(0, wheel.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minHeight, maxHeight);
    this.wheel.setNextMessage();
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY)
  {
    wheel.startScrolling();
    wheel.doScroll((int)(-distanceY));
    return true;
  }
}
