/*
 * Opens a chooser for apps that handle an SMS compose intent with the number and body filled in; a
 * null number becomes "sms:" with no recipient.
 */
package cn.jalvetix.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用ANDROID短信系统接口
 *
 */
public class SmsUtils {

	public static void sendSms(Context context,
			String telephoneNum, String content, String choserTitle){
		if(telephoneNum == null){
			telephoneNum = "";
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO
				,Uri.parse("sms:"+telephoneNum));
		intent.putExtra("sms_body", content);
		Intent chooser = Intent.createChooser(intent, choserTitle);
		context.startActivity(chooser);
	}
}
