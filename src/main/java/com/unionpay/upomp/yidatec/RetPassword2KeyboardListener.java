/*
 * Click handler that opens the Util2 screen for the new password of a RetPassword2Activity, with
 * input on both password fields turned off first.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RetPassword2KeyboardListener implements ViewClickCallback {
    private RetPassword2Activity activity;

    public RetPassword2KeyboardListener(RetPassword2Activity retPassword2Activity) {
        this.activity = retPassword2Activity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        RetPassword2Activity.getNewPwdConfirmField(this.activity).setInputEnabled(false);
        RetPassword2Activity.getPwdConfirmField(this.activity).setInputEnabled(false);
        Intent intent = new Intent(this.activity, Util2.class);
        intent.putExtra(UiConstants.EXTRA_KEYBOARD_VALUE, RetPassword2Activity.getNewPwd(this.activity));
        intent.putExtra("MAXLENGTH", RetPassword2Activity.getPwdConfirmField(this.activity).maxLength);
        // The value passed is getNewPwd, while the length limit comes from the confirm field's
        // maxLength; request code 10 lets the activity's result handler recognise this reply.
        this.activity.startActivityForResult(intent, 10);
    }
}
