/*
 * Tracks focus on the mode "4" progress container: gaining focus paints the row as focused, and
 * losing focus moves focus, as if from a touch, onto the focusable icon view.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class ImageFocusListener implements View.OnFocusChangeListener
{
    private InputField inputField;

    ImageFocusListener(InputField field)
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
            inputField.iconView.requestFocusFromTouch();
        }
    }
}
