/*
 * Handler bound to an ActivityController. Its handleMessage only calls the base Handler, so
 * messages posted to it change nothing here.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ControllerHandler extends Handler
{
  private ActivityController controller;

  public ControllerHandler(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
  }
}
