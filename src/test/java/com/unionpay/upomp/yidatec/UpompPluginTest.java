package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Xml;
import android.view.View;

import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpompPluginTest {

	// The order the app hands over on channel 2: the plug-in reads merchantId, merchantOrderId and
	// merchantOrderTime (the other tag names are hidden in its code).
	static Intent order() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		intent.putExtra("xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"SubmitOrder.Rsp\">"
				+ "<merchantId>898000000000001</merchantId><merchantOrderId>20240101120000123</merchantOrderId>"
				+ "<merchantOrderTime>20240101120000</merchantOrderTime></upomp>");
		intent.putExtra("sign", "0123456789ABCDEF");
		return intent;
	}

	@Before
	public void freshPlugin() {
		// The plug-in keeps its state in statics: each test starts from a fresh process's state.
		com.unionpay.upomp.yidatec.controller.ActivityController.reset();
		com.unionpay.upomp.yidatec.controller.ActivityController.appContext = null;
		SplashActivity.getOrderInfo();
	}

	@Test
	public void splashShowsTheLoadingPageReadsTheOrderAndReportsTheUnreachableServer() throws Exception {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, order()).setup();
		SplashActivity splash = c.get();
		View progress = splash.findViewById(4369);
		assertNotNull(progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The order is read on the splash thread; the init request then fails (the server's address
		// is hidden) and the plug-in shows its error alert.
		AlertDialog alert = null;
		for (long end = System.currentTimeMillis() + 10000; alert == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			alert = ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(20);
		}
		assertNotNull(alert);
		assertTrue(alert.isShowing());
		assertEquals("20240101120000123", SplashActivity.getOrderInfo().merchantOrderId);
		assertEquals("0123456789ABCDEF", SplashActivity.sign);
	}

	@Test
	public void payResultHandsTheAppRootUpompWithRespCode() throws Exception {
		SplashActivity.getOrderInfo().merchantId = "898000000000001";
		SplashActivity.getOrderInfo().respCode = "1234";
		String result = UPOMP.getPayResult();
		// Read the way the app reads it: respCode up to the end of upomp.
		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader(result));
		String root = null, code = null;
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e == XmlPullParser.START_TAG && root == null)
				root = p.getName();
			else if (e == XmlPullParser.START_TAG && p.getName().equalsIgnoreCase("respCode"))
				code = p.nextText();
		}
		assertEquals("upomp", root);
		assertEquals("1234", code);
	}
}
