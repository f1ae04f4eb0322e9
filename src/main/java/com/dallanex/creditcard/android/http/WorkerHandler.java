/*
 * Performs one HTTP request per message on a worker thread and reports back to the event's
 * callback Handler. Method 1 posts params as a UTF-8 form and reads the body as text; method 3
 * streams a GET body to a file; method 2 reads a GET body as text; any other value counts as
 * failure. Success goes to the callback with what 1. A failure either re-enters the dispatcher
 * while retryCount lasts or is reported with what 0. Every message ends by clearing this worker's
 * bit in busyMask so the dispatcher can reuse it.
 */
package com.dallanex.creditcard.android.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class WorkerHandler extends Handler {
	final WorkerThread worker;

	WorkerHandler(WorkerThread worker, Looper looper) {
		super(looper);
		this.worker = worker;
	}

	@Override
	public void handleMessage(Message msg) {
		ResponseEvent event = (ResponseEvent) msg.obj;
		boolean error = false;
		HttpUriRequest request = null;
		// Any method other than 1 becomes a bare GET on the URL, and its params are not sent.
		if (event.method == 1) {
			HttpPost post = new HttpPost(event.url);
			try {
				post.setEntity(new UrlEncodedFormEntity(event.params, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				error = true;
			}
			request = post;
		} else {
			HttpGet get = new HttpGet(event.url);
			request = get;
		}
		if (!error && event.method == 1) {
			try {
				// Reads up to 1024 chars at a time until end of stream, then stores the whole text
				// as event.result.
				StringBuffer sb = new StringBuffer();
				HttpResponse response = worker.httpClient.execute(request);
				InputStreamReader isr = new InputStreamReader(response
						.getEntity().getContent(), "utf-8");
				try {
					char[] ca = new char[1024];
					for (;;) {
						int count = isr.read(ca, 0, ca.length);
						if (count == -1)
							break;
						sb.append(ca, 0, count);
					}
					event.result = sb.toString();
				} finally {
					isr.close();
				}
			} catch (ClientProtocolException e) {
				error = true;
			} catch (IOException e) {
				error = true;
			}
		} else if (!error && event.method == 3) {
			try {
				HttpResponse response = worker.httpClient.execute(request);
				InputStream is = response.getEntity().getContent();
				FileOutputStream fos = null;
				try {
					// the first parameter holds the local target path
					String path = ((BasicNameValuePair) event.params.get(0)).getValue();
					File file = new File(path);
					// createNewFile does nothing if the file already exists; FileOutputStream then
					// truncates it.
					file.createNewFile();
					fos = new FileOutputStream(file);
					int ch;
					byte[] buffer = new byte[4096];
					while ((ch = is.read(buffer)) != -1)
						fos.write(buffer, 0, ch);
				} finally {
					// Closes the file first, and still closes the response stream if that close
					// throws.
					try {
						if (fos != null)
							fos.close();
					} finally {
						is.close();
					}
				}
				// result is only a marker here; the downloaded data is in the file.
				event.result = "success";
			} catch (ClientProtocolException e) {
				error = true;
			} catch (IOException e) {
				error = true;
			}
		} else if (!error && event.method == 2) {
			try {
				HttpResponse response = worker.httpClient.execute(request);
				event.result = EntityUtils.toString(response.getEntity(),
						"utf-8");
			} catch (ClientProtocolException e) {
				error = true;
			} catch (IOException e) {
				error = true;
			}
		} else {
			error = true;
		}
		if (!error) {
			if (event.callback != null) {
				Message handlerMessage = event.callback.obtainMessage(
						1, event);
				event.callback.sendMessage(handlerMessage);
			}
		} else {
			// Each retry uses up one count and goes back through the dispatcher after 1 s,
			// possibly to another worker. With retryCount 2, an event is tried three times in all.
			if (event.retryCount > 0) {
				event.retryCount -= 1;
				Message message = Message.obtain();
				message.obj = event;
				worker.owner.dispatcherHandler.sendMessageDelayed(message,
						1000);
			} else {
				// A failure with no callback is dropped here.
				if (event.callback != null) {
					// busy state 0: normal, 1: failures already reported
					synchronized (worker.owner) {
						if (worker.owner.busyState == 0) {
							worker.owner.busyState = 1;
							// States 0 and 1 both queue the event and report what 0; state 0 also
							// moves to 1, and a 1234 message to the dispatcher sets it back to 0.
							worker.owner.pendingQueue.add(event);
							Message handlerMessage = event.callback
									.obtainMessage(0, event);
							event.callback.sendMessage(handlerMessage);
						} else if (worker.owner.busyState == 1) {
							worker.owner.pendingQueue.add(event);
							Message handlerMessage = event.callback
									.obtainMessage(0, event);
							event.callback.sendMessage(handlerMessage);
						} else {
							// Any other state holds the event back and re-dispatches it after 3 s
							// without reporting.
							Message message = Message.obtain();
							message.obj = event;
							worker.owner.dispatcherHandler.sendMessageDelayed(
									message, 3000);
						}
					}
				}
			}
		}
		// Runs on every path, after any callback message has been sent.
		synchronized (worker.owner) {
			worker.owner.busyMask &= ~(1 << worker.workerIndex);
		}
	}
}
