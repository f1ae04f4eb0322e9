/*
 * Handles a choice in the nickname dialog by showing the chosen text and showing or hiding the
 * custom-nickname row.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

final class RegisterDialogItemListener implements DialogInterface.OnClickListener {
    private RegisterDialogListener parent;

    RegisterDialogItemListener(RegisterDialogListener registerDialogListener) {
        this.parent = registerDialogListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Index i is read from the suggestion list, so that list must hold its entries in the same
        // order as the dialog's adapter.
        RegisterActivity.getNickNameRow(this.parent.activity).setSpinnerText((String) RegisterActivity.getSuggestionList(this.parent.activity).get(i));
        if (((String) RegisterActivity.getSuggestionList(this.parent.activity).get(i)).equals(UiConstants.CUSTOM_NICKNAME_OPTION)) {
            // 0 is View.VISIBLE; the else branch uses 8, View.GONE.
            RegisterActivity.getCustomNicknameRow(this.parent.activity).setVisibility(0);
        } else {
            RegisterActivity.getCustomNicknameRow(this.parent.activity).setVisibility(8);
        }
    }
}
