/*
 * Builds the XML body of the init request in its constructor and parses the init reply into
 * session fields and stored settings. The request carries the config version from
 * ActivityController's parser, the splash screen's client id and several empty tags. It is passed
 * through StringCodec.buildSignature with key before being stored as requestBytes. parseResponse
 * records the account number, response code and description, and saves a value derived from the
 * root's key attribute. When a config update body is present, it decodes that body, saves it and
 * reparses it.
 */
package com.unionpay.upomp.yidatec;

import android.util.Log;
import android.util.Xml;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 初始化请求类
 */
public final class InitRequest extends UserSession {

	/**
	 * 是否收到更新
	 */
	public boolean updated = false;

	/**
	 * 初始化请求会话对象
	 * @param messageHandler
	 */
	public InitRequest(MessageHandler messageHandler) {
		super(messageHandler);
		this.updated = false;
		this.description = UiConstants.INIT_DESCRIPTION;

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		try {
			serializer.setOutput(writer);
			serializer.startDocument(encoding, true);
			writeHeader(serializer, initApplication);
			serializer.startTag("", tagConfigVersion);
			ResponseParser parser = ActivityController.getInstance();
			// If the parser has parsed before but still has an empty version, it is reparsed;
			// parse("") reloads the stored string, so the refreshed version goes into the request.
			if (parser.parsed && parser.respCode.equals("")) {
				parser.parse("");
			}
			serializer.text(parser.respCode);
			serializer.endTag("", tagConfigVersion);
			serializer.startTag("", tagSessionId);
			serializer.text("");
			serializer.endTag("", tagSessionId);
			serializer.startTag("", tagClientId);
			// SplashActivity.getInstance() must be available, since its clientId is written into
			// the request.
			serializer.text(SplashActivity.getInstance().clientId);
			serializer.endTag("", tagClientId);
			serializer.startTag("", tagConfigUpdate);
			serializer.text("");
			serializer.endTag("", tagConfigUpdate);
			serializer.startTag("", tagNotice);
			serializer.text("");
			serializer.endTag("", tagNotice);
			serializer.startTag("", tagAccount);
			serializer.text("");
			serializer.endTag("", tagAccount);
			serializer.startTag("", tagAccountType);
			serializer.text("");
			serializer.endTag("", tagAccountType);
			serializer.startTag("", tagResponseCode);
			serializer.text("");
			serializer.endTag("", tagResponseCode);
			serializer.startTag("", tagResponseDesc);
			serializer.text("");
			serializer.endTag("", tagResponseDesc);
			// Closes the root element, so writeHeader must leave tagRoot open or the serializer
			// fails.
			serializer.endTag("", tagRoot);
			serializer.endDocument();
			this.requestBytes = StringCodec.buildSignature(writer.toString(), key).getBytes();
		} catch (Exception e) {
			// Any failure in building the request is only logged, and requestBytes is not assigned
			// here.
			Log.e("InitRequest", "Failed to build init request", e);
		}
	}

	@Override
	protected final void parseResponse(InputStream is) throws IOException,XmlPullParserException {
		XmlPullParser xmlParser = Xml.newPullParser();
		xmlParser.setInput(is, encoding);
		int eventType = xmlParser.getEventType();
		boolean finish = false;
		// Parsing stops at the end of the document or at the closing root tag, whichever comes
		// first.
		while (eventType != XmlPullParser.END_DOCUMENT && !finish) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String strName = xmlParser.getName();
				if (strName.equalsIgnoreCase(tagSessionId)) {
					// The text of the session id element is stored through
					// UserSession.setAccountNo.
					UserSession.setAccountNo(xmlParser.nextText());
				} else if (strName.equalsIgnoreCase(tagResponseCode)) {
					code = xmlParser.nextText();
				} else if (strName.equalsIgnoreCase(tagResponseDesc)) {
					message = xmlParser.nextText();
				} else if (strName.equalsIgnoreCase(tagRoot)) {
					String serverKey = xmlParser.getAttributeValue(null, attrKey);
					// A missing or empty key attribute leaves the preference untouched. Otherwise,
					// the value SCHK derives from the bundled resource and the server key is
					// Base64-encoded and saved under attrKey.
					if ((serverKey != null) && (!serverKey.equals(""))) {
						String mTag = SCHK.getJniVString(CommonUtil
								.readResourceBytes(
										"/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"),
								serverKey);
						String mEncodeStr = Base64.encodeString(mTag);
						SettingsStore.setPreference(attrKey, mEncodeStr);
					}
				} else if (!strName.equalsIgnoreCase(tagConfigVersion)) {
					if (strName.equalsIgnoreCase(tagConfigUpdate)) {
						String messageDialogBody = xmlParser.nextText();
						// An empty update body changes nothing. A non-empty one sets updated, is
						// Base64-decoded, saved with the session key in front, and fed to
						// ActivityController's parser so its fields follow the new config.
						if (!messageDialogBody.equals("")) {
							updated = true;
							messageDialogBody = Base64
									.decodeString(messageDialogBody);
							SettingsStore.saveStoredPassword(String.valueOf(getSessionKey())
									+ messageDialogBody);
							ActivityController.getInstance().parse(
									messageDialogBody);
						}
					} else if (strName.equalsIgnoreCase(tagNotice)) {
						// The notice text is read and discarded, moving the parser past the
						// element.
						xmlParser.nextText();
					} else if (strName.equalsIgnoreCase(tagAccount)
							|| strName.equalsIgnoreCase(tagAccountType)
							|| strName.equalsIgnoreCase(tagMerchantId)) {
						// 忽略
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endName = xmlParser.getName();
				if (endName.equalsIgnoreCase(tagRoot)) {
					finish = true;
				}
				break;
			}
			eventType = xmlParser.next();
		}
	}
}
