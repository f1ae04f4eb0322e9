/*
 * Pops up a digit keypad whose ten number keys are placed in random order, plus backspace, clear
 * and finish keys that edit a target TextView. The constructor scales the key widths to the screen
 * and then builds the layout once. Every key shares this object's onClick, which tells the
 * function keys apart by their tag and appends the text of any untagged key. show and dismiss keep
 * a shown flag that isShown reports.
 */
package com.dallanex.creditcard.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.BasePopup;
import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;

import java.util.Random;

public final class NumericKeypad extends BasePopup implements View.OnClickListener
{
  private boolean shown;
  private static Button[] keyButtons;
  /**
   * Default widths in pixels, scaled up in the constructor on wide screens.
   */
  private int keyWidth = 40;
  private int wideKeyWidth = 66;

  private TextView displayText; // 显示配置密码在密码框中
  private Context context;

  public NumericKeypad(Activity paramActivity, View paramView, TextView paramTextView,Context paramContext)
  {
    super(paramView);
    this.displayText = paramTextView;
    this.context = paramContext;
    
    // 根据屏幕分辨率设置密码按钮的宽度
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    paramActivity.getWindowManager().getDefaultDisplay()
    .getMetrics(localDisplayMetrics);
    // Scale factor against a 480-pixel reference: 720 px at density 2 gives 3.0, so keys become
    // 120 and 198 wide. A factor of 1 or less keeps the defaults.
    float f = (float)(localDisplayMetrics.widthPixels * localDisplayMetrics.density / 480.0D);
    if(f > 1.0f){
      keyWidth = (int) (keyWidth * f);
      wideKeyWidth = (int) (wideKeyWidth * f);
    }
    // 构建密码输入键盘
    buildKeypad();
  }

  /**
   * 构建密码输入键盘
   */
  private void buildKeypad()
  {
    ViewGroup localViewGroup = (ViewGroup)((LayoutInflater)anchorView.getContext().getSystemService("layout_inflater")).inflate(ResourceHelper.getResourceId(context, "layout","ump_layout_keypad"), null);
    // The inflated layout serves only as an empty container for the rows built below.
    localViewGroup.removeAllViews();// 删除全部配置密码的组件
    
    // 构建密码键盘面板，LinearLayout布局方式
    LinearLayout localLinearLayout1 = new LinearLayout(anchorView.getContext());
    LinearLayout localLinearLayout2 = new LinearLayout(anchorView.getContext());
    LinearLayout localLinearLayout3 = new LinearLayout(anchorView.getContext());

    int i = 10;
    
    // 配置密码输入面板上功能键按钮，如退格，清除及完成
    keyButtons = new Button[i + 3];
    keyButtons[10] = new Button(anchorView.getContext());
    keyButtons[10].setText(ToastHelper.getString(anchorView.getContext(),ResourceHelper.getResourceId(context, "string","ump_confirm_keypad_backspace")));
    keyButtons[10].setTag("backspace");
    keyButtons[11] = new Button(anchorView.getContext());
    keyButtons[11].setText(ToastHelper.getString(anchorView.getContext(),ResourceHelper.getResourceId(context, "string","ump_confirm_keypad_clear")));
    keyButtons[11].setTag("clear");
    keyButtons[12] = new Button(anchorView.getContext());
    keyButtons[12].setText(ToastHelper.getString(anchorView.getContext(),ResourceHelper.getResourceId(context, "string","ump_confirm_keypad_finish")));
    keyButtons[12].setTag("finish");

    // 配置输入面板上的数字按钮
    for (int j = 0; j < i; ++j) {
      keyButtons[j] = new Button(anchorView.getContext());
      keyButtons[j].setText(j + "");
    }

    // 设置数字按钮的大小
    for (int k = 0; k < i; ++k) {
      keyButtons[k].setWidth(keyWidth);
      keyButtons[k].setHeight(25);
    }

    // 设置退格，清除及完成按钮的大小
    for (int m = i; m < i + 3; ++m) {
      keyButtons[m].setWidth(wideKeyWidth);
      keyButtons[m].setHeight(25);
    }

    Button[] numberKeys = new Button[i];
    // 随机打乱数字按钮的顺序
    Random localRandom = new Random();
    for (int n = 0; n < i; ++n) {
      int i1 = localRandom.nextInt(i - n);
      numberKeys[n] = keyButtons[i1];
      keyButtons[i1] = keyButtons[(i - 1 - n)];
    }

    // Rows: the first five shuffled digits, the next five, then backspace, clear and finish.
    for (int i2 = 0; i2 < i / 2; ++i2) {
      localLinearLayout1.addView(numberKeys[i2]);
    }

    for (int i3 = i / 2; i3 < i; ++i3) {
      localLinearLayout2.addView(numberKeys[i3]);
    }

    for (int i4 = i; i4 < i + 3; ++i4) {
      localLinearLayout3.addView(keyButtons[i4]);
    }

    localViewGroup.addView(localLinearLayout1);
    localViewGroup.addView(localLinearLayout2);
    localViewGroup.addView(localLinearLayout3);

    int i5 = localViewGroup.getChildCount();
    
    // Walks every Button in each row so that digit and function keys all route to onClick.
    for (int i6 = 0; i6 < i5; ++i6) {
      View localView1 = localViewGroup.getChildAt(i6);
      if (localView1 instanceof LinearLayout) {
        LinearLayout localLinearLayout4 = (LinearLayout)localView1;
        int i7 = localLinearLayout4.getChildCount();
        for (int i8 = 0; i8 < i7; ++i8) {
          View localView2 = localLinearLayout4.getChildAt(i8);
          if (localView2 instanceof Button) {
            Button localButton = (Button)localView2;
            localButton.setOnClickListener(this);
          }

        }

      }

    }

    super.setContentView(localViewGroup);
  }

  @Override
  public final void show()
  {
    super.show();
    this.shown = true;
  }

  @Override
  public final void dismiss()
  {
    super.dismiss();
    this.shown = false;
  }

  public final boolean isShown()
  {
    return this.shown;
  }

  @Override
  public final void onClick(View view)
  {
    Button button = (Button)view;

    String str = (String)button.getTag();
    // Digit keys carry no tag, so str is null for them and they fall through to append.
    if ((str != null) && (str.equals("backspace"))) {
      String currVal = this.displayText.getText().toString();
      // Backspace on empty text does nothing.
      if (currVal.length() > 0)
        this.displayText.setText(currVal.toCharArray(), 0, currVal.length() - 1);
    }
    else if ((str != null) && (str.equals("clear"))) {
      this.displayText.setText("");
    }
    else if ((str != null) && (str.equals("finish")))
      dismiss();
    else
      this.displayText.append(button.getText());
  }
}
