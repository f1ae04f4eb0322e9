/*
 * Confirm button for the certification step: the number from getBankCardNumber is checked with
 * CommonUtil.checkPhoneNumber, then the typed code is checked against the activity's phone value,
 * and only when both checks return an empty string does CardActivity open for result with the
 * number, code and card as extras. Each failed check shows its message in an alert with
 * INPUT_ERROR_CODE and stops there.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    private CertificationActivity activity;

    public ConfirmClickListener(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        String cardNumber = CertificationActivity.getBankCardNumber(activity);
        String error1 = CommonUtil.checkPhoneNumber(cardNumber);
        // An empty string means the check passed; any other text is the message shown to the user.
        if (!error1.equals("")) {
            activity.showAlert(error1, UiConstants.INPUT_ERROR_CODE);
        } else {
            String code_ = CertificationActivity.getSendCodeItem(activity).getText().toString();
            String error2 = CommonUtil.validatePasswordMatch(code_, CertificationActivity.getPhone(activity));
            if (!error2.equals("")) {
                activity.showAlert(error2, UiConstants.INPUT_ERROR_CODE);
            } else {
                Intent intent = new Intent(activity, CardActivity.class);
                intent.putExtra(UserSession.EXTRA_CARD_NUMBER, cardNumber);
                intent.putExtra(UserSession.EXTRA_VERIFY_CODE, code_);
                intent.putExtra(UserSession.EXTRA_CARD, CertificationActivity.getCard(activity));
                // 4369 is the request code CertificationActivity must match in onActivityResult to
                // handle CardActivity's result.
                activity.startActivityForResult(intent, 4369);
            }
        }
    }
}
