/*
 * Hands the query request's remark to the bind screen as its pending value, but only when the
 * request's response code is the success code; any other code leaves the screen unchanged.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class BindErrorRunnable
  implements Runnable
{
  private BankCardBindActivity activity;
  private final QueryRequest request;

  public BindErrorRunnable(BankCardBindActivity bindActivity, QueryRequest queryRequest)
  {
    this.activity = bindActivity;
    this.request = queryRequest;
  }

  @Override
  public final void run()
  {
    // The constant is the receiver of equals, so a null response code counts as not successful.
    if (UiConstants.SUCCESS_CODE.equals(this.request.code))
      BankCardBindActivity.setPendingValue(this.activity, this.request.remark);
  }
}
