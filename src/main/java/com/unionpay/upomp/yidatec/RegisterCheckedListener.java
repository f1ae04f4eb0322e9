/*
 * Checked-change listener that ignores both the button and its new state, and only asks
 * RegisterActivity to redraw the agreement icon from its own state.
 */
package com.unionpay.upomp.yidatec;

import android.widget.CompoundButton;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private RegisterActivity activity;

    public RegisterCheckedListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RegisterActivity.refreshAgreementIcon(this.activity);
    }
}
