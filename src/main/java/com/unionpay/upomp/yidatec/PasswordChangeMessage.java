/*
 * Builds and parses the XML message for changing the login password. The constructor writes header
 * HEADER_TWO, the account id, the phone under TAG_FIELD_H and the verify code under TAG_FIELD_G.
 * The request's encryptedPassword and encryptedNewPassword follow, each RSA-encrypted, under
 * TAG_FIELD_I and TAG_FIELD_J, then empty placeholder, code and message tags. It signs the text
 * with key into requestBytes and drops the text. parseStream fills code, message and private
 * fields from the reply, stopping at the root end tag.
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
 * 密码修改请求报文处理类
 */
public final class PasswordChangeMessage extends UserSession {
	
	/**
	 * 请求报文拼接
	 */
	private StringWriter writer;
	
	/**
	 * 序列化对象
	 */
	private XmlSerializer serializer;
	
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 原密码
	 */
	private String oldPassword;

	/**
	 * 空语句一
	 */
	private String emptyOne;

	/**
	 * 空语句二
	 */
	private String emptyTwo;

	/**
	 * 密码字段H
	 */
	private String fieldH;

	/**
	 * 密码字段G
	 */
	private String fieldG;
	
	/**
	 * 字段I
	 */
	private String fieldI;
	
	/**
	 * 字段J
	 */
	private String fieldJ;

	/**
	 * 请求报文字符串
	 */
	private String xml;

	/**
	 * 构建密码修改报文结构
	 * 
	 * @param handler 消息处理回调
	 * @param request 密码修改请求对象
	 */
	public PasswordChangeMessage(final MessageHandler handler, final PasswordChangeRequest request) {
		// description is set before any XML is built, so it holds even if building fails.
		super(handler);
		this.description = UiConstants.DESC_PASSWORD_CHANGE;
		this.serializer = Xml.newSerializer();
		this.writer = new StringWriter();
		try {
			// 设置序列化属性
			this.serializer.setOutput(writer);
			// Passing true as the standalone argument adds standalone="yes" to the declaration
			// written in ENCODING.
			this.serializer.startDocument(ENCODING, true);
			
			// 添加请求头
			this.writeHeader(this.serializer, HEADER_TWO);
			
			// 添加请求字段
			this.serializer.startTag("", TAG_FIELD_A);
			this.serializer.text(request.accountId);
			this.serializer.endTag("", TAG_FIELD_A);
			
			this.serializer.startTag("", TAG_FIELD_H);
			this.serializer.text(request.phoneNumber);
			this.serializer.endTag("", TAG_FIELD_H);
			
			this.serializer.startTag("", TAG_FIELD_G);
			this.serializer.text(request.verifyCode);
			this.serializer.endTag("", TAG_FIELD_G);
			
			this.serializer.startTag("", TAG_FIELD_I);
			// Each password passes through StringCodec.encryptRsa separately; the account id,
			// phone and verify code are written as given.
			this.serializer.text(StringCodec.encryptRsa(request.encryptedPassword));
			this.serializer.endTag("", TAG_FIELD_I);
			
			this.serializer.startTag("", TAG_FIELD_J);
			this.serializer.text(StringCodec.encryptRsa(request.encryptedNewPassword));
			this.serializer.endTag("", TAG_FIELD_J);
			
			this.serializer.startTag("", TAG_EMPTY_1);
			this.serializer.text("");
			this.serializer.endTag("", TAG_EMPTY_1);
			
			this.serializer.startTag("", TAG_EMPTY_2);
			this.serializer.text("");
			this.serializer.endTag("", TAG_EMPTY_2);
			
			// code and message go out empty and come back filled in the reply.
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
			// requestBytes gets the signed string as bytes in the platform default charset;
			// nothing else built here is kept.
			this.requestBytes = StringCodec.buildSignature(this.xml, key).getBytes();
		} catch (Exception e) {
			// A failure is printed and otherwise ignored. The constructor still completes, but
			// requestBytes is not assigned in that case.
			e.printStackTrace();
		}
		if (null != writer) {
			writer.write("");
		}
		// The xml, serializer and writer fields are cleared on both the success and failure paths.
		this.xml = null;
		this.serializer = null;
		this.writer = null;
		try {
			// Blocks the constructing thread for 100 ms and then requests garbage collection; an
			// interrupt skips the gc call.
			Thread.sleep(100);
			System.gc();
		} catch (InterruptedException e) {
			// 忽略中断
		}
	}

	@Override
	protected final void parseResponse(final InputStream stream) throws IOException, XmlPullParserException {
		// Pull-parses the reply, matching start tags ignoring case and reading each match's text
		// with nextText, which throws if the element has child elements.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(stream, ENCODING);
		
		boolean end = false;
		
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT && !end) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// 文档开始
					break;
	
				case XmlPullParser.START_TAG:
					// 解析当前标签
					String name = parser.getName();
					if (name.equalsIgnoreCase(TAG_CODE)) {
						this.code = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_MESSAGE)) {
						this.message = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_K)) {
						this.userName = parser.nextText();
					}  else if (name.equalsIgnoreCase(TAG_FIELD_A)) {
						this.oldPassword = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_H)) {
						this.fieldH = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_G)) {
						this.fieldG = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_I)) {
						this.fieldI = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_FIELD_J)) {
						this.fieldJ = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_EMPTY_1)) {
						this.emptyOne = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_EMPTY_2)) {
						this.emptyTwo = parser.nextText();
					}
					break;
	
				case XmlPullParser.END_TAG:
					// 解析结束标签
					String endName = parser.getName();
					// Stopping at the root end tag leaves anything after it in the stream unread.
					if (endName.equalsIgnoreCase(TAG_ROOT)) {
						end = true;
					}
					break;
				default:
					break;
			}
			eventType = parser.next();
		}
		// Detaches the parser from the input; the stream is not closed here.
		parser.setInput(null);
	}
}
