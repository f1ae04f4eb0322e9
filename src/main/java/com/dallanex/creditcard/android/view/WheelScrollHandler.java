/*
 * Each message moves the wheel by the scroller's movement since the previous message and resends
 * itself until the scroller finishes. At that point it either justifies or finishes the scroll,
 * depending on message.what.
 */
package com.dallanex.creditcard.android.view;

import android.os.Handler;
import android.os.Message;

/** 
 * 驱动滚轮惯性滚动的动画消息处理，滚动结束后停止滚动
 *
 */
final class WheelScrollHandler extends Handler
{
  final WheelView wheel;

  WheelScrollHandler(WheelView wheel)
  {
    this.wheel = wheel;
  }

  @Override
  public final void handleMessage(Message message)
  {
    wheel.scroller.computeScrollOffset();// 计算滚轮当前滚动位置
    int currentY = wheel.scroller.getCurrY();// 获取滚轮滚动距离的Y轴
    
    // Delta since the previous step; lastScrollY is updated so the next message measures from
    // here.
    int pos = wheel.lastScrollY - currentY;
    wheel.lastScrollY = currentY;
    
    if (pos != 0) {
      wheel.doScroll(pos);
    }

    // Reaching the final Y forces the scroller to finish, so the branch below ends the loop.
    if (Math.abs(currentY - wheel.scroller.getFinalY()) <= 0) {
      wheel.scroller.getFinalY();
      wheel.scroller.forceFinished(true); // 到达终点后停止滚动
    }

    // Resending the same what keeps the loop going; what 0 ends with justify, and any other value
    // ends with finishScrolling.
    if (!wheel.scroller.isFinished())
    {
      wheel.animationHandler.sendEmptyMessage(message.what);
    }
    else if (message.what == 0)
      wheel.justify();
    else
      wheel.finishScrolling();
  }
}
