/*
 * Handles taps on the editable input: it paints the row container with the focused background,
 * then passes the tapped view to the row's inputClickCallback when one is set.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class InputClickListener implements View.OnClickListener
{
    private InputField inputField;

    InputClickListener(InputField field)
    {
        inputField = field;
    }

    @Override
    public final void onClick(View view)
    {
        inputField.inputContainer.setBackgroundDrawable(inputField.focusedBackground);

        if (inputField.inputClickCallback != null)
        {
            inputField.inputClickCallback.onClick(view);
        }
    }
}
