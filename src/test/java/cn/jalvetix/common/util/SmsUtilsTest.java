/*
 * Checks that sendSms starts a chooser titled with its last argument, wrapping an ACTION_SENDTO
 * intent to sms: plus the number, with the text in the sms_body extra.
 */
package cn.jalvetix.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsUtilsTest {

	@Test
	public void sendSmsStartsChooserOverSmsIntent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SmsUtils.sendSms(activity, "10086", "今晚七点的票", "发送短信");

		// getNextStartedActivity removes the intent it returns, so the later call reads the second
		// send.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("发送短信", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("sms:10086"), sms.getData());
		assertEquals("今晚七点的票", sms.getStringExtra("sms_body"));

		// A null number still starts an intent, addressed to a bare sms: URI.
		SmsUtils.sendSms(activity, null, "今晚七点的票", "发送短信");
		sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Uri.parse("sms:"), sms.getData());
	}
}
