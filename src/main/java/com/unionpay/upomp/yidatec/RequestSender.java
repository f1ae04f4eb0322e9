/*
 * Hands network messages to the shared HttpInitializer.worker and remembers the last one, so
 * replies and cancels apply only to that message.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public class RequestSender
{
  private NetMsg currentTask = null;

  /**
   * Returns the result of the worker's enqueue, or -1 when there is no worker and no appContext to
   * create one. The message is recorded as current even in that case.
   */
  public final int execute(NetMsg paramNetMsg)
  {
    int i = -1;

    this.currentTask = paramNetMsg;
    RequestRegistry.current = this;

    if (HttpInitializer.worker != null)
    {
      i = HttpInitializer.worker.enqueue(paramNetMsg);
    }
    else if (ActivityController.appContext != null)
    {
      // The constructor sets up HttpInitializer.worker
      new HttpInitializer(ActivityController.appContext);
      i = HttpInitializer.worker.enqueue(paramNetMsg);
    }
    return i;
  }

  /**
   * Cancels the message, removes it from the worker by id and forgets it, so a second call does
   * nothing.
   */
  public final void cancel()
  {
    int i;
    if (this.currentTask != null)
    {
      this.currentTask.cancel();
      i = this.currentTask.id;
      if (HttpInitializer.worker != null)
        HttpInitializer.worker.cancel(i);
      this.currentTask = null;
    }
  }

  /**
   * Matches by id, so a late reply from an earlier task is not taken as the current one.
   */
  protected final boolean isCurrentTask(NetMsg paramNetMsg)
  {
    return (this.currentTask != null) && (this.currentTask.id == paramNetMsg.id);
  }
}
