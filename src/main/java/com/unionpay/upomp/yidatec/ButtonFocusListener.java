/*
 * Keeps the row container's background in step with focus on the spinner button: the focused
 * drawable while the button holds focus, and the normal drawable once it loses focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class ButtonFocusListener implements View.OnFocusChangeListener
{
    private InputField inputField;

    ButtonFocusListener(InputField field)
    {
        inputField = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            inputField.inputContainer.setBackgroundDrawable(inputField.focusedBackground);
        }
        else
        {
            inputField.inputContainer.setBackgroundDrawable(inputField.normalBackground);
        }
    }
}
