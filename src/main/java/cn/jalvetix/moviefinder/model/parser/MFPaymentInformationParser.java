/*
 * Collects payment details from a response into a PaymentAdapter. startElement empties mBuffer and
 * sets currentState for the channel, token, tradeNo, countTime, orderStatus, xml and alipayContent
 * elements. characters appends text, and endElement stores the buffered text in the adapter field
 * the state names. Here currentState is read before the base class's endElement runs, whereas the
 * other parsers call the base class first.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.PaymentAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 支付信息解析.
 */
public class MFPaymentInformationParser extends DefaultBasicParser<PaymentAdapter> {

	final String PAYMENT_KEY = "payment";
	final String CHANNEL_KEY = "channel";
	final String TOKEN_KEY = "token";
	final String TRADE_NO_KEY = "tradeNo";
	final String COUNT_TIME_KEY = "countTime";
	final String ORDER_STATUS_KEY = "orderStatus";
	final String YIDA_XML_DATA_KEY = "xml";
	final String ALIPAYCONTENT_KEY = "alipayContent";
	
	final int CHANNEL = 1;
	final int TOKEN = 2;
	final int TRADE_NO = 3;
	final int COUNT_TIME = 4;
	final int ORDER_STATUS = 5;
	final int YIDA_XML_DATA = 6;
	final int AlIPAY_CONTENT = 7;
	
	private StringBuffer mBuffer = new StringBuffer();
	
	
	public MFPaymentInformationParser(PaymentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		mBuffer.delete(0, mBuffer.length());
		if (localName.equals(CHANNEL_KEY)) {
			currentState = CHANNEL;
		} else if (localName.equals(TOKEN_KEY)) {
			currentState = TOKEN;
		} else if (localName.equals(TRADE_NO_KEY)) {
			currentState = TRADE_NO;
		} else if (localName.equals(COUNT_TIME_KEY)) {
			currentState = COUNT_TIME;
		} else if (localName.equals(ORDER_STATUS_KEY)) {
			currentState = ORDER_STATUS;
		} else if (localName.equals(YIDA_XML_DATA_KEY)) {
			// Any child element inside xml would empty the buffer, so the xml payload is captured
			// whole only when it arrives as escaped text or CDATA.
			currentState = YIDA_XML_DATA;
		} else if (localName.equals(ALIPAYCONTENT_KEY)) {
			currentState = AlIPAY_CONTENT;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Example: <token>ab12</token> sets TOKEN at the start tag, buffers ab12, and this switch
		// then calls setToken("ab12").
		switch (currentState) {
		case CHANNEL:
			adapter.setChannel(mBuffer.toString());
			break;
		case TOKEN:
			adapter.setToken(mBuffer.toString());
			break;
		case TRADE_NO:
			adapter.setTradeNo(mBuffer.toString());
			break;
		case COUNT_TIME:
			adapter.setCountTime(mBuffer.toString());
			break;
		case ORDER_STATUS:
			adapter.setOrderStatus(mBuffer.toString());
			break;
		case YIDA_XML_DATA:
			adapter.setXmlMessage(mBuffer.toString());
			break;
		case AlIPAY_CONTENT:
			adapter.setAlipayContent(mBuffer.toString());
			break;
		default:
			break;
		}

		// Called after the switch, so the switch sees currentState as the latest start tag left
		// it.
		super.endElement(uri, localName, qName);
	}

}
