/*
 * Builds the user screen's two-tab strip, login and register, sized from the screen width, and
 * highlights a tab in onStart according to the static selectedTab3. As a LoginResultListener it
 * also receives SMS request results. On success it builds a URL from the session's base URL, the
 * response's path and the session id and passes it to showMessage. In this class showMessage does
 * nothing, so the result only takes effect where a subclass overrides it.
 */
package com.unionpay.upomp.yidatec.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.LoginResultListener;
import com.unionpay.upomp.yidatec.SendSmsRequest;
import com.unionpay.upomp.yidatec.Session;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.UserToLoginListener;
import com.unionpay.upomp.yidatec.UserToRegisterListener;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;

public class UserActivity extends ActivityController implements LoginResultListener
{

    /**
     * Static and shared by every instance; its starting value -1 matches no case in selectTab, so
     * onStart leaves both tab backgrounds unchanged.
     */
    public static int selectedTab3 = -1;
    private static EditText inputField = null;
    private Button tabOneButton, tabTwoButton;
    private String resultValue;
    protected RelativeLayout rootLayout4;

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // The strip height scales with screen width, e.g. 480 gives 480*84/480 = 84 and 720 gives
        // 120960/480 = 126, with integer division.
        rootLayout4 = ViewFactory.createBackgroundLayout(this, screenWidth * 84 / 480, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rootLayoutParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
        rootLayoutParams.addRule(14);
        rootLayoutParams.addRule(15);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(rootLayoutParams);
        tabOneButton = new Button(this);
        tabOneButton.setText(UiConstants.TEXT_LOGIN);
        tabOneButton.setGravity(17);
        tabOneButton.setOnClickListener(new UserToLoginListener(this));
        // Height is three twenty-seconds of the width inside the margins, truncated; e.g. width
        // 480 with margins summing to 20 gives 460*3/22 = 62. Both tabs have weight 1 and so get
        // equal shares.
        LayoutParams tabOneBtnLayouParams = new LayoutParams(-1, (screenWidth - UiConstants.MARGIN_RIGHT - UiConstants.MARGIN_LEFT) * 3 / 22, 1F);
        tabOneButton.setLayoutParams(tabOneBtnLayouParams);
        tabOneButton.setPadding(0, 0, 0, 0);
        tabOneButton.setBackgroundDrawable(null);
        tabOneButton.setTextColor(-1);
        tabTwoButton = new Button(this);
        tabTwoButton.setText(UiConstants.TEXT_REGISTER);
        tabTwoButton.setGravity(17);
        tabTwoButton.setOnClickListener(new UserToRegisterListener(this));
        LayoutParams tabTwoBtnLayoutParams = new LayoutParams(-1, (screenWidth - UiConstants.MARGIN_RIGHT - UiConstants.MARGIN_LEFT) * 3 / 22, 1F);
        tabTwoButton.setLayoutParams(tabTwoBtnLayoutParams);
        tabTwoButton.setPadding(0, 0, 0, 0);
        tabTwoButton.setBackgroundDrawable(null);
        tabTwoButton.setTextColor(-1);
        rootLayout.addView(tabOneButton);
        rootLayout.addView(tabTwoButton);
        rootLayout4.addView(rootLayout);
    }

    protected void onStart()
    {
        selectedTab = 2;
        // Runs after onCreate has created both buttons and before super.onStart, so the chosen
        // highlight is in place as the screen starts.
        selectTab(selectedTab3);
        super.onStart();

    }

    /**
     * 1 highlights login, 2 highlights register, 3 shows both unselected, and any other value
     * leaves the backgrounds as they were; each call loads new drawables.
     */
    protected final void selectTab(int i)
    {
        switch(i)
        {
        default:
            break;

        case 1:
            tabOneButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_on.png"));
            tabTwoButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_default.png"));
            break;

        case 2:
            tabOneButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_default.png"));
            tabTwoButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_on.png"));
            break;

        case 3:
            tabOneButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_default.png"));
            tabTwoButton.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_default.png"));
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

        // -1 is RESULT_OK and needs an Intent with extras; other codes leave resultValue
        // unchanged.
        case -1:
            resultValue = intent.getExtras().getString(UiConstants.KEY_RESULT);
            break;
        }
    }

    /**
     * Empty in this class; it is not final, so a subclass can supply the display for
     * showRequest's result.
     */
    public void showMessage(String s){
    }

    @Override
    public final void showRequest(SendSmsRequest request) {
        // request.code must be non-null, since equals is called on it.
        if (request.code.equals(UiConstants.RESPONSE_SUCCESS)) {
            // Concatenated in this order: base URL, the response's path, PARAM_SEPARATOR, then
            // the current session id.
            String s = (new StringBuilder(String.valueOf(Session.getBaseUrl()))).append(request.path).append(UiConstants.PARAM_SEPARATOR).append(UserSession.getAccountNo()).toString();

            showMessage(s);
        } else {
            // On failure null is passed, so any override of showMessage must accept null.
            showMessage(null);
        }
    }

}
