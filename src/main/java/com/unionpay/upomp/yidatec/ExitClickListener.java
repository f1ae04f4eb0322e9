/*
 * Dialog button handler that logs the user out through the controller, then broadcasts an intent
 * whose action is the application package name plus ".ExitListenerReceiver", so any receiver
 * registered for that action can react.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    private ActivityController controller;
    
    public ExitClickListener(ActivityController c) {
        controller = c;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.logout();
        
        Intent intent = new Intent(controller.getApplicationContext().getPackageName() + ".ExitListenerReceiver");
        controller.getApplicationContext().sendBroadcast(intent);
    }
}
