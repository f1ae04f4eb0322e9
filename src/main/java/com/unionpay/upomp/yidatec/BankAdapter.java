/*
 * Adapter for a BankDialog's card list, one row per BankInfo2 added through addCard. getView
 * labels each row and wires three listeners: BankCardClickListener and BankCardItemClickListener2
 * return the card to the dialog's caller, and BankCardCheckListener keeps a single radio button
 * checked by updating the shared selected field.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

import java.util.ArrayList;
import java.util.List;

public final class BankAdapter extends BaseAdapter {
    BankDialog dialog;
    private Context context;

    List cards = new ArrayList();
    /**
     * Row position of the checked card, or -1 while none is checked.
     */
    int selected = -1;

    public BankAdapter(BankDialog dialog0, Context ctx) {
        dialog = dialog0;
        context = ctx;
    }

    public final void addCard(BankInfo2 card) {
        cards.add(card);
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        BankInfo2 card = (BankInfo2) cards.get(position);
        View view2 = BankDialog.createListItem(dialog, context, position);
        // -1 is LayoutParams.MATCH_PARENT, so the parent list fills its container in both
        // directions.
        parent.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TextView textView = (TextView) view2.findViewById(2131034163);
        textView.setText(card.bankName);
        String text = card.bankName;
        // Example: bank "ABC", type "00", number ending "7890" and defaultFlag 1 give "ABC" +
        // CARD_TYPE_SUFFIXES[0] + "7890" + DEFAULT_CARD_SUFFIX; other types get no type suffix,
        // and a number under four characters makes the substring below throw.
        if ("00".equals(card.cardType)) {
            text = new StringBuilder(String.valueOf(text)).append(UiConstants.CARD_TYPE_SUFFIXES[0]).toString();
        } else if ("01".equals(card.cardType)) {
            text = new StringBuilder(String.valueOf(text)).append(UiConstants.CARD_TYPE_SUFFIXES[1]).toString();
        }
        // show only the last four digits of the card number
        String text2 = new StringBuilder(String.valueOf(text)).append(card.cardNumber.substring(card.cardNumber.length() - 4)).toString();
        if (card.defaultFlag == 1) {
            text2 = new StringBuilder(String.valueOf(text2)).append(UiConstants.DEFAULT_CARD_SUFFIX).toString();
            // Only the first default card claims the selection, and only while nothing is
            // selected, so a choice made earlier survives later redraws.
            if (selected == -1) {
                selected = position;
            }
        }

        textView.setText(text2);
        // the radio button of each row carries the row position as its id
        RadioButton button = ((RadioButton) view2.findViewById(position));
        button.setOnClickListener(new BankCardClickListener(this, position));
        button.setFocusable(false);
        button.setOnCheckedChangeListener(new BankCardCheckListener(this, position));
        // The check listener is already attached, so this fires BankCardCheckListener, which does
        // nothing because selected already equals position.
        if (selected == position) {
            button.setChecked(true);
        }

        view2.setOnClickListener(new BankCardItemClickListener2(this, position));
        return view2;
    }
}
