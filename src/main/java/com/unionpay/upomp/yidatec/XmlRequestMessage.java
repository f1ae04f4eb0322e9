/*
 * Builds a signed XML registration request from a RegisterData and two reserved strings, then
 * reads the server's reply. The constructor writes the fields in a fixed order, encrypts only the
 * password with StringCodec.encryptRsa, signs the text with buildSignature into requestBytes,
 * keeps copies of name, id, mobile, code and image, and drops its references to the text.
 * parseResponse is called with the reply stream; it sets the inherited code and message and reads
 * the other known tags.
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

public final class XmlRequestMessage extends UserSession {
    /**
     * These five fields hold the values copied from RegisterData as they were written into the
     * request.
     */
    private String codeValue;
    private String idValue;
    private String imageValue;
    private String mobileValue;
    private String nameValue;
    private XmlSerializer serializer;
    private String strObj;
    private StringWriter writer;

    /**
     * reserved and reservedExtra are written verbatim into the two reserved elements.
     */
    public XmlRequestMessage(MessageHandler messageHandler, RegisterData registerData, String reserved, String reservedExtra) {
        super(messageHandler);
        this.title = UiConstants.REGISTER_REQUEST_TYPE;
        this.serializer = Xml.newSerializer();
        this.writer = new StringWriter();
        try {
            this.serializer.setOutput(this.writer);
            this.serializer.startDocument(CHARSET, true);
            // The root element closed near the end is not opened here, so writeHeader has to open
            // it along with the header.
            writeHeader(this.serializer, UserSession.REGISTER_HEADER);
            this.serializer.startTag("", TAG_NAME);
            this.nameValue = registerData.name;
            this.serializer.text(registerData.name);
            this.serializer.endTag("", TAG_NAME);
            this.serializer.startTag("", TAG_PASSWORD);
            // Only the password is encrypted; name, id, mobile, email and code are written as
            // given.
            this.serializer.text(StringCodec.encryptRsa(registerData.password));
            this.serializer.endTag("", TAG_PASSWORD);
            this.serializer.startTag("", TAG_ID);
            this.idValue = registerData.id;
            this.serializer.text(registerData.id);
            this.serializer.endTag("", TAG_ID);
            this.serializer.startTag("", TAG_MOBILE);
            this.mobileValue = registerData.mobile;
            this.serializer.text(registerData.mobile);
            this.serializer.endTag("", TAG_MOBILE);
            this.serializer.startTag("", TAG_EMAIL);
            this.serializer.text(registerData.email);
            this.serializer.endTag("", TAG_EMAIL);
            this.serializer.startTag("", TAG_CODE);
            this.codeValue = registerData.code;
            this.serializer.text(registerData.code);
            this.serializer.endTag("", TAG_CODE);
            this.serializer.startTag("", TAG_IMAGE);
            this.imageValue = registerData.image;
            // Image, remark and token are turned into default-charset bytes and decoded again as
            // CHARSET; an ASCII value such as abc comes back unchanged.
            this.serializer.text(new String(registerData.image.getBytes(), UserSession.CHARSET));
            this.serializer.endTag("", TAG_IMAGE);
            this.serializer.startTag("", TAG_REMARK);
            this.serializer.text(new String(registerData.remark.getBytes(), UserSession.CHARSET));
            this.serializer.endTag("", TAG_REMARK);
            this.serializer.startTag("", TAG_TOKEN);
            this.serializer.text(new String(registerData.token.getBytes(), UserSession.CHARSET));
            this.serializer.endTag("", TAG_TOKEN);
            this.serializer.startTag("", TAG_RESERVED);
            this.serializer.text(reserved);
            this.serializer.endTag("", TAG_RESERVED);
            this.serializer.startTag("", TAG_RESERVED_EXTRA);
            this.serializer.text(reservedExtra);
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
            // The signature covers the full XML text and uses the inherited key.
            this.requestBytes = StringCodec.buildSignature(this.strObj, key).getBytes();
        } catch (Exception e) {
            // On any failure the error is logged and requestBytes is not assigned here; fields
            // already copied stay set, e.g. if encryptRsa throws, only nameValue has been filled.
            Log.e("XmlRequestMessage", "Failed to build register request", e);
        }
        // Release the plain request text and give the collector a chance to run
        if (this.writer != null) {
            this.writer.write("");
        }
        this.strObj = null;
        this.serializer = null;
        this.writer = null;
        try {
            // An interrupt during the sleep is swallowed, which also clears the thread's interrupt
            // status.
            Thread.sleep(100);
            System.gc();
        } catch (InterruptedException e) {
        }
    }

    @Override // com.unionpay.upomp.yidatec.UserSession
    protected final void parseResponse(InputStream inputStream) throws IOException, XmlPullParserException {
        boolean done = false;
        XmlPullParser newPullParser = Xml.newPullParser();
        newPullParser.setInput(inputStream, UserSession.CHARSET);
        // Event types 1, 2 and 3 are XmlPullParser END_DOCUMENT, START_TAG and END_TAG; the loop
        // stops at end of input or at the closing root tag.
        for (int eventType = newPullParser.getEventType(); eventType != 1 && !done; eventType = newPullParser.next()) {
            switch (eventType) {
                case 2:
                    String name = newPullParser.getName();
                    // Names match case-insensitively; nextText reads the element's text and leaves
                    // the parser on its end tag, so the loop's next() moves past it.
                    if (name.equalsIgnoreCase(TAG_RESPONSE_CODE)) {
                        this.code = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_RESPONSE_MESSAGE)) {
                        this.message = newPullParser.nextText();
                        break;
                    } else if (name.equalsIgnoreCase(TAG_IMAGE)) {
                        String imageText = newPullParser.nextText();
                        if (!(imageText == null || !imageText.equals(this.imageValue) || imageText == null)) {
                            this.imageValue = imageText;
                            break;
                        }
                    } else if (name.equalsIgnoreCase(TAG_NAME)) {
                        String nameText = newPullParser.nextText();
                        if (!(nameText == null || !nameText.equals(this.nameValue) || nameText == null)) {
                            this.nameValue = nameText;
                            break;
                        }
                    } else if (name.equalsIgnoreCase(TAG_ID)) {
                        String idText = newPullParser.nextText();
                        if (!(idText == null || !idText.equals(this.idValue) || idText == null)) {
                            this.idValue = idText;
                            break;
                        }
                    } else if (name.equalsIgnoreCase(TAG_CODE)) {
                        String codeText = newPullParser.nextText();
                        if (!(codeText == null || !codeText.equals(this.codeValue) || codeText == null)) {
                            this.codeValue = codeText;
                            break;
                        }
                    } else if (name.equalsIgnoreCase(TAG_RESERVED)) {
                        // nextText consumes the reserved element's text so parsing resumes after
                        // it; the value is not stored.
                        String reservedText = newPullParser.nextText();
                        if (reservedText != null) {
                            reservedText.equals(null);
                        }
                    } else if (name.equalsIgnoreCase(TAG_RESERVED_EXTRA)) {
                        String reservedExtraText = newPullParser.nextText();
                        if (reservedExtraText != null) {
                            reservedExtraText.equals(null);
                        }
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
