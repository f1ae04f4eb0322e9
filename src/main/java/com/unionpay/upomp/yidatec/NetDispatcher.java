/*
 * Relays network callbacks to a NetListener. It drops any callback that arrives once the listener
 * is gone or finishing, or that belongs to a task other than the one last passed to execute.
 */
package com.unionpay.upomp.yidatec;

public abstract class NetDispatcher extends RequestSender
  implements MessageHandler
{
  public Session request;
  private NetListener activity;

  public NetDispatcher(NetListener paramNetListener)
  {
    this.activity = paramNetListener;
  }

  @Override
  public final void onError(Session paramSession, String paramString)
  {
    // On an error, the message is shown with the session's code as the second argument to
    // postStatus.
    if ((this.activity != null) && (!this.activity.isFinishing()) && (isCurrentTask(paramSession)))
      showMessage(paramString, paramSession.code);
  }

  @Override
  public final void onSuccess(Session paramSession, int paramInt, String paramString)
  {
    // The callback is ignored when the listener is missing or finishing, or when the session is
    // not the current task.
    if ((this.activity == null) || (this.activity.isFinishing()) || (!(isCurrentTask(paramSession))))
      ;
    // HTTP 200: the response was parsed, hand it on
    else if (paramInt == 200)
    {
      if ((paramSession instanceof UserSession))
        onResponse((UserSession)paramSession);
    }
    else
      showMessage(paramString, paramSession.code);
  }

  /**
   * Assumes activity is non-null, which both callers check first.
   */
  private void showMessage(String paramString1, String paramString2)
  {
    this.activity.postStatus(paramString1, paramString2);
  }

  @Override
  public final void onFatalError(Session paramSession, String paramString)
  {
    // A fatal error skips the current-task check, so any session can post an event.
    if ((this.activity == null) || (this.activity.isFinishing()))
      return;
    this.activity.postEvent(paramSession);
  }

  /**
   * Plain messages are ignored.
   */
  @Override
  public final void log(String paramString)
  {
  }

  protected abstract void onResponse(UserSession paramUserSession);
}
