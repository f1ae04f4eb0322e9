/*
 * Builds the signed user-info update request and reads its reply. The constructor writes one XML
 * document: header from writeHeader, then account, the processed password, bound card, user
 * number, nickname and ID number, with empty mobile, real-name and response elements. It signs
 * that text with key through StringCodec.buildSignature and keeps the bytes in the inherited
 * requestBytes. parseResponse reads the reply stream and fills respCode, respDesc and the public
 * fields that callers read. The TAG_ constants are also used by other screens as Intent extra
 * keys.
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
 * 用户信息修改 
 */
public final class IntentKeys extends UserSession
{	
	/**
	 * 构造函数
	 * @param mHandler	Handler 对象
	 * @param phoneNum	手机号码
	 * @param PasswordNum 原密码
	 * @param bindCardNo 绑定卡号
	 * @param userNum	客户号
	 * @param Nickname	昵称
	 * @param idNo		身份证
	 */
	public IntentKeys(final MessageHandler mHandler, String phoneNum,String PasswordNum,String bindCardNo,String userNum,String Nickname,String idNo)
	{
		super(mHandler);
		// Field initializers run after super(mHandler) returns, so defaultValue already holds
		// UiConstants.TITLE_UPDATE_USER_INFO at this point.
		title = defaultValue;
		xmlSerializer=Xml.newSerializer();
		writer = new StringWriter();
		try {
			xmlSerializer.setOutput(writer);
				xmlSerializer.startDocument(ENCODING, true);
				writeHeader(xmlSerializer, APP_UPDATE_USER_INFO);
							
					xmlSerializer.startTag("", TAG_ACCOUNT);
					// account keeps the phone number so that parseResponse can compare the account
					// echoed in the reply against it.
					account=phoneNum;
					xmlSerializer.text(account);
					xmlSerializer.endTag("", TAG_ACCOUNT);
						
					xmlSerializer.startTag("",TAG_PASSWORD);
					// Only the output of StringCodec.encryptRsa is written; the raw PasswordNum
					// never reaches the serializer.
					xmlSerializer.text(StringCodec.encryptRsa(PasswordNum));
					xmlSerializer.endTag("",TAG_PASSWORD);
					
					xmlSerializer.startTag("",TAG_BIND_CARD);
					xmlSerializer.text(bindCardNo);
					xmlSerializer.endTag("",TAG_BIND_CARD);
					
					xmlSerializer.startTag("",TAG_USER_NUMBER);
					xmlSerializer.text(userNum);
					xmlSerializer.endTag("",TAG_USER_NUMBER);
					
					// Mobile, real name and the two response elements are written with empty text,
					// so the request carries only their tags.
					xmlSerializer.startTag("",TAG_MOBILE);
					xmlSerializer.text("");
					xmlSerializer.endTag("",TAG_MOBILE);
					
					
					xmlSerializer.startTag("",TAG_REAL_NAME);
					xmlSerializer.text("");
					xmlSerializer.endTag("",TAG_REAL_NAME);
					
						
					xmlSerializer.startTag("", TAG_NICKNAME);
					xmlSerializer.text(Nickname);
					xmlSerializer.endTag("", TAG_NICKNAME);
					
					xmlSerializer.startTag("", TAG_ID_NUMBER);
					xmlSerializer.text(idNo);
					xmlSerializer.endTag("", TAG_ID_NUMBER);
					
					
					xmlSerializer.startTag("", TAG_RESP_CODE);
					xmlSerializer.text("");
					xmlSerializer.endTag("", TAG_RESP_CODE);
						
					xmlSerializer.startTag("", TAG_RESP_DESC);
					xmlSerializer.text("");
					xmlSerializer.endTag("", TAG_RESP_DESC);
				
				// No matching startTag for TAG_ROOT appears here, so the root element must still
				// be open when writeHeader returns.
				xmlSerializer.endTag("", TAG_ROOT);
				xmlSerializer.endDocument();
				xml = writer.toString();
				// getBytes() takes no charset, so the signed text is encoded with the platform
				// default charset.
				requestBytes = StringCodec.buildSignature(xml, key).getBytes();
		}
		catch (Exception e)
		{
			// If any step above throws, the error is logged and requestBytes is not assigned in this constructor.
			Log.e("IntentKeys", "Failed to build request", e);
		}
		if(writer!=null)
		{
			writer.write("");
		}
		// Once requestBytes is built, the serializer, writer and XML text are no longer needed;
		// only requestBytes and account remain.
		xml=null;
		xmlSerializer=null;
		writer=null;
		try 
		{
			Thread.sleep(100);
			System.gc();
		}
		catch (InterruptedException e) 
		{
		}
	}
	
