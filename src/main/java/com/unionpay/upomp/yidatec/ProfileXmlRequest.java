/*
 * Builds a signed XML profile request from a ProfileData in the constructor, and later reads the
 * reply into the response code, message, account, key and token fields. The constructor writes
 * each field in a fixed order, encrypts the key with StringCodec.encryptRsa, signs the whole text
 * with buildSignature and stores the bytes in requestBytes. It then drops its own references to
 * the text and nulls the caller's key and confirmKey. parseResponse is called with the reply
 * stream and fills the fields.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ProfileXmlRequest extends UserSession {
    private String accountValue;
    private String keyValue;
    private XmlSerializer serializer;
    private String strObj;
    private String tokenValue;
    private StringWriter writer;

    public ProfileXmlRequest(MessageHandler messageHandler, ProfileData profileData) {
        super(messageHandler);
        this.title = UiConstants.PROFILE_REQUEST_TYPE;
        this.serializer = Xml.newSerializer();
        this.writer = new StringWriter();
        try {
            this.serializer.setOutput(this.writer);
            this.serializer.startDocument(CHARSET, true);
            // The root element closed near the end is not opened in this constructor, so
            // writeHeader has to open it along with the header.
            writeHeader(this.serializer, UserSession.PROFILE_HEADER);
            this.serializer.startTag("", TAG_ACCOUNT);
            this.serializer.text(profileData.account);
            this.serializer.endTag("", TAG_ACCOUNT);
            this.serializer.startTag("", TAG_KEY);
            // Only the key is encrypted; the account is written as plain text.
            this.serializer.text(StringCodec.encryptRsa(profileData.key));
            this.serializer.endTag("", TAG_KEY);
            this.serializer.startTag("", TAG_TOKEN);
            // The token is turned into default-charset bytes and decoded again as CHARSET; an
            // ASCII token such as abc comes back unchanged.
            this.serializer.text(new String(profileData.token.getBytes(), UserSession.CHARSET));
            this.serializer.endTag("", TAG_TOKEN);
            // The code, reserved and response elements are written empty.
            this.serializer.startTag("", TAG_CODE);
            this.serializer.text("");
            this.serializer.endTag("", TAG_CODE);
            this.serializer.startTag("", TAG_RESERVED);
            this.serializer.text("");
            this.serializer.endTag("", TAG_RESERVED);
            this.serializer.startTag("", TAG_RESERVED_EXTRA);
            this.serializer.text("");
            this.serializer.endTag("", TAG_RESERVED_EXTRA);
            this.serializer.startTag("", TAG_RESPONSE_CODE);
            this.serializer.text("");
            this.serializer.endTag("", TAG_RESPONSE_CODE);
            this.serializer.startTag("", TAG_RESPONSE_MESSAGE);
            this.serializer.text("");
            this.serializer.endTag("", TAG_RESPONSE_MESSAGE);
            this.serializer.endTag("", ROOT_TAG);
            this.serializer.endDocument();
            this.strObj = this.writer.toString();
            // The signature covers the full XML text and uses the inherited key; if any step above
            // throws, the exception is swallowed and requestBytes is not assigned by this
            // constructor.
            this.requestBytes = StringCodec.buildSignature(this.strObj, key).getBytes();
        } catch (Exception e) {
        }
        // Release the plain request text and give the collector a chance to run
        if (this.writer != null) {
            this.writer.write("");
        }
        this.strObj = null;
        this.serializer = null;
        this.writer = null;
        try {
            System.gc();
            // An interrupt during the sleep is swallowed, which also clears the thread's interrupt
            // status.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        // The caller's ProfileData loses its key and confirmKey, so it cannot be used to build a
        // second request.
        profileData.key = null;
        profileData.confirmKey = null;
    }

    @Override // com.unionpay.upomp.yidatec.UserSession
    protected final void parseResponse(InputStream inputStream) throws IOException, XmlPullParserException {
        boolean done = false;
        XmlPullParser newPullParser = Xml.newPullParser();
        newPullParser.setInput(inputStream, UserSession.CHARSET);
        // Event types 1, 2 and 3 are XmlPullParser END_DOCUMENT, START_TAG and END_TAG; the loop
        // ends at end of input or at the closing root tag, and anything after it is not read.
        for (int eventType = newPullParser.getEventType(); eventType != 1 && !done; eventType = newPullParser.next()) {
            switch (eventType) {
                case 2:
                    String name = newPullParser.getName();
                    // Names match case-insensitively; nextText reads the element's text and leaves
                    // the parser on its end tag, so next() in the loop header moves past it.
                    // Unknown tags are skipped.
                    if (name.equalsIgnoreCase(TAG_RESPONSE_CODE)) {
                        this.code = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_RESPONSE_MESSAGE)) {
                        this.message = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_ACCOUNT)) {
                        this.accountValue = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_KEY)) {
                        this.keyValue = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_TOKEN)) {
                        this.tokenValue = newPullParser.nextText();
                        break;
                    }
                    break;
                case 3:
                    if (newPullParser.getName().equalsIgnoreCase(ROOT_TAG)) {
                        done = true;
                        break;
                    }
                    break;
            }
        }
        newPullParser.setInput(null);
    }
}
