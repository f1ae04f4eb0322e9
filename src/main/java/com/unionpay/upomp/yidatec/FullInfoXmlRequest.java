/*
 * Builds and signs the full order request used for card pay, quick pay or card binding, then reads
 * the reply into an OrderInfo. The constructor writes one XML document that mixes fields from the
 * given OrderInfo with merchant order fields taken from the shared object returned by
 * SplashActivity.getOrderInfo(). It stores the signed text as requestBytes for sending.
 * parseResponse later reads the server's reply and keeps the fields in parsedInfo. It also copies
 * the response code, the message and most card and user fields back onto that shared object, where
 * other screens read them.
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

public final class FullInfoXmlRequest extends UserSession
{
  /**
   * The serializer and writer live only for the constructor, and both are nulled once requestBytes
   * is built.
   */
  private XmlSerializer serializer;
  private StringWriter writer;
  /**
   * Holds the plain, unsigned request text, which is cleared after signing so the object does not
   * keep it.
   */
  private String xmlText;
  /**
   * Filled by parseResponse, and null until a root start tag has been read.
   */
  public OrderInfo parsedInfo;

  /**
   * Any infoType other than "1", "2" or "3" leaves the title as the superclass set it. A null
   * infoType throws here, before the try block, so the catch below does not handle it.
   */
  public FullInfoXmlRequest(MessageHandler paramMessageHandler, OrderInfo paramOrderInfo)
  {
    super(paramMessageHandler);
    if (paramOrderInfo.infoType.equals("1"))
    {
    this.title= UiConstants.cardPayTitle;
    }
    else if (paramOrderInfo.infoType.equals("2"))
    {
    this.title= UiConstants.quickPayTitle;
    }
    else if (paramOrderInfo.infoType.equals("3"))
    {
     this.title= UiConstants.bindCardTitle;
    }
    // Every step from setOutput to signing sits in one try block. Any exception stops the document
    // where it is, is logged and leaves requestBytes unassigned by this constructor.
    serializer = Xml.newSerializer();
    this.writer = new StringWriter();
    try
    {
      this.serializer.setOutput(this.writer);
      // The document starts as standalone, using the same encoding that parseResponse uses to read
      // replies.
      this.serializer.startDocument(this.encoding, true);
      // The closing rootTag at the end of this block pairs with whatever element writeHeader
      // opens. XmlSerializer rejects an end tag that does not match the innermost open element.
      writeHeader(this.serializer, this.fullInfoRequestType);
      this.serializer.startTag("", this.infoTypeTag);
      // infoType is sent as its string form, and it is the same value that picked the title above.
      this.serializer.text(new StringBuilder(String.valueOf(paramOrderInfo.infoType)).toString());
      this.serializer.endTag("", this.infoTypeTag);
      this.serializer.startTag("", this.userNameTag);
      this.serializer.text(paramOrderInfo.userName);
      this.serializer.endTag("", this.userNameTag);
      this.serializer.startTag("", this.passwordTag);
      // The password is never written in plain form here; the output of StringCodec.encryptRsa
      // takes its place.
      this.serializer.text(StringCodec.encryptRsa(paramOrderInfo.password));
      this.serializer.endTag("", this.passwordTag);
      this.serializer.startTag("", this.mobileTag);
      this.serializer.text(paramOrderInfo.mobile);
      this.serializer.endTag("", this.mobileTag);
      this.serializer.startTag("", this.validateCodeTag);
      this.serializer.text(paramOrderInfo.validateCode);
      this.serializer.endTag("", this.validateCodeTag);
      this.serializer.startTag("", this.cardTypeTag);
      this.serializer.text(paramOrderInfo.cardType);
      this.serializer.endTag("", this.cardTypeTag);
      this.serializer.startTag("", this.cardNumberTag);
      this.serializer.text(paramOrderInfo.cardNumber);
      this.serializer.endTag("", this.cardNumberTag);
      this.serializer.startTag("", this.pinTag);
      // The pin goes through StringCodec.encryptPinBlock together with the card number, so
      // cardNumber is needed here as well as in its own element.
      this.serializer.text(StringCodec.encryptPinBlock(paramOrderInfo.cardNumber, paramOrderInfo.pin));
      this.serializer.endTag("", this.pinTag);
      this.serializer.startTag("", this.cvn2Tag);
      this.serializer.text(paramOrderInfo.cvn2);
      this.serializer.endTag("", this.cvn2Tag);
      this.serializer.startTag("", this.expireDateTag);
      this.serializer.text(paramOrderInfo.expireDate);
      this.serializer.endTag("", this.expireDateTag);
      this.serializer.startTag("", this.merchantIdTag);
      // The merchant and order fields come from the shared object, not from the OrderInfo
      // argument. SimpleInfoXmlRequest.parseResponse stores them there, so that reply has to be
      // handled before this request is built; otherwise these elements carry whatever the shared
      // object held.
      this.serializer.text(SplashActivity.getOrderInfo().merchantId);
      this.serializer.endTag("", this.merchantIdTag);
      this.serializer.startTag("", this.merchantOrderIdTag);
      this.serializer.text(SplashActivity.getOrderInfo().merchantOrderId);
      this.serializer.endTag("", this.merchantOrderIdTag);
      this.serializer.startTag("", this.merchantOrderTimeTag);
      this.serializer.text(SplashActivity.getOrderInfo().merchantOrderTime);
      this.serializer.endTag("", this.merchantOrderTimeTag);
      this.serializer.startTag("", this.merchantOrderAmountTag);
      this.serializer.text(SplashActivity.getOrderInfo().orderAmount);
      this.serializer.endTag("", this.merchantOrderAmountTag);
      this.serializer.startTag("", this.merchantNameTag);
      this.serializer.text(SplashActivity.getOrderInfo().merchantName);
      this.serializer.endTag("", this.merchantNameTag);
      this.serializer.startTag("", this.merchantOrderDescTag);
      this.serializer.text(SplashActivity.getOrderInfo().merchantOrderDesc);
      this.serializer.endTag("", this.merchantOrderDescTag);
      this.serializer.startTag("", this.transTimeoutTag);
      this.serializer.text(SplashActivity.getOrderInfo().transTimeout);
      this.serializer.endTag("", this.transTimeoutTag);
      this.serializer.startTag("", this.backEndUrlTag);
      this.serializer.text(SplashActivity.getOrderInfo().backEndUrl);
      this.serializer.endTag("", this.backEndUrlTag);
      this.serializer.startTag("", this.signTag);
      this.serializer.text(SplashActivity.getOrderInfo().sign);
      this.serializer.endTag("", this.signTag);
      this.serializer.startTag("", this.merchantPublicCertTag);
      this.serializer.text(SplashActivity.getOrderInfo().merchantPublicCert);
      this.serializer.endTag("", this.merchantPublicCertTag);
      this.serializer.startTag("", this.cardHolderNameTag);
      this.serializer.text(paramOrderInfo.cardHolderName);
      this.serializer.endTag("", this.cardHolderNameTag);
      this.serializer.startTag("", this.idTypeTag);
      this.serializer.text(paramOrderInfo.idType);
      this.serializer.endTag("", this.idTypeTag);
      this.serializer.startTag("", this.idNumberTag);
      this.serializer.text(paramOrderInfo.idNumber);
      this.serializer.endTag("", this.idNumberTag);
      this.serializer.startTag("", this.bankNameTag);
      this.serializer.text(paramOrderInfo.bankName);
      this.serializer.endTag("", this.bankNameTag);
      this.serializer.startTag("", this.bankCodeTag);
      this.serializer.text(paramOrderInfo.bankCode);
      this.serializer.endTag("", this.bankCodeTag);
      this.serializer.startTag("", this.bindIdTag);
      this.serializer.text(paramOrderInfo.bindId);
      this.serializer.endTag("", this.bindIdTag);
      this.serializer.startTag("", this.cardTypeNameTag);
      this.serializer.text(paramOrderInfo.cardTypeName);
      this.serializer.endTag("", this.cardTypeNameTag);
      this.serializer.startTag("", this.maskedCardNumberTag);
      this.serializer.text(paramOrderInfo.maskedCardNumber);
      this.serializer.endTag("", this.maskedCardNumberTag);
      this.serializer.startTag("", this.userIdTag);
      this.serializer.text(paramOrderInfo.userId);
      this.serializer.endTag("", this.userIdTag);
      this.serializer.startTag("", this.nickNameTag);
      this.serializer.text(paramOrderInfo.nickName);
      this.serializer.endTag("", this.nickNameTag);
      // respCode and respDesc are sent empty, and the server fills them in its reply, which
      // parseResponse reads back.
      this.serializer.startTag("", this.respCodeTag);
      this.serializer.text("");
      this.serializer.endTag("", this.respCodeTag);
      this.serializer.startTag("", this.respDescTag);
      this.serializer.text("");
      this.serializer.endTag("", this.respDescTag);
      this.serializer.endTag("", this.rootTag);
      this.serializer.endDocument();
      this.xmlText = this.writer.toString();
      // The whole XML text is signed with key, and String.getBytes() turns the result into
      // bytes using the platform default charset.
      this.requestBytes = StringCodec.buildSignature(this.xmlText, key).getBytes();
    }
    catch (Exception localException)
    {
      Log.e("FullInfoXmlRequest", "Full info request could not be built", localException);
    }
    // Drop the plain request text and serializer so they can be collected
    if (this.writer != null)
    {
      this.writer.write("");
      this.writer = null;
    }
    this.xmlText = null;
    this.serializer = null;
    try
    {
      // Pauses 100 ms and then asks for a garbage collection. If the thread is interrupted, the
      // sleep throws and System.gc is skipped. The pause runs on the constructing thread.
      Thread.sleep(100L);
      System.gc();
      return;
    }
    catch (InterruptedException localInterruptedException)
    {
    }
  }

  /**
   * Walks the reply event by event until END_DOCUMENT (1) or the END_TAG (3) of rootTag, whichever
   * comes first, so nothing after the closing root tag is read. Tag names match ignoring case, and
   * unknown tags are passed over without reading their text.
   */
  @Override
  protected final void parseResponse(InputStream paramInputStream)
    throws IOException, XmlPullParserException
  {
    XmlPullParser localXmlPullParser = Xml.newPullParser();
    localXmlPullParser.setInput(paramInputStream, this.encoding);
    int i = localXmlPullParser.getEventType();
    // j becomes 1 at the closing root tag, which ends the loop.
    int j = 0;
    while ((i != 1) && (j == 0))
    {
      switch (i)
      {
      default:
        break;
      // On a START_TAG, each known field reads its text with nextText. That leaves the parser on
      // the element's END_TAG, so the next() call below moves past it.
      case 2:
        String str = localXmlPullParser.getName();
        if (str.equalsIgnoreCase(this.rootTag))
        {
          // Field tags are expected inside the root element, because parsedInfo only exists once
          // the root start tag has been read.
          this.parsedInfo = new OrderInfo();
        }
        else if (str.equalsIgnoreCase(this.respCodeTag))
        {
          // The response code and description go both to this session and to the shared object;
          // ResultNavClickListener checks the shared respCode against "0000".
          this.code = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().respCode = this.code;
        }
        else if (str.equalsIgnoreCase(this.respDescTag))
        {
          this.message = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().respDesc = this.message;
        }
        else if (str.equalsIgnoreCase(this.infoTypeTag))
        {
          // The fields up to merchantName stay only in parsedInfo. From cardHolderName on, each
          // value is also copied to the shared object.
          this.parsedInfo.infoType = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.userNameTag))
        {
          this.parsedInfo.userName = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.mobileTag))
        {
          this.parsedInfo.mobile = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.merchantIdTag))
        {
          this.parsedInfo.merchantId = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.merchantOrderIdTag))
        {
          this.parsedInfo.merchantOrderId = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.merchantOrderTimeTag))
        {
          this.parsedInfo.merchantOrderTime = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.merchantOrderAmountTag))
        {
          this.parsedInfo.orderAmount = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.merchantNameTag))
        {
          this.parsedInfo.merchantName = localXmlPullParser.nextText();
        }
        else if (str.equalsIgnoreCase(this.cardHolderNameTag))
        {
          this.parsedInfo.cardHolderName = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().cardHolderName = this.parsedInfo.cardHolderName;
        }
        else if (str.equalsIgnoreCase(this.idTypeTag))
        {
          this.parsedInfo.idType = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().idType = this.parsedInfo.idType;
        }
        else if (str.equalsIgnoreCase(this.idNumberTag))
        {
          this.parsedInfo.idNumber = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().idNumber = this.parsedInfo.idNumber;
        }
        else if (str.equalsIgnoreCase(this.bankNameTag))
        {
          this.parsedInfo.bankName = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().bankName = this.parsedInfo.bankName;
        }
        else if (str.equalsIgnoreCase(this.bankCodeTag))
        {
          this.parsedInfo.bankCode = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().bankCode = this.parsedInfo.bankCode;
        }
        else if (str.equalsIgnoreCase(this.bindIdTag))
        {
          this.parsedInfo.bindId = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().bindId = this.parsedInfo.bindId;
        }
        else if (str.equalsIgnoreCase(this.cardTypeNameTag))
        {
          this.parsedInfo.cardTypeName = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().cardTypeName = this.parsedInfo.cardTypeName;
        }
        else if (str.equalsIgnoreCase(this.maskedCardNumberTag))
        {
          this.parsedInfo.maskedCardNumber = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().maskedCardNumber = this.parsedInfo.maskedCardNumber;
        }
        else if (str.equalsIgnoreCase(this.userIdTag))
        {
          this.parsedInfo.userId = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().userId = this.parsedInfo.userId;
        }
        else if (str.equalsIgnoreCase(this.nickNameTag))
        {
          this.parsedInfo.nickName = localXmlPullParser.nextText();
          SplashActivity.getOrderInfo().nickName = this.parsedInfo.nickName;
        }
        break;
      // The END_TAG of the root element stops the loop, and all other end tags are passed over.
      case 3:
        if (localXmlPullParser.getName().equalsIgnoreCase(this.rootTag))
          j = 1;
        break;
      }
      i = localXmlPullParser.next();
    }
    // Detaches the parser from the input, but this method does not close the stream itself.
    localXmlPullParser.setInput(null);
  }
}
