/*
 * Builds and signs the merchant order query, whose reply supplies the merchant fields that
 * FullInfoXmlRequest later reads. Only the merchant ID, order ID, order time, amount and sign come
 * from the given OrderInfo. The other merchant elements are sent empty for the server to fill.
 * parseResponse writes every returned merchant field onto the shared object from
 * SplashActivity.getOrderInfo(), and FullInfoXmlRequest copies them from there into its own
 * request.
 */
package com.unionpay.upomp.yidatec;

import android.util.Log;
import android.util.Xml;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SimpleInfoXmlRequest extends UserSession
{
  private boolean ready = false;

  public SimpleInfoXmlRequest(MessageHandler paramMessageHandler, OrderInfo paramOrderInfo)
  {
    super(paramMessageHandler);
    // The title is fixed here, unlike in FullInfoXmlRequest, where it depends on infoType.
    this.title = UiConstants.merchantInfoTitle;
    this.ready = false;
    // The serializer and writer are locals, so nothing is kept on the object after the constructor
    // returns. Any exception inside the try leaves requestBytes unassigned by this constructor.
    XmlSerializer localXmlSerializer = Xml.newSerializer();
    StringWriter localStringWriter = new StringWriter();
    try
    {
      localXmlSerializer.setOutput(localStringWriter);
      localXmlSerializer.startDocument(this.encoding, true);
      // writeHeader gets the simple request type, and the rootTag closed at the end pairs with the
      // element that header opens.
      writeHeader(localXmlSerializer, this.simpleInfoRequestType);
      localXmlSerializer.startTag("", this.merchantIdTag);
      localXmlSerializer.text(paramOrderInfo.merchantId);
      localXmlSerializer.endTag("", this.merchantIdTag);
      localXmlSerializer.startTag("", this.merchantOrderIdTag);
      localXmlSerializer.text(paramOrderInfo.merchantOrderId);
      localXmlSerializer.endTag("", this.merchantOrderIdTag);
      localXmlSerializer.startTag("", this.merchantOrderTimeTag);
      localXmlSerializer.text(paramOrderInfo.merchantOrderTime);
      localXmlSerializer.endTag("", this.merchantOrderTimeTag);
      localXmlSerializer.startTag("", this.merchantOrderAmountTag);
      localXmlSerializer.text(paramOrderInfo.orderAmount);
      localXmlSerializer.endTag("", this.merchantOrderAmountTag);
      // The name, description, timeout, back-end URL and certificate are sent empty, and the reply
      // carries their values.
      localXmlSerializer.startTag("", this.merchantNameTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.merchantNameTag);
      localXmlSerializer.startTag("", this.merchantOrderDescTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.merchantOrderDescTag);
      localXmlSerializer.startTag("", this.transTimeoutTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.transTimeoutTag);
      localXmlSerializer.startTag("", this.backEndUrlTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.backEndUrlTag);
      localXmlSerializer.startTag("", this.signTag);
      // Apart from the order keys, the sign is the only value taken from the caller.
      localXmlSerializer.text(paramOrderInfo.sign);
      localXmlSerializer.endTag("", this.signTag);
      localXmlSerializer.startTag("", this.merchantPublicCertTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.merchantPublicCertTag);
      // respCode and respDesc are empty slots that the server fills.
      localXmlSerializer.startTag("", this.respCodeTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.respCodeTag);
      localXmlSerializer.startTag("", this.respDescTag);
      localXmlSerializer.text("");
      localXmlSerializer.endTag("", this.respDescTag);
      localXmlSerializer.endTag("", this.rootTag);
      localXmlSerializer.endDocument();
      // The full text is signed with key and converted to bytes with the platform default
      // charset.
      this.requestBytes = StringCodec.buildSignature(localStringWriter.toString(), key).getBytes();
      return;
    }
    catch (Exception localException)
    {
      Log.e("SimpleInfoXmlRequest", "Failed to build merchant info request", localException);
    }
  }

  /**
   * Uses the same loop as FullInfoXmlRequest.parseResponse. It stops at END_DOCUMENT (1) or the
   * END_TAG (3) of rootTag, matches names ignoring case and passes over unknown tags.
   */
  @Override
  protected final void parseResponse(InputStream paramInputStream)
    throws IOException, XmlPullParserException
  {
    XmlPullParser localXmlPullParser = Xml.newPullParser();
    localXmlPullParser.setInput(paramInputStream, this.encoding);
    int i = localXmlPullParser.getEventType();
    int j = 0;
    while ((i != 1) && (j == 0))
    {
      switch (i)
      {
      default:
        break;
      case 2:
        String str = localXmlPullParser.getName();
        // No object is needed at the root start tag, because the values go straight to the shared
        // object.
        if (!str.equalsIgnoreCase(this.rootTag))
        {
          if (str.equalsIgnoreCase(this.respCodeTag))
          {
            // The code and message stay on this session only; unlike in the full request, they are
            // not copied to the shared object.
            this.code = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.respDescTag))
          {
            this.message = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantIdTag))
          {
            // Each returned merchant field overwrites the shared value, and a field missing from
            // the reply keeps whatever was there before.
            SplashActivity.getOrderInfo().merchantId = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantOrderIdTag))
          {
            SplashActivity.getOrderInfo().merchantOrderId = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantOrderTimeTag))
          {
            SplashActivity.getOrderInfo().merchantOrderTime = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantOrderAmountTag))
          {
            SplashActivity.getOrderInfo().orderAmount = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantNameTag))
          {
            SplashActivity.getOrderInfo().merchantName = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantOrderDescTag))
          {
            SplashActivity.getOrderInfo().merchantOrderDesc = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.transTimeoutTag))
          {
            SplashActivity.getOrderInfo().transTimeout = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.backEndUrlTag))
          {
            SplashActivity.getOrderInfo().backEndUrl = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.signTag))
          {
            // The returned sign replaces the one that was sent, and FullInfoXmlRequest sends this
            // stored value.
            SplashActivity.getOrderInfo().sign = localXmlPullParser.nextText();
          }
          else if (str.equalsIgnoreCase(this.merchantPublicCertTag))
          {
            SplashActivity.getOrderInfo().merchantPublicCert = localXmlPullParser.nextText();
          }
        }
        break;
      case 3:
        if (localXmlPullParser.getName().equalsIgnoreCase(this.rootTag))
          j = 1;
        break;
      }
      // nextText left the parser on the field's END_TAG, so next() moves on to the following
      // event.
      i = localXmlPullParser.next();
    }
  }
}
