/*
 * Builds the signed send-SMS request carrying an ID and a type, and parses the reply's response
 * code, message and result. The constructor serializes and signs once into requestBytes;
 * parseResponse stores the result text in the public path field.
 */
package com.unionpay.upomp.yidatec;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 发送短信请求
 **/
public final class SendSmsRequest extends UserSession {

	/**
	 * Holds the reply's TAG_RESULT text after parsing; null until then or if the reply lacks that
	 * tag.
	 */
	public String path;

	public SendSmsRequest(MessageHandler polo, String id, String type) {
		super(polo);
		servicePath = UiConstants.PATH_SEND_SMS;

		// 构造私有报文
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			// 私有报文头
			writeHeader(serializer, REQ_SEND_SMS);
			// 结果
			serializer.startTag("", TAG_RESULT);
			serializer.text("");
			serializer.endTag("", TAG_RESULT);
			// 业务报文头
			serializer.startTag("", TAG_ID);
			serializer.text(id);
			serializer.endTag("", TAG_ID);
			serializer.startTag("", TAG_TYPE);
			serializer.text(type);
			serializer.endTag("", TAG_TYPE);
			// 响应代码
			serializer.startTag("", TAG_RESP_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESP_CODE);
			// 响应消息
			serializer.startTag("", TAG_RESP_MSG);
			serializer.text("");
			serializer.endTag("", TAG_RESP_MSG);

			// 结束私有报文头
			serializer.endTag("", TAG_ROOT);
			serializer.endDocument();

			// Encoded in the platform default charset; on failure the exception is logged and
			// requestBytes is not assigned here.
			requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();
		} catch (Exception e) {
			Log.e("SendSmsRequest", "Failed to build send SMS request", e);
		}
	}

	/** 解析服务响应报文 */
	@Override
	protected final void parseResponse(InputStream in) throws IOException,
			XmlPullParserException {

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, ENCODING);

		// 解析服务报文
		boolean done = false;
		int eventType = parser.getEventType();
		// Reading ends at the closing root tag or document end; tag names match
		// case-insensitively.
		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// 标签开头
				String tag = parser.getName();
				if (tag.equalsIgnoreCase(TAG_RESP_CODE)) {
					// 返回码
					code = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_RESP_MSG)) {
					// 返回信息
					message = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_RESULT)) {
					// 结果
					path = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				// 标签结束
				if (parser.getName().equalsIgnoreCase(TAG_ROOT)) {
					// 结束解析
					done = true;
				}
				break;
			}
			eventType = parser.next();
		}

	}
}
