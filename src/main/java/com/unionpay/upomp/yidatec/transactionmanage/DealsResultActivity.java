/*
 * Builds, in code, the screen that shows how a payment order ended. It reads the order held by
 * SplashActivity and turns it into five label and value rows. It then stacks a title bar, a
 * three-part card and a done button inside a scroll view. Whether respCode equals "0000" decides
 * three things: the status text and fourth row, that row's label, and whether Back is intercepted.
 * onDestroy detaches the card and button background images from the views built in onCreate.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.DealsDialogClickListener;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 显示交易结果及交易详情
 * 
 **/
public class DealsResultActivity extends ActivityController
{
    private LinearLayout titleLayout;
    private LinearLayout detailsLayout;
    
    private LinearLayout bottomLayout;
    
    private UpompButton doneButton;
    
    private String resultStatus;
    
    private String merchantName;
    
    private String amount;
    
    private String orderNumber;
    
    private String referenceNumber;
    
    /**
     * Row values in display order: 0 merchant name, 1 order number, 2 formatted amount, 3 status
     * text, 4 reference number on success or the error text on failure; the row loop reads indices
     * 0 to 4.
     */
    private final String[] resultValues = new String[] { "", "", "", "", "", "" };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set; the screen draws its own title bar with ViewFactory instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        /*
         * 先将各部分的所需的值存入String[]中，然后根据String[]中的值设置交易详情的每一行
         */
        merchantName = SplashActivity.getOrderInfo().merchantName;
        
        amount = SplashActivity.getOrderInfo().orderAmount;
        
        // orderNumber is only filled from the order's merchantOrderId while it is still null or
        // empty, so a value already present is kept.
        if (null == orderNumber || orderNumber.equals(""))
        {
            orderNumber = SplashActivity.getOrderInfo().merchantOrderId;
        }
        
        referenceNumber = SplashActivity.getOrderInfo().transSerial;
        
        // A respCode of "0000" marks success; any other code, null included, takes the failure
        // branch, which joins respDesc and respCode with a bar, e.g. description "X" and code "E1"
        // give "X|E1".
        if ("0000".equals(SplashActivity.getOrderInfo().respCode))
        {
            // 成功
            resultStatus = UiConstants.TEXT_DEAL_SUCCESS;
            resultValues[4] = referenceNumber;
        }
        else
        {
            // 失败
            resultValues[4] = SplashActivity.getOrderInfo().respDesc + "|" + SplashActivity.getOrderInfo().respCode;
            resultStatus = UiConstants.TEXT_DEAL_FAILED;
        }
        
        resultValues[0] = merchantName;
        // The amount row shows the result of CommonUtil.formatMoney rather than the raw
        // orderAmount string.
        resultValues[2] = CommonUtil.formatMoney(amount);
        resultValues[1] = orderNumber;
        resultValues[3] = resultStatus;
        
        // Root vertical layout filling the window: title bar on top, then a scroll view holding
        // the card and the done button.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(0xDA, 0xE3, 0xEC));
        layout.setLayoutParams(params);
        
        View rt = ViewFactory.createTitleBar(this, UiConstants.TEXT_DEAL_RESULT_TITLE);
        
        layout.addView(rt);
        
        ScrollView s_View = new ScrollView(this);
        LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The scroll view only wraps its content height; this margin reserves space below it
        // inside the root layout.
        sparams.bottomMargin = UiConstants.SCROLL_BOTTOM_MARGIN;
        s_View.setLayoutParams(sparams);
        
        LinearLayout cl = new LinearLayout(this);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        cl.setOrientation(LinearLayout.VERTICAL);
        cl.setLayoutParams(cparams);
        
        // 添加详情
        titleLayout = new LinearLayout(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                UiConstants.CARD_TITLE_HEIGHT);
        titleParams.leftMargin = CommonUtil.dpToPx(16);
        titleParams.rightMargin = CommonUtil.dpToPx(16);
        titleParams.topMargin = CommonUtil.dpToPx(34);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
        
        TextView card = new TextView(this);
        LinearLayout.LayoutParams cardparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        cardparams.leftMargin = UiConstants.CARD_TITLE_LEFT_MARGIN;
        card.setText(UiConstants.TEXT_DEAL_RESULT_TITLE);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setTextColor(Color.WHITE);
        card.setTextSize(20);
        card.setLayoutParams(cardparams);
        
        titleLayout.addView(card);
        
        detailsLayout = new LinearLayout(this);
        // -1 and -2 are the Android values of FILL_PARENT and WRAP_CONTENT, so the body spans the
        // width and grows with its rows.
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(-1, -2);
        detailsParams.leftMargin = CommonUtil.dpToPx(16);
        detailsParams.rightMargin = CommonUtil.dpToPx(16);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        detailsLayout.setLayoutParams(detailsParams);
        
