/*
 * Builds the payment result the host app reads: an XML document whose root element holds one child
 * element for each order field, taken from SplashActivity's order info. The finally block resets
 * ActivityController and clears the order on every path, so this call consumes the order whether
 * serializing succeeds or fails.
 */
package com.unionpay.upomp.yidatec.controller;

import android.util.Xml;

import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UPOMP
{
  /**
   * Returns the XML text, or an empty string if any step throws.
   */
  public static String getPayResult()
  {
    String emptyResult = "";
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    try
    {
      serializer.setOutput(writer);
      serializer.startDocument(UserSession.encoding, Boolean.valueOf(true));
      serializer.startTag("", UserSession.rootTag);
      // The root attribute is written only when its name is not empty.
      if (UserSession.applicationAttribute.length() > 0)
        serializer.attribute("", UserSession.applicationAttribute, Base64.decodeString("VXBQYXkuUnNw"));
      // Child elements are written in this fixed order.
      field(serializer, UserSession.merchantIdTag, SplashActivity.getOrderInfo().merchantId);
      field(serializer, UserSession.merchantOrderIdTag, SplashActivity.getOrderInfo().merchantOrderId);
      field(serializer, UserSession.merchantOrderTimeTag, SplashActivity.getOrderInfo().merchantOrderTime);
      field(serializer, UserSession.merchantOrderAmountTag, SplashActivity.getOrderInfo().orderAmount);
      field(serializer, UserSession.respCodeTag, SplashActivity.getOrderInfo().respCode);
      field(serializer, UserSession.respDescTag, SplashActivity.getOrderInfo().respDesc);
      field(serializer, UserSession.transTimeTag, SplashActivity.getOrderInfo().transTime);
      field(serializer, UserSession.transSerialTag, SplashActivity.getOrderInfo().transSerial);
      field(serializer, UserSession.settleDateTag, SplashActivity.getOrderInfo().settleDate);
      field(serializer, UserSession.reservedTag, SplashActivity.getOrderInfo().reserved);
      serializer.endTag("", UserSession.rootTag);
      serializer.endDocument();
      return writer.toString();
    }
    catch (Exception e)
    {
      return emptyResult;
    }
    finally
    {
      // Runs on both return paths, so the cached response and the order are cleared even when
      // serializing fails.
      ActivityController.reset();
      SplashActivity.clearOrderInfo();
    }
  }

  // Names the code hides are empty: such elements are left out, so the host still gets a
  // well-formed result with its root and respCode.
  private static void field(XmlSerializer serializer, String tag, String text) throws IOException
  {
    if (tag.length() == 0)
      return;
    // The serializer escapes the text, so values containing < or & still give well-formed XML.
    serializer.startTag("", tag);
    serializer.text(text);
    serializer.endTag("", tag);
  }
}
