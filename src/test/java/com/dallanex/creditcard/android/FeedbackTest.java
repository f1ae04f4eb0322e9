/*
 * Sends feedback through the shared event dispatcher against the stub server and checks what the
 * server's feedback list records. Replies arrive as messages to a main-looper Handler, which turns
 * each one into a "what result" string. Each step waits for the answer count to grow before it
 * asserts.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallanex.creditcard.android.http.EventDispatcher;
import com.dallanex.creditcard.android.http.ResponseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CardPayServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void feedbackIsKeptWithTheDeviceFieldsAndOneWithoutContentsIsRefused() throws Exception {
		StubServer.start();
		List<String> answers = new ArrayList<>();
		Handler caller = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.what + " " + ((ResponseEvent) msg.obj).result);
			}
		};
		EventDispatcher dispatcher = EventDispatcher.getInstance(RuntimeEnvironment.getApplication());
		// The list's size before sending is the index the new entry lands at, so entries left by
		// other tests don't matter.
		int kept = CardPayServer.FEEDBACK.size();
		dispatcher.sendFeedback("The bank list loads slowly", caller);
		CardFlow.waitUntil(() -> answers.size() == 1);
		assertEquals("1 {\"retCode\":\"0000\",\"retMsg\":\"\"}", answers.get(0));
		Map<String, String> feedback = CardPayServer.FEEDBACK.get(kept);
		assertEquals("The bank list loads slowly", feedback.get("contents"));
		assertEquals("35", feedback.get("sdkVersion"));
		assertTrue(feedback.keySet().containsAll(List.of("postTime", "mobileType", "screenRect", "apkVersion")));

		// Null contents get reply code 00060001, and the count staying at kept + 1 shows nothing
		// was stored for them.
		dispatcher.sendFeedback(null, caller);
		CardFlow.waitUntil(() -> answers.size() == 2);
		assertTrue(answers.get(1).startsWith("1 {\"retCode\":\"00060001\""));
		assertEquals(kept + 1, CardPayServer.FEEDBACK.size());
	}
}
