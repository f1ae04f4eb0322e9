/*
 * Shows a dialog with a cyclic month wheel and a six-year wheel for picking a card expiry date.
 * The constructor only stores the initial values, and onCreate builds both wheels and attaches one
 * shared ExpiryWheelListener to them. On each change that listener reads both wheels and reports
 * them through the DateSelectListener. The OK button only dismisses the dialog.
 */
package com.dallanex.creditcard.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dallanex.creditcard.android.util.ResourceHelper;

public final class ExpiryDatePickerDialog extends Dialog
  implements View.OnClickListener
{
  DateSelectListener callback; // 用于回调获取月和年对象
  private int selectedMonth; // 日期的选择月
  private int selectedYear;  // 日期的选择年
  /**
   * First year shown on the year wheel, which spans this year and the next five.
   */
  private int startYear;

  WheelView monthWheel; // 显示月
  WheelView yearWheel;  // 显示年

  /**
   * Created in the initializer with this dialog so it can read monthWheel, yearWheel and callback.
   * The wheels exist only after onCreate, and callback is set in the constructor.
   */
  private WheelChangeListener changeListener = new ExpiryWheelListener(this);// 配置月和年日期改变监听器

  private Button okButton;

  public ExpiryDatePickerDialog(Context context, int currentYear, int selectYear, int selectMonth, DateSelectListener paramDateSelectListener)
  {
    super(context);
    this.callback = paramDateSelectListener;
    this.selectedYear = selectYear;
    this.selectedMonth = selectMonth;
    this.startYear = currentYear;
  }

  @Override
  public final void onClick(View view)
  {
    dismiss();
  }

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    setContentView(ResourceHelper.getResourceId(getContext(),"layout", "ump_layout_scroll_time"));
    setTitle("银行卡有效期选择");

    // 构建日期部分的按钮
    okButton = ((Button)findViewById(ResourceHelper.getResourceId(getContext(),"id", "ok")));
    okButton.setOnClickListener(this);

    // 1.构建信用卡有效期月份滚轮，并配置滚动事件监听器changeListener
    monthWheel = ((WheelView)findViewById(ResourceHelper.getResourceId(getContext(),"id", "left")));
    monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
    monthWheel.setLabel("月");
    monthWheel.setCyclic(true); // 月份循环滚动
    // Items are zero-based, so month 7 selects index 6, which is shown as "07".
    monthWheel.setCurrentItem(this.selectedMonth - 1);// 配置前期保存月份的默认值
    monthWheel.addChangingListener(this.changeListener);

    // 2.构建信用卡有效期年份滚轮，并配置滚动事件监听器changeListener
    this.yearWheel = ((WheelView)findViewById(ResourceHelper.getResourceId(getContext(),"id", "right")));
    // Six items, from startYear to startYear+5; %02d only pads values below 10, so four-digit
    // years show unchanged.
    yearWheel.setAdapter(new NumericWheelAdapter(this.startYear, this.startYear + 5, "%02d"));
    yearWheel.setLabel("年");// 年份滚轮显示文字
    yearWheel.setCyclic(false);// 年份不循环滚动
    // The index is the offset from startYear, e.g. start 14 and selected 16 give index 2.
    yearWheel.setCurrentItem(selectedYear - startYear);
    yearWheel.addChangingListener(changeListener);
  }
}
