/*
 * Click handler that opens the Util2 screen for the confirm password of a RegisterActivity,
 * passing its current value and the confirm row's maximum length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RegisterSecondKeyboardListener implements ViewClickCallback {
    private RegisterActivity activity;

    public RegisterSecondKeyboardListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        RegisterActivity.getPasswordRow(this.activity).setInputEnabled(false);
        RegisterActivity.getConfirmPasswordRow(this.activity).setInputEnabled(false);
        Intent intent = new Intent(this.activity, Util2.class);
        intent.putExtra(UiConstants.EXTRA_KEYBOARD_VALUE, RegisterActivity.getConfirmPassword(this.activity));
        intent.putExtra("MAXLENGTH", RegisterActivity.getConfirmPasswordRow(this.activity).maxLength);
        // Request code 102 marks the reply as the confirm password, apart from 101 used for the
        // first password.
        this.activity.startActivityForResult(intent, 102);
    }
}
