/*
 * Builds the signed card-binding request from a BankCardInfo and parses the reply's response code
 * and message. The constructor writes user, phone, remark, status, card and bank fields, signs the
 * XML into requestBytes, then clears its working fields, pauses briefly and asks for garbage
 * collection; parseResponse reads the reply and then detaches the parser.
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
 * 绑定银行卡信息服务请求报文
 **/
public final class BindCardInfoRequest extends UserSession {

    /**
     * These three fields are only used during construction and are set to null before the
     * constructor returns.
     */
    private XmlSerializer serializer;
    private StringWriter writer;
    private String xml;

    public BindCardInfoRequest(MessageHandler h, BankCardInfo cardinfo) {
        super(h);
        servicePath = UiConstants.PATH_BIND_CARD;

        serializer = Xml.newSerializer();
        writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument(ENCODING, true);
            // 私有报文头
            writeHeader(serializer, REQ_BIND_CARD);
            // 用户ID
            serializer.startTag("", TAG_USER_ID);
            serializer.text(cardinfo.getUserId());
            serializer.endTag("", TAG_USER_ID);
            // 手机号
            serializer.startTag("", TAG_MOBILE);
            serializer.text(cardinfo.getPhone());
            serializer.endTag("", TAG_MOBILE);
            // 备注
            serializer.startTag("", TAG_REMARK);
            serializer.text(cardinfo.getRemark());
            serializer.endTag("", TAG_REMARK);
            serializer.startTag("", TAG_CODE);
            // The card status is sent under TAG_CODE and also decides below whether the encrypted
            // card number is sent.
            serializer.text(cardinfo.getStatus());
            serializer.endTag("", TAG_CODE);
            serializer.startTag("", TAG_BANK_CODE);
            // The bank code element is always written empty; the bank value goes in TAG_BANK_ID
            // further down.
            serializer.text("");
            serializer.endTag("", TAG_BANK_CODE);
            // 银行卡号
            serializer.startTag("", TAG_CARD_NUMBER);
            serializer.text(cardinfo.getCardNumber());
            serializer.endTag("", TAG_CARD_NUMBER);
            // 加密的银行卡号，仅在状态为 "00" 时发送
            serializer.startTag("", TAG_ENCRYPTED_CARD_NUMBER);
            // Example: status "00" sends StringCodec.encryptRsa of the card number; any other
            // status, such as "01", sends an empty element.
            serializer
                    .text("00".equals(cardinfo.getStatus()) ? StringCodec.encryptRsa(
                            cardinfo.getCardNumber())
                            : "");
            serializer.endTag("", TAG_ENCRYPTED_CARD_NUMBER);
            // 银行卡ID
            serializer.startTag("", TAG_BANK_ID);
            serializer.text(cardinfo.getBankCodeValue());
            serializer.endTag("", TAG_BANK_ID);
            serializer.startTag("", TAG_EXTRA);
            serializer.text(cardinfo.getExtra());
            serializer.endTag("", TAG_EXTRA);
            // 卡类型
            serializer.startTag("", TAG_CARD_TYPE);
            // String.valueOf renders the card type as text; if it is a number, 2 becomes "2".
            serializer.text(String.valueOf(cardinfo.getCardType()));
            serializer.endTag("", TAG_CARD_TYPE);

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
            xml = writer.toString();

            // On any exception the error is logged and requestBytes is not assigned by this
            // constructor; getBytes uses the platform default charset.
            requestBytes = StringCodec.buildSignature(xml, key).getBytes();
        } catch (Exception e) {
            Log.e("BindCardInfoRequest", "Failed to build bind card request", e);
        }
        if (writer != null) {
            writer.write("");
        }
        // After this, requestBytes is the only form of the request this object still references.
        xml = null;
        serializer = null;
        writer = null;
        try {
            // The constructor blocks its calling thread for about 100 ms before the GC request; an
            // interrupt during the sleep is swallowed and System.gc is then skipped.
            Thread.sleep(100);
            System.gc();
        } catch (InterruptedException e) {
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
        // Reading stops at the closing root tag or end of document; only response code and message
        // are taken, matched case-insensitively.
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
                }
                break;
            case XmlPullParser.END_TAG:
                // 标签结束
                if (parser.getName().equalsIgnoreCase(TAG_ROOT)) {
                    // 结束解析
                    done = true;
                }
                break;
            }
            eventType = parser.next();
        }
        // setInput(null) resets the parser and drops its hold on the stream; it is skipped if
        // parsing throws.
        parser.setInput(null);
    }

}
