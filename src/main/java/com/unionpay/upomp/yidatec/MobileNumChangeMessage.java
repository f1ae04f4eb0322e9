/*
 * Builds and parses the XML message for changing the phone number. The constructor writes header
 * HEADER_ONE, then the request's account id, its RSA-encrypted password, phone, token and verify
 * code, followed by empty placeholder, code and message tags. It signs the text with key and
 * keeps only the signed bytes in requestBytes. parseStream later fills code, message, responseText
 * and the private fields from the reply, stopping at the root end tag. The root tag closed at the
 * end of the document must already be open after writeHeader.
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
 * 手机号修改请求报文处理类
 */
public final class MobileNumChangeMessage extends UserSession {

	/**
	 * 请求报文拼接
	 */
	private StringWriter writer;
	
	/**
	 * 序列化对象
	 */
	private XmlSerializer serializer;
	
	/**
	 * 响应中TAG_FIELD_K字段值
	 */
	private String userName;
	
	/**
	 * 响应中TAG_FIELD_A字段值
	 */
	private String accountId;

	/**
	 * 响应中TAG_FIELD_B字段值
	 */
	private String password;

	/**
	 * 响应中TAG_FIELD_C字段值
	 */
	private String phoneNumber;

	/**
	 * 响应中TAG_FIELD_G字段值
	 */
	private String fieldG;

	/**
	 * 请求报文字符串
	 */
	private String xml;
	
	/**
	 * 响应中TAG_FIELD_D字段值
	 */
	public String responseText;

	/**
	 * 构造请求对象
	 * 
	 * @param handler 消息处理回调
	 * @param request 手机号修改请求对象
	 */
	public MobileNumChangeMessage(final MessageHandler handler, final PasswordChangeRequest request) {
		// description is set before any XML is built, so it holds even if building fails.
		super(handler);
		this.description = UiConstants.DESC_MOBILE_CHANGE;
		// The serializer and writer are used only inside this constructor; both are nulled once
		// requestBytes is set or building fails.
		this.serializer = Xml.newSerializer();
		this.writer = new StringWriter();
		// Any exception in this block is swallowed without a report, and the remaining tags and
		// the requestBytes assignment are then skipped.
		try {
			// 设置序列化属性
			this.serializer.setOutput(writer);
			// Passing true as the standalone argument adds standalone="yes" to the XML declaration
			// written in ENCODING.
			this.serializer.startDocument(ENCODING, true);
			
			// 添加请求头
			this.writeHeader(this.serializer, HEADER_ONE);
			
			// 添加请求字段
			this.serializer.startTag("", TAG_FIELD_A);
			this.serializer.text(request.accountId);
			this.serializer.endTag("", TAG_FIELD_A);
			
			this.serializer.startTag("", TAG_FIELD_B);
			// Only the password passes through StringCodec.encryptRsa; the account id, phone,
			// token and verify code are written as given.
			this.serializer.text(StringCodec.encryptRsa(request.encryptedPassword));
			this.serializer.endTag("", TAG_FIELD_B);
			
			this.serializer.startTag("", TAG_FIELD_C);
			this.serializer.text(request.phoneNumber);
			this.serializer.endTag("", TAG_FIELD_C);
			
			this.serializer.startTag("", TAG_FIELD_D);
			this.serializer.text(request.token);
			this.serializer.endTag("", TAG_FIELD_D);
			
			this.serializer.startTag("", TAG_FIELD_E);
			this.serializer.text(request.verifyCode);
			this.serializer.endTag("", TAG_FIELD_E);
			
			// The two placeholder tags and the code and message tags go out empty; the code and
			// message come back filled in the reply.
			this.serializer.startTag("", TAG_EMPTY_1);
			this.serializer.text("");
			this.serializer.endTag("", TAG_EMPTY_1);
			
			this.serializer.startTag("", TAG_EMPTY_2);
			this.serializer.text("");
			this.serializer.endTag("", TAG_EMPTY_2);
			
			this.serializer.startTag("", TAG_CODE);
			this.serializer.text("");
			this.serializer.endTag("", TAG_CODE);
			
			this.serializer.startTag("", TAG_MESSAGE);
			this.serializer.text("");
			this.serializer.endTag("", TAG_MESSAGE);
			
			// 结束根标签
			this.serializer.endTag("", TAG_ROOT);
			this.serializer.endDocument();
			this.xml = writer.toString();
			// requestBytes gets the signed string, not the bare xml, encoded by getBytes() in the
			// platform default charset.
			this.requestBytes = StringCodec.buildSignature(this.xml, key).getBytes();
		} catch (Exception e) {
			// 忽略异常
		}
		if (null != writer) {
			writer.write("");
		}
		// Clearing the xml text, serializer and writer leaves requestBytes as this object's only
		// hold on the request.
		this.xml = null;
		this.serializer = null;
		this.writer = null;
		try {
			// Blocks the constructing thread for 100 ms and then requests garbage collection; an
			// interrupt during the sleep skips the gc call.
			Thread.sleep(100);
			System.gc();
		} catch (InterruptedException e) {
			// 忽略中断
		}
	}
	
	
	@Override
	protected final void parseResponse(final InputStream stream) throws IOException, XmlPullParserException {
		// Pull-parses the reply. Start tags are matched to known names ignoring case, and each
		// match's text is read with nextText. Other tags are passed by without being read.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(stream, ENCODING);
		
		boolean end = false;
		
		int eventType = parser.getEventType();
		// The end flag stops the loop at the root end tag, so nothing after it in the stream is
		// read.
		while (eventType != XmlPullParser.END_DOCUMENT && !end) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// 文档开始
					break;
	
				case XmlPullParser.START_TAG:
					// 解析当前标签
					String name = parser.getName();
					if (name.equalsIgnoreCase(TAG_CODE)) {
						// nextText leaves the parser on the element's end tag, so the following
						// next() moves past it. It throws XmlPullParserException if the element
						// has child elements.
						this.code = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_MESSAGE)) {
						this.message = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_K)) {
						this.userName = parser.nextText();
					}  else if (name.equalsIgnoreCase(TAG_FIELD_A)) {
						this.accountId = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_B)) {
						this.password = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_C)) {
						this.phoneNumber = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_D)) {
						// TAG_FIELD_D in the reply is stored in the public responseText, the only
						// parsed value here other than code and message that other classes can
						// read.
						this.responseText = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_G)) {
						this.fieldG = parser.nextText();
					}
					break;
	
				case XmlPullParser.END_TAG:
					// 解析结束标签
					String endName = parser.getName();
					if (endName.equalsIgnoreCase(TAG_ROOT)) {
						end = true;
					}
					break;
				default:
					break;
			}
			eventType = parser.next();
		}
		// Detaches the parser from the input; the stream itself is not closed here.
		parser.setInput(null);
	}
	
}
