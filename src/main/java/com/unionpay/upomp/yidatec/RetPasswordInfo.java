/*
 * Password-recovery message: the constructor writes the profile values and empty placeholder
 * fields as XML, then signs and stores the result as the request body. parseStream reads the
 * reply's result, response and signature fields back into this same object.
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

public final class RetPasswordInfo extends UserSession {

	/**
	 * Filled by parseStream from the reply; null until a response is parsed.
	 */
	// Extra keys shared with RetPassword2Activity, which reads them under its own names.
	public static final String KEY_USER_NAME = "KEY_USER_NAME", KEY_MOBILE = "KEY_MOBILE",
			KEY_QUESTION = "KEY_QUESTION", userNameKey = KEY_USER_NAME, mobileNumKey = KEY_MOBILE,
			idNumKey = KEY_QUESTION;
	public String responseCode;
	public String responseMessage;
	public String responseExtra;
	private String responseSignature;
	
	public RetPasswordInfo(MessageHandler l, ProfileData profile) {
		super(l);
		this.title = UiConstants.retPasswordTransaction;

		XmlSerializer s = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			s.setOutput(writer);
			// Uses the inherited encoding, with standalone set to true.
			s.startDocument(encoding, true);
			// writeHeader must leave rootTag open, because it is closed below without a matching
			// start tag here.
			writeHeader(s, requestHeader);
			
			s.startTag("", loginNameTag);
			s.text(profile.account);
			s.endTag("", loginNameTag);
			
			s.startTag("", mobileNumberTag);
			s.text(profile.mobile);
			s.endTag("", mobileNumberTag);
			
			s.startTag("", validateCodeTag);
			s.text(profile.smsCode);
			s.endTag("", validateCodeTag);
			
			s.startTag("", questionTag);
			s.text(profile.question);
			s.endTag("", questionTag);
			
			s.startTag("", answerTag);
			s.text(profile.answer);
			s.endTag("", answerTag);
			
			s.startTag("", miscTag);
			// Empty placeholders keep these tags present in the request although they carry no
			// value.
			s.text("");
			s.endTag("", miscTag);
			
			s.startTag("", extensionTag);
			s.text("");
			s.endTag("", extensionTag);
			
			s.startTag("", resultCodeTag);
			s.text("");
			s.endTag("", resultCodeTag);
			
			s.startTag("", resultMessageTag);
			s.text("");
			s.endTag("", resultMessageTag);
			
			s.endTag("", rootTag);
			
			s.endDocument();
			
			// The XML string is signed with key and stored as bytes in the platform default
			// charset.
			this.requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();
		} catch (Exception localException) {
			Log.e("RetPasswordInfo", "Unable to build request body", localException);
		}
	}
	
	@Override
	protected final void parseResponse(InputStream in) throws IOException,
			XmlPullParserException {
		boolean stop = false;
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(in, encoding);
		// Loops until END_DOCUMENT (event 1) or the closing rootTag, so anything after the root
		// element is never read.
		for (int type = xml.getEventType(); (type != 1) && !stop;) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = xml.getName();
				// Names match case-insensitively; nextText consumes the element's text, leaving
				// the parser on its end tag.
				if (name.equalsIgnoreCase(resultCodeTag)) {
					this.code = xml.nextText();
				} else if (name.equalsIgnoreCase(resultMessageTag)) {
					this.message = xml.nextText();
				} else if (name.equalsIgnoreCase(responseCodeTag)) {
					this.responseCode = xml.nextText();
				} else if (name.equalsIgnoreCase(mobileNumberTag)) {
					this.responseMessage = xml.nextText();
				} else if (name.equalsIgnoreCase(signatureTag)) {
					this.responseSignature = xml.nextText();
				} else if (name.equalsIgnoreCase(questionTag)) {
					this.responseExtra = xml.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if (xml.getName().equalsIgnoreCase(rootTag))
					stop = true;
				break;
			}
			type = xml.next();
		}
	}
}
