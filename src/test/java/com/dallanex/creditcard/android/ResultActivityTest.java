/*
 * Shows ResultActivity for the failure results 3 and 4, each with a PayInfo carrying the server's
 * code and message, and checks the text, icon and buttons each result gets.
 */
package com.dallanex.creditcard.android;

import static com.dallanex.creditcard.android.CardFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	private static ResultActivity show(int result) {
		Intent intent = new Intent().putExtra("result", result)
				.putExtra("com.dallanex.creditcard.android.data.payInfo", new PayInfo("00060026", "暂不支持该卡"));
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	/**
	 * Reads the resource id the result image's drawable was created from, so icons are compared by
	 * resource.
	 */
	private static int iconOf(ResultActivity a) {
		return shadowOf(((ImageView) view(a, "ump_result_img")).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aFailureShowsTheServersMessageAndReturnsUnpaid() {
		ResultActivity retry = show(3);
		// Result 3 formats the PayInfo as 错误码： plus the code, a newline, then 提示： plus the
		// message; its back-to-confirm button finishes the screen.
		assertEquals("错误码：00060026\n提示：暂不支持该卡", ((TextView) view(retry, "ump_result_errorinfo")).getText().toString());
		assertEquals(CardFlow.id(retry, "drawable", "ump_icon_pay_failure"), iconOf(retry));
		view(retry, "ump_result_back_confirm").performClick();
		assertTrue(retry.isFinishing());

		ResultActivity error = show(4);
		assertEquals(View.GONE, view(error, "ump_result_content").getVisibility());
		assertEquals(CardFlow.id(error, "drawable", "ump_icon_error"), iconOf(error));
		view(error, "ump_result_back_app").performClick();
		// Result 4 hides the content block and returns dallanexPayResult 2 to the app, where a
		// paid order returns 0.
		assertEquals(2, shadowOf(error).getNextStartedActivity().getIntExtra("dallanexPayResult", -1));
	}
}
