/*
 * Builds a signed XML balance-query request from a bank card and PIN when constructed, and later
 * reads the server's XML reply into its fields. The constructor leaves the signed bytes in
 * requestBytes. parseResponse fills responseCode, responseMessage, firstValue and secondValue,
 * which UpdateRunnable reads once the exchange ends.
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

public final class BalanceQueryRequest extends UserSession
{
  public String firstValue;
  public String secondValue;
  private XmlSerializer serializer;
  private StringWriter writer;
  private String xmlString;

  public BalanceQueryRequest(MessageHandler handler, BankCardInfo cardInfo, String pin)
  {
    super(handler);
    this.title = UiConstants.MESSAGE_TYPES[0];
    this.serializer = Xml.newSerializer();
    this.writer = new StringWriter();
    try
    {
      this.serializer.setOutput(this.writer);
      // ENCODING is used both here and in parseResponse, so request and reply are handled with the
      // same character set.
      this.serializer.startDocument(ENCODING, true);
      writeHeader(this.serializer, BALANCE_QUERY_APPLICATION);
      this.serializer.startTag("", TAG_REMARK);
      this.serializer.text(cardInfo.getRemark());
      this.serializer.endTag("", TAG_REMARK);
      this.serializer.startTag("", TAG_BANK_NAME);
      this.serializer.text(cardInfo.getBankName());
      this.serializer.endTag("", TAG_BANK_NAME);
      this.serializer.startTag("", TAG_CARD_NUMBER);
      this.serializer.text(cardInfo.getCardNumber());
      this.serializer.endTag("", TAG_CARD_NUMBER);
      this.serializer.startTag("", TAG_PIN);
      // The PIN is only ever written as the value returned by encryptPinBlock, which takes the
      // card number together with the PIN.
      this.serializer.text(StringCodec.encryptPinBlock(cardInfo.getCardNumber(), pin));
      this.serializer.endTag("", TAG_PIN);
      // Every remaining tag is written with empty text, so the request always carries the full
      // field list, including the reply fields such as the response code.
      this.serializer.startTag("", TAG_EXPIRY_DATE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_EXPIRY_DATE);
      this.serializer.startTag("", TAG_CVN2);
      this.serializer.text("");
      this.serializer.endTag("", TAG_CVN2);
      this.serializer.startTag("", TAG_FIRST_VALUE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_FIRST_VALUE);
      this.serializer.startTag("", TAG_SECOND_VALUE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_SECOND_VALUE);
      this.serializer.startTag("", TAG_ACCOUNT_NAME);
      this.serializer.text("");
      this.serializer.endTag("", TAG_ACCOUNT_NAME);
      this.serializer.startTag("", TAG_ID_TYPE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_ID_TYPE);
      this.serializer.startTag("", TAG_ID_NUMBER);
      this.serializer.text("");
      this.serializer.endTag("", TAG_ID_NUMBER);
      this.serializer.startTag("", TAG_MOBILE_NUMBER);
      this.serializer.text("");
      this.serializer.endTag("", TAG_MOBILE_NUMBER);
      this.serializer.startTag("", TAG_RESPONSE_CODE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_RESPONSE_CODE);
      this.serializer.startTag("", TAG_RESPONSE_MESSAGE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_RESPONSE_MESSAGE);
      // The root tag is closed here but opened inside writeHeader, so the two must stay in step or
      // the serializer will reject the mismatched end tag.
      this.serializer.endTag("", TAG_ROOT);
      this.serializer.endDocument();
      this.xmlString = this.writer.toString();
      // The signature covers the whole serialized text, and getBytes without an argument converts
      // the signed string using the platform default charset.
      String signed = StringCodec.buildSignature(this.xmlString, key);
      this.requestBytes = signed.getBytes();
      // The return still runs the finally block, so clearBuffers runs both on success and after an
      // exception; after an exception requestBytes is never assigned here.
      return;
    }
    catch (Exception exception)
    {
      Log.e("BalanceQueryRequest", "Failed to build balance query request", exception);
    }
    finally
    {
      clearBuffers();
    }
  }

  @Override
  protected final void parseResponse(InputStream inputStream)
    throws IOException, XmlPullParserException
  {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(inputStream, ENCODING);
    int eventType = parser.getEventType();
    boolean finished = false;
    // 1: END_DOCUMENT, 2: START_TAG, 3: END_TAG
    while ((eventType != 1) && (!finished))
    {
      switch (eventType)
      {
      case 2:
        String name = parser.getName();
        // Names are matched ignoring case. nextText reads the element's text and leaves the parser
        // on its end tag, and the following next() moves past it.
        if (name.equalsIgnoreCase(TAG_RESPONSE_CODE))
          this.code = parser.nextText();
        else if (name.equalsIgnoreCase(TAG_RESPONSE_MESSAGE))
          this.message = parser.nextText();
        else if (name.equalsIgnoreCase(TAG_FIRST_VALUE))
          this.firstValue = parser.nextText();
        else if (name.equalsIgnoreCase(TAG_SECOND_VALUE))
          this.secondValue = parser.nextText();
        break;
      case 3:
        if (parser.getName().equalsIgnoreCase(TAG_ROOT))
          finished = true;
        break;
      }
      eventType = parser.next();
    }
    // Passing null as the input drops the parser's reference to the stream. The stream itself is
    // not closed here.
    parser.setInput(null);
  }

  /**
   * Drops the references to the serializer, the writer and the cached XML text, then sleeps 100 ms
   * and requests a garbage collection. If the sleep is interrupted, the collection request is
   * skipped.
   */
  private void clearBuffers()
  {
    if (this.writer != null)
      this.writer.write("");
    this.xmlString = null;
    this.serializer = null;
    this.writer = null;
    try
    {
      Thread.sleep(100L);
      System.gc();
      return;
    }
    catch (InterruptedException interruptedException)
    {
    }
  }
}
