/*
 * Click handler that opens the Util2 screen to enter the confirm password for a
 * PasswordChangeActivity, passing the current value and the field's length limit.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class PasswordChangeKeyboardListener implements ViewClickCallback {
    private PasswordChangeActivity activity;

    public PasswordChangeKeyboardListener(PasswordChangeActivity passwordChangeActivity) {
        this.activity = passwordChangeActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        PasswordChangeActivity.getOldPasswordField(this.activity).setInputEnabled(false);
        PasswordChangeActivity.getNewPasswordField(this.activity).setInputEnabled(false);
        PasswordChangeActivity.getConfirmPasswordField(this.activity).setInputEnabled(false);
        // The confirm field's text is copied into the activity's stored value first, so the extra
        // below carries what is on screen at the time of the click.
        PasswordChangeActivity.setConfirmPasswordValue(this.activity, PasswordChangeActivity.getConfirmPasswordField(this.activity).getText());
        Intent intent = new Intent(this.activity, Util2.class);
        intent.putExtra(UiConstants.EXTRA_KEYBOARD_VALUE, PasswordChangeActivity.getConfirmPasswordValue(this.activity));
        intent.putExtra("MAXLENGTH", PasswordChangeActivity.getConfirmPasswordField(this.activity).maxLength);
        // Request code 12 is how the activity's result handler tells this reply apart from other
        // screens it starts.
        this.activity.startActivityForResult(intent, 12);
    }
}
