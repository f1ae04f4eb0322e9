/*
 * Keeps the row background in step with focus on the editable input, switching between the focused
 * and normal drawables that InputField loaded once. buildView registers it only on the
 * non-password input, so the masked view uses its own focus listener.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class EditFocusListener implements View.OnFocusChangeListener
{
    private InputField inputField;

    EditFocusListener(InputField field)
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

        // no focus callback is ever set, so this never runs
        FieldEventCallback callback = null;

        if (callback != null)
        {
            callback.onFocusChanged(view, hasFocus);
        }
    }
}
