/*
 * Builds a signed bank-list request whose only payload is a filter string, and parses the reply
 * into a response code, message and a list of BankInfo entries. The constructor serializes and
 * signs once into requestBytes; parseResponse later fills code, message and banks from the reply
 * stream.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 获取银行列表请求报文
 **/
public final class BankListRequest extends UserSession {

	/**
	 * Raw list of BankInfo; stays null if the reply has no bank-list tag, and is replaced by a new
	 * list each time that tag opens.
	 */
	public ArrayList banks;

	/**
	 * @param h
	 * @param filter
	 */
	public BankListRequest(MessageHandler h, String filter) {
		super(h);

		// 构造私有报文
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			// 私有报文头
			writeHeader(serializer, "GetBankList.Req");
			// 过滤条件
			serializer.startTag("", TAG_CODE);
			serializer.text(filter);
			serializer.endTag("", TAG_CODE);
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

			// getBytes uses the platform default charset; an exception anywhere above leaves
			// requestBytes unassigned by this constructor.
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
		BankInfo bank = null;
		boolean done = false;
		int eventType = parser.getEventType();
		// Stops at the end of the document or at the closing root tag, so anything after the root
		// is not read.
		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// 标签开头
				String tag = parser.getName();
				// Tags match case-insensitively; the bank-list tag must come before any bank item,
				// and code and name are written into the most recent item, so they must follow an
				// item start.
				if (tag.equalsIgnoreCase(TAG_RESP_CODE)) {
					// 返回码
					code = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_RESP_MSG)) {
					// 返回信息
					message = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_BANK_LIST)) {
					// 开始解析银行列表
					banks = new ArrayList();
				} else if (tag.equalsIgnoreCase(TAG_BANK_ITEM)) {
					// 开始解析银行
					bank = new BankInfo();
				} else if (tag.equalsIgnoreCase(TAG_BANK_CODE)) {
					// 银行代码
					bank.code = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_BANK_NAME)) {
					// 银行名
					bank.name = parser.nextText();
				} else if (tag.equalsIgnoreCase(TAG_CODE)) {
					parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				// 标签结束
				String name = parser.getName();
				// Example: a list holding two items yields banks with two BankInfo entries, each
				// added in reply order when its item tag closes.
				if (name.equalsIgnoreCase(TAG_ROOT)) {
					// 结束解析
					done = true;
				} else if (name.equalsIgnoreCase(TAG_BANK_ITEM)) {
					// 解析完一个银行
					if (bank != null) {
						// 保存银行
						banks.add(bank);
					}
				}
				break;
			}
			eventType = parser.next();
		}

	}

}
