/*
 * Click handler that flips the activity's agreed flag, true to false or false to true, then
 * redraws the agreement icon to match.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterToggleListener implements View.OnClickListener {
    private RegisterActivity activity;

    public RegisterToggleListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onClick(View view) {
        if (RegisterActivity.isAgreed(this.activity)) {
            RegisterActivity.setAgreed(this.activity, false);
        } else {
            RegisterActivity.setAgreed(this.activity, true);
        }
        RegisterActivity.refreshAgreementIcon(this.activity);
    }
}
