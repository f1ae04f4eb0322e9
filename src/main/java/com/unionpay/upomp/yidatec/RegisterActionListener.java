/*
 * Click handler that opens the registration protocol page by calling
 * RegisterActivity.openProtocolPage with the activity given when it was built.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterActionListener implements View.OnClickListener {
    private RegisterActivity activity;

    public RegisterActionListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onClick(View view) {
        RegisterActivity.openProtocolPage(this.activity);
    }
}
