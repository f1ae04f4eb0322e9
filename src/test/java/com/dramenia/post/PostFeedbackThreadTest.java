/*
 * Runs PostFeedbackThread against the stub feedback server and checks the outcome two ways: the
 * postFeedbackFinished broadcast and where the feedback lands in shared preferences. On success
 * the entry moves from feedback_temp to feedback_sent with the server's id. On a failed connection
 * it is recorded in feedback_failed.
 */
package com.dramenia.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.FeedbackServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostFeedbackThreadTest {

	@BeforeClass
	public static void startServer() throws IOException {
		StubServer.start();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Registers a non-exported receiver before starting the thread, so the broadcast can't be
	 * missed. The one-slot array lets the anonymous receiver hand the intent back.
	 */
	private static Intent post(JSONObject feedback) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final Intent[] got = new Intent[1];
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				got[0] = intent;
			}
		}, new IntentFilter("postFeedbackFinished"), Context.RECEIVER_NOT_EXPORTED);
		new PostFeedbackThread(feedback, context).start();
		// Broadcasts reach the receiver only while the main looper runs, so the loop idles it
		// every 20 ms until the intent arrives or 30 seconds pass.
		for (long end = System.currentTimeMillis() + 30000; got[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no postFeedbackFinished broadcast", got[0]);
		return got[0];
	}

	@Test
	public void sentFeedbackReachesServerAndIsStoredWithItsId() throws Exception {
		// Seeds a temp entry under the same sequence number so the test can see the thread remove
		// it.
		prefs("feedback_temp").edit().putString("7", "{}").commit();
		Intent done = post(new JSONObject().put("type", "new_feedback").put("sequence_num", "7").put("note", "座位太挤"));

		assertEquals("succeed", done.getStringExtra("PostFeedbackBroadcast"));
		assertEquals("feedback", done.getStringExtra("type"));
		String id = done.getStringExtra("feedback_id");
		JSONObject kept = new JSONObject(FeedbackServer.feedback(id));
		assertEquals("座位太挤", kept.getString("note"));
		// The server's copy carries status sending, while the local copy kept under sequence
		// number 7 is marked sent.
		assertEquals("sending", kept.getString("status"));
		JSONObject stored = new JSONObject(prefs("feedback_sent").getString("7", null));
		assertEquals(id, stored.getString("feedback_id"));
		assertEquals("sent", stored.getString("status"));
		assertFalse(prefs("feedback_temp").contains("7"));
	}

	@Test
	public void failedPostIsStoredAsFailed() throws Exception {
		// Binding port 0 picks a free port, and closing it leaves nothing listening there; the
		// proxy below points at that port so the connection fails.
		ServerSocket closed = new ServerSocket(0);
		final int port = closed.getLocalPort();
		closed.close();
		ProxySelector original = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		Intent done;
		try {
			done = post(new JSONObject().put("type", "new_feedback").put("sequence_num", "8"));
		} finally {
			// The default ProxySelector is process-wide, so it is restored even if post throws.
			ProxySelector.setDefault(original);
		}

		assertEquals("fail", done.getStringExtra("PostFeedbackBroadcast"));
		assertEquals("8", done.getStringExtra("sequence_num"));
		assertNull(done.getStringExtra("feedback_id"));
		assertEquals("failed", new JSONObject(prefs("feedback_failed").getString("8", null)).getString("status"));
		assertFalse(prefs("feedback_sent").contains("8"));
	}
}
