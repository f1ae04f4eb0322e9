/*
 * Handles taps on the mode "5" spinner button: it paints the row focused, runs
 * spinnerClickCallback if one is set, and then takes focus as if from a touch, so
 * ButtonFocusListener keeps the highlight until focus leaves.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
    private InputField inputField;

    ButtonClickListener(InputField field)
    {
        inputField = field;
    }

    @Override
    public final void onClick(View view)
    {
        inputField.inputContainer.setBackgroundDrawable(inputField.focusedBackground);

        if (inputField.spinnerClickCallback != null)
        {
            inputField.spinnerClickCallback.onClick(view);
        }

        inputField.spinnerButton.requestFocusFromTouch();
    }
}
