/*
 * Runs once a balance query has finished: it hides the progress indicator, copies the outcome of
 * the activity's response into the activity's card info object, and passes that object to the
 * result screen as a serializable extra under cardInfoExtra. Both branches end the same way, by
 * starting the result screen and finishing the query screen; they differ only in which card info
 * fields are set.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryResultActivity;

public final class UpdateRunnable implements Runnable
{
  private BalanceQueryActivity activity;

  public UpdateRunnable(BalanceQueryActivity balanceQueryActivity)
  {
    this.activity = balanceQueryActivity;
  }

  @Override
  public final void run()
  {
    this.activity.dismissDialogs();
    // The comparison is called on the constant, so a null response code takes the failure branch
    // instead of throwing.
    if (UiConstants.SUCCESS_CODE.equals(this.activity.response.code))
    {
      String firstValue = this.activity.response.firstValue;
      String secondValue = this.activity.response.secondValue;
      // getCardInfo is called again for each step, so it must return the same object every time or
      // the values set here never reach the bundle.
      BalanceQueryActivity.getCardInfo(this.activity).setEnabled(true);
      BalanceQueryActivity.getCardInfo(this.activity).setIdNumber(firstValue);
      BalanceQueryActivity.getCardInfo(this.activity).setExtraInfo(secondValue);
      Bundle bundle = new Bundle();
      bundle.putSerializable(BalanceQueryActivity.cardInfoExtra, BalanceQueryActivity.getCardInfo(this.activity));
      Intent intent = new Intent(this.activity, BalanceQueryResultActivity.class);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    else
    {
      // On failure the enabled flag is false and the server's message travels in the card label,
      // while the two reply values are not copied.
      BalanceQueryActivity.getCardInfo(this.activity).setEnabled(false);
      BalanceQueryActivity.getCardInfo(this.activity).setCardLabel(this.activity.response.message);
      Bundle bundle = new Bundle();
      bundle.putSerializable(BalanceQueryActivity.cardInfoExtra, BalanceQueryActivity.getCardInfo(this.activity));
      Intent intent = new Intent(this.activity, BalanceQueryResultActivity.class);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
