/*
 * Builds the order submission XML from an OrderInfo and parses the reply into a new OrderInfo. The
 * constructor writes the order fields, a signature over a form string made from most of those
 * fields, and the public certificate. It then URL-encodes the whole document as the request bytes.
 * parseResponse reads the entire stream, decodes it as UTF-8 and then URL-decodes it. It copies
 * the response code, the description and the transaction and order fields into the order created
 * when the root element is seen.
 */
package com.unionpay.upomp.yidatec;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 提交交易请求类 
 *
 */
public final class SubmitOrderRequest extends UserSession {
	
	private OrderInfo order;

	/**
	 * 提交交易请求会话对象
	 * @param messageHandler
	 * @param order
	 */
	public SubmitOrderRequest(MessageHandler messageHandler, OrderInfo order) {
		super(messageHandler);
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(encoding, true);
			// Writes the root element with its application and version attributes directly,
			// without a shared header helper.
			serializer.startTag("", tagRoot);
			serializer.attribute("", attrApplication, "SubmitOrder.Req");
			serializer.attribute("", attrVersion, "1.0.0");
			serializer.startTag("", tagMerchantName);
			serializer.text(order.merchantName);
			serializer.endTag("", tagMerchantName);
			serializer.startTag("", tagMerchantId);
			serializer.text(order.merchantId);
			serializer.endTag("", tagMerchantId);
			serializer.startTag("", tagOrderId);
			serializer.text(order.orderId);
			serializer.endTag("", tagOrderId);
			serializer.startTag("", tagOrderTime);
			serializer.text(order.orderTime);
			serializer.endTag("", tagOrderTime);
			serializer.startTag("", tagOrderAmount);
			serializer.text(order.orderAmount);
			serializer.endTag("", tagOrderAmount);
			serializer.startTag("", tagOrderDesc);
			serializer.text(order.orderDesc);
			serializer.endTag("", tagOrderDesc);
			serializer.startTag("", tagTimeout);
			serializer.text(order.timeout);
			serializer.endTag("", tagTimeout);
			serializer.startTag("", tagNotifyUrl);
			serializer.text(order.notifyUrl);
			serializer.endTag("", tagNotifyUrl);
			// The signed form string covers name, merchant id, order id, time, amount, description
			// and timeout, in that order; changing the order or set of fields changes the signed
			// text. notifyUrl and publicCert are written to the XML but are not part of it.
			FormBuilder formBuilder = new FormBuilder();
			formBuilder.appendParam(tagMerchantName, order.merchantName);
			formBuilder.appendParam(tagMerchantId, order.merchantId);
			formBuilder.appendParam(tagOrderId, order.orderId);
			formBuilder.appendParam(tagOrderTime, order.orderTime);
			formBuilder.appendParam(tagOrderAmount, order.orderAmount);
			formBuilder.appendParam(tagOrderDesc, order.orderDesc);
			formBuilder.appendParam(tagTimeout, order.timeout);
			String formText = formBuilder.toString();
			serializer.startTag("", tagSignature);
			serializer.text(StringCodec.signWithCert(formText));
			serializer.endTag("", tagSignature);
			serializer.startTag("", tagPublicCert);
			serializer.text(order.publicCert);
			serializer.endTag("", tagPublicCert);
			serializer.endTag("", tagRoot);
			serializer.endDocument();
			
			// URLEncoder.encode(String) uses the platform default charset, and getBytes also uses
			// the default charset.
			this.requestBytes = URLEncoder.encode(writer.toString()).getBytes();

		} catch (Exception e) {
			// Any exception, including one from a null order, is only logged, and requestBytes is
			// not assigned here.
			Log.e("SubmitOrderRequest", "Failed to build SubmitOrder request", e);
		}
	}

	@Override
	protected final void parseResponse(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser xmlParser = Xml.newPullParser();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Reads byte by byte until the end of the stream, so the whole reply is buffered before
		// decoding.
		while (true) {
			int messageSuccess = is.read();
			if (messageSuccess == -1) {
				break;
			} else {
				buffer.write(messageSuccess);
			}
		}
		buffer.flush();
		String xmlMessage = new String(buffer.toByteArray(), "utf-8");
	
		// URL-decodes after UTF-8 decoding, reversing the URL encoding used for the request.
		xmlMessage = URLDecoder.decode(xmlMessage);

		buffer.close();
		xmlParser.setInput(new StringReader(xmlMessage));
		int eventType = xmlParser.getEventType();
		boolean isEnd = false;
		
		while ((eventType != XmlPullParser.END_DOCUMENT) && (!isEnd)) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String strName = xmlParser.getName();
				// Order fields can be stored only after this point, because order is null until
				// the root element is seen.
				if (strName.equalsIgnoreCase(tagRoot)) {
					this.order = new OrderInfo();
					break;
				}

				// Each matched tag breaks out of the switch at once, so a start tag sets at most
				// one field.
				if (strName.equalsIgnoreCase(tagResponseCode)) {
					code = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagResponseDesc)) {
					message = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagTransStatus)) {
					this.order.transStatus = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagTransId)) {
					this.order.transId = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagTransTime)) {
					this.order.transTime = xmlParser.nextText();
					break;
				}
				
				if (strName.equalsIgnoreCase(tagMerchantName)) {
					this.order.merchantName = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagMerchantId)) {
					this.order.merchantId = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagOrderId)) {
					this.order.orderId = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagOrderTime)) {
					this.order.orderTime = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagOrderAmount)) {
					this.order.orderAmount = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagAccount)) {
					this.order.account = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagAccountType)) {
					this.order.accountType = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagCardType)) {
					this.order.cardType = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagBankName)) {
					this.order.bankName = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagSettleDate)) {
					this.order.settleDate = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagSettleAmount)) {
					this.order.settleAmount = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagExchangeRate)) {
					this.order.exchangeRate = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagCurrency)) {
					this.order.currency = xmlParser.nextText();
					break;
				}

				if (strName.equalsIgnoreCase(tagReferenceNo)) {
					this.order.referenceNo = xmlParser.nextText();
					break;
				}

				// The last candidate has no break of its own and falls through to the shared break
				// below.
				if (strName.equalsIgnoreCase(tagReserved)) {
					this.order.reserved = xmlParser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				// Closing the root ends parsing, even if more of the document follows.
				if (xmlParser.getName().equalsIgnoreCase(tagRoot))
					isEnd = true;
				break;
			}
			eventType = xmlParser.next();
		}
	}
}
