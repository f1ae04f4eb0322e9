/*
 * Builds the signed card query request from a card number, flag, bind ID and type, and parses the
 * reply's code, message, flag result and remark. The constructor records the card number and bind
 * ID in private fields as it writes them; parseResponse fills result and remark and, at the
 * closing root tag, appends the remark to the message in parentheses.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 查询银行卡请求报文
 **/
public final class QueryRequest extends UserSession {

	private String bindId;// 绑定ID
	private String cardNo;// 银行卡卡号
	/**
	 * Text of the reply's TAG_FLAG element; null if the reply has none.
	 */
	public String result; // 查询结果

	

	/**
	 * @param h
	 * @param cardNo
	 * @param flag
	 * @param bindId
	 * @param type
	 */
	public QueryRequest(MessageHandler h, String cardNo, String flag,
			String bindId, String type) {
		super(h);
		servicePath = UiConstants.PATH_QUERY;

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			// 私有报文头
			writeHeader(serializer, REQ_QUERY);
			// 银行卡号
			serializer.startTag("", TAG_CARD_NO);
			serializer.text(cardNo);
			this.cardNo = cardNo;
			serializer.endTag("", TAG_CARD_NO);
			// flag
			serializer.startTag("", TAG_FLAG);
			serializer.text(flag);
			serializer.endTag("", TAG_FLAG);

			// REMARK
			serializer.startTag("", TAG_REMARK);
			serializer.text("");
			serializer.endTag("", TAG_REMARK);
			// 绑定ID
			serializer.startTag("", TAG_ID);
			serializer.text(bindId);
			this.bindId = bindId;
			serializer.endTag("", TAG_ID);

			// type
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

			// Encoded in the platform default charset; any exception leaves requestBytes
			// unassigned by this constructor.
			requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();
		} catch (Exception e) {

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
		// Tag names are matched case-insensitively; reading ends at the closing root tag or
		// document end.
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
				} else if (tag.equalsIgnoreCase(TAG_FLAG)) {
					result = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_REMARK)) {
					remark = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				// 标签结束
				if (parser.getName().equalsIgnoreCase(TAG_ROOT)) {
					// Example: message "OK" with remark "done" becomes "OK(done)"; with no remark
					// tag, string concatenation yields "OK(null)".
					String msg = message + "(" + remark + ")";
					message = msg;
					// 结束解析
					done = true;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * Filled from TAG_REMARK in the reply and folded into message when parsing ends.
	 */
	public String remark;// 备注

}
