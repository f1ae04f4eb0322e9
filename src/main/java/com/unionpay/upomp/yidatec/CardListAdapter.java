/*
 * Turns a list of BankCardInfo objects into rows built by the activity, each showing one summary
 * line: the masked prefix, the card type name, the last four digits and a default marker. Rows are
 * reused: a new row gets a DialogUtils holder that caches its label view in the view tag, and
 * later calls read it back. Every call resets the background first, so a highlight never carries
 * over onto a reused row.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

import java.util.ArrayList;

public final class CardListAdapter extends ArrayAdapter
{
    private BankCardActivity activity;

    public CardListAdapter(BankCardActivity cardActivity, Context context, ArrayList cards)
    {
        super(context, 0, cards);
        activity = cardActivity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        DialogUtils holder;

        if (convertView == null)
        {
            // A new row comes from the activity's createHeaderLayout, and the holder looks up its
            // label by resource id.
            convertView = activity.createHeaderLayout();
            holder = new DialogUtils(activity);
            holder.label = (TextView)convertView.findViewById(2131034222);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DialogUtils)convertView.getTag();
        }

        convertView.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png"));
        BankCardInfo card = (BankCardInfo)getItem(position);
        String title = card.getMaskedPrefix();

        // Types "00" and "01" append the first and second entries of cardTypeNames; any other type
        // adds no name. For example, prefix "P", type "01", number "1234567890" and default flag 1
        // give "P" + cardTypeNames[1] + "7890" + defaultCardSuffix.
        if ("00".equals(card.getCardType()))
        {
            title = title + UiConstants.cardTypeNames[0];
        }
        else if ("01".equals(card.getCardType()))
        {
            title = title + UiConstants.cardTypeNames[1];
        }

        // only the last four digits of the card number are shown
        if (card.getCardNumber().length() > 4)
        {
            title = title + card.getCardNumber().substring(card.getCardNumber().length() - 4);
        }

        if (card.getDefaultFlag() == 1)
        {
            title = title + UiConstants.defaultCardSuffix;
        }

        holder.label.setText(title);

        if (card.isSelected())
        {
            convertView.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_click_40.png"));
        }

        return convertView;
    }
}
