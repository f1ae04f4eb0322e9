/*
 * On each chronometer tick it shows the remaining count on the SMS-code button and decrements it.
 * Once the count drops below zero it stops the chronometer, restores the button text and
 * re-enables both the button and further code requests.
 */
package com.unionpay.upomp.yidatec;

import android.widget.Chronometer;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/**
 * 对动态口令重新获取功能进行倒计时
 */
public final class CountdownTickListener
  implements Chronometer.OnChronometerTickListener
{
  private BankCardBindActivity activity;

  public CountdownTickListener(BankCardBindActivity activity){
    this.activity=activity;
  }

  @Override
  public final void onChronometerTick(Chronometer chronometer)
  {
    // Starting from 60, the button shows 60 down to 0, and the tick after that restores it, so
    // there are 61 ticks in all.
    if (BankCardBindActivity.getCountdown(this.activity) < 0) {
      chronometer.stop();
      
      BankCardBindActivity.getSmsCodeField(this.activity).setButtonText(UiConstants.GET_CODE_TEXT);
      
      InputField smsCodeField = BankCardBindActivity.getSmsCodeField(this.activity);
      smsCodeField.actionButton.setEnabled(true);
      smsCodeField.actionButton.setFocusable(true);
      BankCardBindActivity.setAllowAction(this.activity, true);
    } else {
      int currentCount = BankCardBindActivity.getCountdown(this.activity);
      BankCardBindActivity.getSmsCodeField(this.activity).setButtonText(currentCount + "");
      BankCardBindActivity.setCountdown(this.activity, currentCount - 1);
    }
  }
}
