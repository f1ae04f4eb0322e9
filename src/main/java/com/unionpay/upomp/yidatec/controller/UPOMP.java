package com.unionpay.upomp.yidatec.controller;

import android.util.Xml;

import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UPOMP
{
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
      serializer.attribute("", UserSession.applicationAttribute, Base64.decodeString("VXBQYXkuUnNw"));
      serializer.startTag("", UserSession.merchantIdTag);
      serializer.text(SplashActivity.getOrderInfo().merchantId);
      serializer.endTag("", UserSession.merchantIdTag);
      serializer.startTag("", UserSession.merchantOrderIdTag);
      serializer.text(SplashActivity.getOrderInfo().merchantOrderId);
      serializer.endTag("", UserSession.merchantOrderIdTag);
      serializer.startTag("", UserSession.merchantOrderTimeTag);
      serializer.text(SplashActivity.getOrderInfo().merchantOrderTime);
      serializer.endTag("", UserSession.merchantOrderTimeTag);
      serializer.startTag("", UserSession.merchantOrderAmountTag);
      serializer.text(SplashActivity.getOrderInfo().merchantOrderAmount);
      serializer.endTag("", UserSession.merchantOrderAmountTag);
      serializer.startTag("", UserSession.respCodeTag);
      serializer.text(SplashActivity.getOrderInfo().respCode);
      serializer.endTag("", UserSession.respCodeTag);
      serializer.startTag("", UserSession.respDescTag);
      serializer.text(SplashActivity.getOrderInfo().respDesc);
      serializer.endTag("", UserSession.respDescTag);
      serializer.startTag("", UserSession.transTimeTag);
      serializer.text(SplashActivity.getOrderInfo().transTime);
      serializer.endTag("", UserSession.transTimeTag);
      serializer.startTag("", UserSession.transSerialTag);
      serializer.text(SplashActivity.getOrderInfo().transSerial);
      serializer.endTag("", UserSession.transSerialTag);
      serializer.startTag("", UserSession.settleDateTag);
      serializer.text(SplashActivity.getOrderInfo().settleDate);
      serializer.endTag("", UserSession.settleDateTag);
      serializer.startTag("", UserSession.reservedTag);
      serializer.text(SplashActivity.getOrderInfo().reserved);
      serializer.endTag("", UserSession.reservedTag);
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
      ActivityController.reset();
      SplashActivity.clearOrderInfo();
    }
  }
}
