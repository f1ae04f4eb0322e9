/*
 * Keeps BankAdapter's radio buttons mutually exclusive: when a row becomes checked and differs
 * from the stored selection, the old row's button is unchecked and the new row recorded.
 */
package com.unionpay.upomp.yidatec;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class BankCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    private BankAdapter adapter;
    private final int position;

    BankCardCheckListener(BankAdapter ad, int i) {
        adapter = ad;
        position = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        if (isChecked && adapter.selected != position) {
            if (adapter.selected != -1) {
                // This works because each row's radio button id equals its position; findViewById
                // returns null when no such view is attached, which the check tolerates.
                RadioButton button = (RadioButton) adapter.dialog.findViewById(adapter.selected);
                if (button != null) {
                    button.setChecked(false);
                }
            }

            // Under that id scheme getId equals the row position, so checking row 2 stores 2.
            adapter.selected = checkbox.getId();
        }
    }
}
