/*
 * Builds the signed username-check request and parses its reply. The constructor writes an XML
 * document holding the card number as account, an empty card-number element, cardName under the
 * nickname tag, cardType under the ID-number tag and empty response elements. It signs this with
 * key and stores the bytes in requestBytes. parseResponse reads the reply until the root
 * element closes, filling respCode, respDesc and the public cardNo.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class UsernameCheckResult extends UserSession
{
	public String cardNo;
	/**
	 * 构造函数
	 * @param handler 消息处理对象
	 * @param cardNum 卡号
	 * @param cardName 卡名称
	 * @param cardType 卡类型
	 */
	public UsernameCheckResult(MessageHandler handler, String cardNum, String cardName, String cardType)
	{
		super(handler);
		title = UiConstants.TITLE_USERNAME_CHECK;
		XmlSerializer xmlSerializer=Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument(ENCODING, true);
			writeHeader(xmlSerializer, APP_USERNAME_CHECK);
			xmlSerializer.startTag("", TAG_ACCOUNT);
			// cardNumber keeps the number that was sent so that parseResponse can compare it with
			// the account echoed in the reply.
			cardNumber = cardNum;
			xmlSerializer.text(cardNumber);
			xmlSerializer.endTag("", TAG_ACCOUNT);	
			
			xmlSerializer.startTag("", TAG_CARD_NO);
			// The card-number element goes out empty; cardNo is filled from the reply's value for
			// this tag.
			xmlSerializer.text("");
			xmlSerializer.endTag("", TAG_CARD_NO);	
			
			xmlSerializer.startTag("", TAG_NICKNAME);
			xmlSerializer.text(cardName);
			xmlSerializer.endTag("", TAG_NICKNAME);
			
			xmlSerializer.startTag("", TAG_ID_NUMBER);
			xmlSerializer.text(cardType);
			xmlSerializer.endTag("", TAG_ID_NUMBER);	
			
			xmlSerializer.startTag("",TAG_RESP_CODE);
			xmlSerializer.text("");
			xmlSerializer.endTag("",TAG_RESP_CODE);
			
			xmlSerializer.startTag("", TAG_RESP_DESC);
			xmlSerializer.text("");
			xmlSerializer.endTag("", TAG_RESP_DESC);
			
			// No startTag for TAG_ROOT appears here, so writeHeader must leave the root element
			// open.
			xmlSerializer.endTag("", TAG_ROOT);
			xmlSerializer.endDocument();
			// The signed text is encoded with the default charset. If any serializer step throws,
			// the catch below takes it and requestBytes is not set here.
			requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();

		}
		catch(Exception e)
		{
			;//Do nothing.
		}
	}

	@Override
	protected final void parseResponse(InputStream inputStream) throws IOException, XmlPullParserException
	{
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inputStream, ENCODING);
		int type = xmlPullParser.getEventType();
		boolean bFound = false;
		// Reading ends at the first end tag named TAG_ROOT, or at the end of the document if that
		// tag never comes.
		while (type != XmlPullParser.END_DOCUMENT && !bFound)
		{
			switch (type)
			{
				case XmlPullParser.START_TAG:
				{
					String tagName = xmlPullParser.getName();
					if(tagName.equalsIgnoreCase(TAG_RESP_CODE))
					{
						code = xmlPullParser.nextText();
					}
					else if(tagName.equalsIgnoreCase(TAG_RESP_DESC))
					{
						message = xmlPullParser.nextText();
					}
					else if(tagName.equalsIgnoreCase(TAG_CARD_NO))
					{
						// Besides the response code and description, cardNo is the only value this
						// parser stores.
						cardNo = xmlPullParser.nextText();
					}				
					else if(tagName.equalsIgnoreCase(TAG_ACCOUNT))
					{
						String str = xmlPullParser.nextText();
						// cardNumber is replaced only by an identical string, so its value stays
						// what the constructor set.
						if(str != null && str.equals(cardNumber))
						{
							cardNumber = str;
						}
					}
					else if (tagName.equalsIgnoreCase(TAG_NICKNAME))
					{
						String str = xmlPullParser.nextText();
						if (str != null)
						{
							str.equals(null);
						}
					}
					else if (tagName.equalsIgnoreCase(TAG_ID_NUMBER))
					{
						String str = xmlPullParser.nextText();
						if (str != null)
						{
							str.equals(null);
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
	}
	
	/**
	 * This private cardNumber is separate from the public cardNo and holds the number that was
	 * sent in the request.
	 */
	private String cardNumber;

}
