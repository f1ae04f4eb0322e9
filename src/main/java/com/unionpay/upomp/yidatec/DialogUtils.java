/*
 * Serves both as the row holder for CardListAdapter, keeping its label view, and as a request
 * helper. For a non-empty URL with a handler, the helper starts a BitmapLoader thread; for an
 * empty URL it sends message 3 to the handler at once; with a null handler nothing happens.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

public class DialogUtils
{
    TextView label;
    private BankCardActivity activity;

    public DialogUtils() {}

    public static void startRequest(String url, Handler handler, int arg1, int arg2, boolean flag)
    {
        if (!TextUtils.isEmpty(url) && handler != null)
        {
            (new Thread(new BitmapLoader(url, false, handler, 0, 0))).start();
        }
        else if (handler != null)
        {
            handler.obtainMessage(3, 0, 0, null).sendToTarget();
        }
    }

    DialogUtils(BankCardActivity cardActivity)
    {
        activity = cardActivity;
    }
}
