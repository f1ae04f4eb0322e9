/*
 * Builds the account screen's tab strip: three buttons for user info, password change and phone
 * change, placed in one row inside a background layout, each wired to its own listener. onCreate
 * also copies the user name, id, phone and token from UserSession into public fields.
 * onActivityResult keeps the KEY_RESULT string from any OK result.
 */
package com.unionpay.upomp.yidatec.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.AccountMyInfoClickListener;
import com.unionpay.upomp.yidatec.AccountToPasswordChangeListener;
import com.unionpay.upomp.yidatec.AccountToPhoneNumChangeListener;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;

public class AccountActivity extends ActivityController
{

    /**
     * These four fields are copied from UserSession once in onCreate and are not refreshed if the
     * session changes later.
     */
    public String sessionUserName;
    public String sessionUserId;
    public String sessionPhone;
    public String sessionToken;
    /**
     * Static, so the value is shared by every instance; onStart calls super.onStart whatever it
     * holds.
     */
    public static int pendingRequest = -1;
    private static EditText amountInput = null;
    protected RelativeLayout rootLayout3;
    private Button buttonOne, buttonTwo, buttonThree;
    private String resultValue;

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        sessionUserName = UserSession.getUserName();
        sessionUserId = UserSession.getUserId();
        sessionPhone = UserSession.getMobile();
        sessionToken = UserSession.getToken();

        rootLayout3 = ViewFactory.createBackgroundLayout(this, UiConstants.SUB_BAR_HEIGHT, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(UiConstants.ACCOUNT_TABS_WIDTH, UiConstants.ACCOUNT_TABS_HEIGHT);
        rootLayoutParams.setMargins(UiConstants.ACCOUNT_TABS_MARGIN, 0, UiConstants.ACCOUNT_TABS_MARGIN, 0);
        // Rules 14 and 15 are RelativeLayout CENTER_HORIZONTAL and CENTER_VERTICAL, centering the
        // strip inside the background layout.
        rootLayoutParams.addRule(14);
        rootLayoutParams.addRule(15);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(rootLayoutParams);
        buttonOne = new Button(this);
        buttonOne.setText(UiConstants.TEXT_MY_INFO);
        // Gravity 17 is CENTER; with the background removed and text color -1 (opaque white), only
        // the label shows over the background image.
        buttonOne.setGravity(17);
        buttonOne.setOnClickListener(new AccountMyInfoClickListener(this));
        // Width and height -1 are MATCH_PARENT; weights 4, 4 and 3 on the three buttons are what
        // divide the row between them.
        LayoutParams buttonOneLayoutParams = new LayoutParams(-1, -1, 4F);
        buttonOneLayoutParams.setMargins(UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN);
        buttonOne.setLayoutParams(buttonOneLayoutParams);
        buttonOne.setBackgroundDrawable(null);
        buttonOne.setTextColor(-1);
        buttonOne.setPadding(0, 0, 0, 0);
        buttonTwo = new Button(this);
        buttonTwo.setText(UiConstants.TEXT_CHANGE_PASSWORD);
        buttonTwo.setGravity(17);
        buttonTwo.setOnClickListener(new AccountToPasswordChangeListener(this));
        LayoutParams buttonTwoLayoutParams = new LayoutParams(-1, -1, 4F);
        buttonTwoLayoutParams.setMargins(UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN);
        buttonTwo.setLayoutParams(buttonTwoLayoutParams);
        buttonTwo.setPadding(0, 0, 0, 0);
        buttonTwo.setBackgroundDrawable(null);
        buttonTwo.setTextColor(-1);
        buttonThree = new Button(this);
        buttonThree.setText(UiConstants.TEXT_CHANGE_PHONE);
        buttonThree.setGravity(17);
        buttonThree.setOnClickListener(new AccountToPhoneNumChangeListener(this));
        // Height -2 is WRAP_CONTENT, unlike the other two buttons, which fill the strip's height.
        LayoutParams buttonThreeLayoutParams = new LayoutParams(-1, -2, 3F);
        buttonThreeLayoutParams.setMargins(UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN, UiConstants.ACCOUNT_BUTTON_MARGIN);
        buttonThree.setLayoutParams(buttonThreeLayoutParams);
        buttonThree.setPadding(0, 0, 0, 0);
        buttonThree.setBackgroundDrawable(null);
        buttonThree.setTextColor(-1);
        rootLayout.addView(buttonOne);
        rootLayout.addView(buttonTwo);
        rootLayout.addView(buttonThree);
        rootLayout3.addView(rootLayout);

    }

    protected void onStart()
    {
        // selectedTab is set before super.onStart so the superclass start logic already sees this
        // screen's tab.
        selectedTab = 2;
        switch(pendingRequest)
        {
        default:
            super.onStart();
            break;
        }
    }


    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        switch(j)
        {
        default:
            break;

        // -1 is Activity.RESULT_OK; the Intent must carry extras, and any other result code leaves
        // resultValue unchanged.
        case -1:
            resultValue = intent.getExtras().getString(UiConstants.KEY_RESULT);
            break;
        }
    }
}
