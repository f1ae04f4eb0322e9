/*
 * Downloads an image on whichever thread runs it and posts it to the Handler as message 0,
 * carrying arg1 and arg2 so the receiver can tell requests apart. The body is read byte by byte
 * into memory and decoded with BitmapFactory. When rounded is set, the bitmap then goes through
 * CommonUtil.resizeBitmap with 10.0F. Data that cannot be decoded sends a null bitmap. A non-200
 * reply or an IOException sends nothing, so the receiver must not wait for a reply.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class BitmapLoader implements Runnable {

	private final String url;
	private final boolean rounded;
	private final Handler handler;
	private final int arg1;
	private final int arg2;

	public BitmapLoader(String p_url, boolean isRounded, Handler p_handler, int arg1, int arg2) {
		this.url = p_url;
		this.rounded = isRounded;
		this.handler = p_handler;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public final void run() {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			// The connection comes from HttpWorker, so it has the same network check, WAP proxy,
			// shared cookie and 60-second timeouts as API requests.
			conn = HttpWorker.openHttpConnection(url, "GET");
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while (true) {
					int data = is.read();
					if (data == -1)
						break;
					baos.write(data);
				}
				baos.flush();
				byte[] buffer = baos.toByteArray();
				baos.close();
				Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length);
				if (bitmap == null)
					handler.obtainMessage(0, arg1, arg2, null).sendToTarget();
				else {
					if (rounded)
						bitmap = CommonUtil.resizeBitmap(bitmap,
								10.0F);
					// If resizing returns null, no message is sent at all, not even a null one.
					if (bitmap != null)
						handler.obtainMessage(0, arg1, arg2, bitmap).sendToTarget();
				}
			}
		} catch (IOException e) {
			// a failed download sends no message
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (conn != null)
				conn.disconnect();
		}
	}
}