        // One horizontal row per index 0 to 4, each a label TextView followed by a value TextView,
        // added to detailsLayout in index order.
        for (int i = 0; i < 5; i++)
        {
            // 添加交易详情
            
            LinearLayout mLayout = new LinearLayout(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            mParams.leftMargin = CommonUtil.dpToPx(10);
            mParams.topMargin = CommonUtil.dpToPx(10);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setLayoutParams(mParams);
            
            TextView textN = new TextView(this);
            LinearLayout.LayoutParams paramTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            paramTextView.leftMargin = CommonUtil.dpToPx(10);
            textN.setTextSize(15);
            
            TextView textV = new TextView(this);
            LinearLayout.LayoutParams paramTextV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            paramTextV.leftMargin = CommonUtil.dpToPx(5);
            textV.setTextSize(15);
            textV.setLayoutParams(paramTextV);
            
            // Row 4 holds different data per outcome, so on failure it takes the sixth label,
            // DEAL_RESULT_LABELS[5], instead of the fifth; the labels array therefore needs at
            // least six entries.
            if (4 == i)
            {
                if ("0000".equals(SplashActivity.getOrderInfo().respCode))
                {
                    textN.setText(UiConstants.DEAL_RESULT_LABELS[i] + ":");
                }
                else
                {
                    textN.setText(UiConstants.DEAL_RESULT_LABELS[5] + ":");
                }
            }
            else
            {
                textN.setText(UiConstants.DEAL_RESULT_LABELS[i] + ":");
            }
            textV.setText(resultValues[i]);
            
            // The status row and the reference or error row use the highlight color; the other
            // three rows use the normal color.
            if (4 == i | 3 == i)
            {
                textN.setTextColor(UiConstants.HIGHLIGHT_TEXT_COLOR);
                textV.setTextColor(UiConstants.HIGHLIGHT_TEXT_COLOR);
            }
            else
            {
                textN.setTextColor(UiConstants.NORMAL_TEXT_COLOR);
                textV.setTextColor(UiConstants.NORMAL_TEXT_COLOR);
            }
            
            mLayout.addView(textN);
            mLayout.addView(textV);
            detailsLayout.addView(mLayout);
        }
        
        bottomLayout = new LinearLayout(this);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1, -2);
        bottomParams.leftMargin = CommonUtil.dpToPx(16);
        bottomParams.rightMargin = CommonUtil.dpToPx(16);
        bottomLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
        bottomLayout.setLayoutParams(bottomParams);
        
        // 点击完成
        LinearLayout done = new LinearLayout(this);
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        doneParams.topMargin = CommonUtil.dpToPx(22);
        done.setGravity(Gravity.CENTER);
        done.setLayoutParams(doneParams);
        
        // Fixed 140 by 40 dp button built from the small button images, with the _click image
        // passed first; it is kept in a field so onDestroy can clear its background.
        doneButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
                CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil
                        .loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
        LinearLayout.LayoutParams sButton2Params = new LinearLayout.LayoutParams(CommonUtil.dpToPx(140),
                CommonUtil.dpToPx(40));
        doneButton.setTextSize(18);
        doneButton.setLayoutParams(sButton2Params);
        doneButton.setText(UiConstants.TEXT_DONE);
        doneButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
        
        // Click handling is handed to DealsDialogClickListener, given this activity.
        doneButton.setOnClickListener(new DealsDialogClickListener(this));
        
        done.addView(doneButton);
        
        // The order of these calls sets the vertical order on screen: header, body, bottom edge,
        // then the button row.
        cl.addView(titleLayout);
        cl.addView(detailsLayout);
        cl.addView(bottomLayout);
        cl.addView(done);
        s_View.addView(cl);
        layout.addView(s_View);
        
        setContentView(layout);
        
        // rootLayout comes from ActivityController and is added as an extra view over the content
        // already set, so setContentView has to come first.
        addContentView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is intercepted only after a successful payment: it opens dialog 0 and returns true
        // so the default Back handling does not run; after a failure the key goes to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && "0000".equals(SplashActivity.getOrderInfo().respCode))
        {
            showDialog(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
        // The null checks let this run without error when a field was never assigned; clearing
        // each background detaches the image loaded with CommonUtil.loadDrawable from its view
        // before the superclass finishes destroying the activity.
        if (null != titleLayout)
        {
            titleLayout.setBackgroundDrawable(null);
        }
        if (null != detailsLayout)
        {
            detailsLayout.setBackgroundDrawable(null);
        }
        if (null != bottomLayout)
        {
            bottomLayout.setBackgroundDrawable(null);
        }
        if (null != doneButton)
        {
            doneButton.setBackgroundDrawable(null);
        }
        super.onDestroy();
    }
}
