/*
 * Builds the signed request that asks for an SMS code before binding a card, using the user ID,
 * bind ID, status and card number from a BankCardInfo, and parses the reply's response code and
 * message. The constructor does all serialization and signing up front; parseResponse runs later
 * on the reply stream.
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
 * 绑定银行卡获取短信验证码服务请求报文
 **/
public final class BindCardSmsRequest extends UserSession {

	public BindCardSmsRequest(MessageHandler h, BankCardInfo cardInfo) {
		super(h);
		servicePath = UiConstants.SERVICE_PATHS[3];

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			// 私有报文头
			writeHeader(serializer, REQ_BIND_SMS);
			// 用户ID
			serializer.startTag("", TAG_USER_ID);
			serializer.text(cardInfo.getUserId());
			serializer.endTag("", TAG_USER_ID);
			// 手机号码（标签内容留空）
			serializer.startTag("", TAG_MOBILE);
			cardInfo.getPhone();
			serializer.endTag("", TAG_MOBILE);
			// 绑定ID
			serializer.startTag("", TAG_BIND_ID);
			serializer.text(cardInfo.getBindId());
			serializer.endTag("", TAG_BIND_ID);

			serializer.startTag("", TAG_CODE);
			serializer.text(cardInfo.getStatus());
			serializer.endTag("", TAG_CODE);

			// 银行卡号
			serializer.startTag("", TAG_CARD_NUMBER);
			serializer.text(cardInfo.getCardNumber());
			serializer.endTag("", TAG_CARD_NUMBER);

			// 业务报文头
			serializer.startTag("", TAG_ID);
			serializer.text("");
			serializer.endTag("", TAG_ID);
			serializer.startTag("", TAG_TYPE);
			serializer.text("");
			serializer.endTag("", TAG_TYPE);
			serializer.startTag("", TAG_RESP_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESP_CODE);
			serializer.startTag("", TAG_RESP_MSG);
			serializer.text("");
			serializer.endTag("", TAG_RESP_MSG);

			// 结束私有报文头
			serializer.endTag("", TAG_ROOT);
			serializer.endDocument();

			// Signed with key and encoded in the platform default charset; on failure the error is
			// logged and requestBytes is not assigned here.
			requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();
		} catch (Exception e) {
			Log.e("BindCardSmsRequest", "Failed to build bind card SMS request", e);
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
		// Stops at the closing root tag or document end; tags match case-insensitively and all
		// other elements are skipped.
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
