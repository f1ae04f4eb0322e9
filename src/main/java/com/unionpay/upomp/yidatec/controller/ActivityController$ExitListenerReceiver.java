package com.unionpay.upomp.yidatec.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityController$ExitListenerReceiver extends BroadcastReceiver{
	
	private ActivityController controller;
	
	protected ActivityController$ExitListenerReceiver(ActivityController activityController){
		this.controller = activityController;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent){
		((Activity)ctx).finish();
	}
}
