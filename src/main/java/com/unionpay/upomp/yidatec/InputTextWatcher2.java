/*
 * Passes each finished edit, as the live Editable, to the row's textChangeListener; the hooks that
 * run before and during a change do nothing. textChangeListener must be set before the watched
 * text first changes.
 */
package com.unionpay.upomp.yidatec;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher2 implements TextWatcher
{
    private InputField inputField;

    public InputTextWatcher2(InputField field)
    {
        inputField = field;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable)
    {
        inputField.textChangeListener.onInputChanged(editable);
    }
}