	/**
	 * 解析
	 */
	@Override
	protected final void parseResponse(InputStream inputStream) throws IOException, XmlPullParserException
	{
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inputStream, ENCODING);
		int type = xmlPullParser.getEventType();
		boolean bFound = false;
		// The loop stops at the end of the document or at the first end tag named TAG_ROOT, so
		// nothing after the root element is read.
		while (type != XmlPullParser.END_DOCUMENT && !bFound)
		{
			switch (type)
			{
				case XmlPullParser.START_TAG:
				{
					String tagName = xmlPullParser.getName();
					// Tag names match regardless of case. nextText returns the element's text and
					// leaves the parser on that element's end tag.
					if(tagName.equalsIgnoreCase(TAG_RESP_CODE))
					{
						code = xmlPullParser.nextText();
					}
					else if(tagName.equalsIgnoreCase(TAG_RESP_DESC))
					{
						message = xmlPullParser.nextText();
					}
					else if (tagName.equalsIgnoreCase(TAG_REAL_NAME)) 
					{
						realName = xmlPullParser.nextText();
					} 
					else if (tagName.equalsIgnoreCase(TAG_ACCOUNT)) 
					{
						String tmp = xmlPullParser.nextText();
						// account changes only when the reply echoes the same value. A different
						// account in the reply leaves the request's phone number in place.
						if (tmp != null && tmp.equals(account))
						{
							account = tmp;
						}
					} 
					else if (tagName.equalsIgnoreCase(TAG_USER_NUMBER)) 
					{
						String tmp = xmlPullParser.nextText();
						if (tmp != null && tmp.equals(bankName)) 
						{
							bankName = tmp;
						}
						// Whatever the check above finds, bankName always ends up holding the
						// reply's user-number text.
						bankName = tmp;
					} 
					else if (tagName.equalsIgnoreCase(TAG_MOBILE)) 
					{
						phoneNumber = xmlPullParser.nextText();
					} 
					else if (tagName.equalsIgnoreCase(TAG_NICKNAME))
					{
						String tmp = xmlPullParser.nextText();
						if (tmp != null)
						{
							tmp.equals(null);
						}
					}
					else if (tagName.equalsIgnoreCase(TAG_ID_NUMBER))
					{
						String tmp = xmlPullParser.nextText();
						if (tmp != null)
						{
							tmp.equals(null);
						}
					} 
					break;
				}
				case XmlPullParser.END_TAG:
				{
					String tagName = xmlPullParser.getName();
					if (tagName.equalsIgnoreCase(TAG_ROOT)) 
					{
						bFound = true;
					}
					break;
				}
				default:
				{
					break;
				}
			}
			type = xmlPullParser.next();
		}
		// Passing null drops the parser's hold on the stream. The stream is not closed here.
		xmlPullParser.setInput(null);
	}
	private StringWriter writer;
	private XmlSerializer xmlSerializer;
	private String xml;
	/**
	 * These public fields hold values from the parsed reply for callers to read.
	 */
	public String phoneNumber;
	public String account;
	public String bankName;
	public String realName;
	
	private String defaultValue = UiConstants.TITLE_UPDATE_USER_INFO;
	// Extra keys: each receiver reads the key its sender writes.
	public static final String KEY_USER_NAME = "KEY_USER_NAME", KEY_USER_ID = "KEY_USER_ID", KEY_PHONE = "KEY_PHONE",
			KEY_TOKEN = "KEY_TOKEN", KEY_BINDING_ID = "KEY_BINDING_ID", KEY_MOBILE = KEY_PHONE,
			DISPLAY_NAME = KEY_USER_NAME, USER_ACCOUNT = KEY_USER_ID, MOBILE = KEY_PHONE, userNameKey = KEY_USER_NAME,
			userIdKey = KEY_USER_ID, phoneKey = KEY_PHONE, EXTRA_ACCOUNT = "EXTRA_ACCOUNT",
			EXTRA_PASSWORD = "EXTRA_PASSWORD", EXTRA_USER_INFO = "EXTRA_USER_INFO";

}
