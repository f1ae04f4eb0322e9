/*
 * Parses an XML coupon order response into CouponItem objects and adds each finished couponOrder
 * element to an ItemAdapter. The response code and any error message also go to the adapter.
 * startElement sets the code, creates an item at couponOrder, or picks a state from the child
 * element name. characters writes text() into the item field for that state, and endElement clears
 * the error buffer and hands over a finished item. The state, the item and the buffer are shared
 * by the three callbacks.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFCouponOrderParser extends DefaultBasicParser<ItemAdapter<CouponItem>> {
	
	private CouponItem item;
	final String COUPONORDER_KEY = "couponOrder";
	final String OID_ATTR = "oid";
	final String TELEPHONE_ATTR = "telephone";
	final String COUNT_ATTR = "count";
	final String COUPONTOTALPRICE_ATTR = "price";
	final String COMMISSIONCHARGERATE_ATTR = "commissionCharge";
	final String MAXAVAILABLEPOINTS_ATTR = "maxAvailablePoints";
	final String COUPONSOURCE_ATTR = "sourceWordDescription";
	
	/**
	 * State codes for the characters switch. Each instance keeps its own currentState, so other
	 * parsers using the same numbers have no effect here.
	 */
	final int COUPON_OID = 1;
	final int COUPON_TELEPPHONE = 2;
	final int COUPON_COUNT = 3;
	final int COUPON_PRICE = 4;
	final int COUPON_COMMISSIONCHARGE = 5;
	final int COUPON_MAXAVAILABLEPOINTS = 6;
	final int COUPON_SOURCEWORDDESCRIPTION = 7;
	
	/**
	 * Holds only the error message text; it is cleared at every end tag.
	 */
	private StringBuffer mBuffer = new StringBuffer();

	public MFCouponOrderParser(ItemAdapter<CouponItem> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The branches are exclusive, so one start tag sets at most one of code, item or state.
		if(DATA_KEY.equals(localName)){
			adapter.setCode(attributes.getValue(CODE_ATTR));
		}else if (ERROR_KEY.equals(localName)) {
			currentState = ERROR_MESSAGE;
		}else if(COUPONORDER_KEY.equals(localName)){
			item = new CouponItem();
		}else if(OID_ATTR.equals(localName)){
			currentState = COUPON_OID;
		}else if(TELEPHONE_ATTR.equals(localName)){
			currentState = COUPON_TELEPPHONE;
		}else if(COUNT_ATTR.equals(localName)){
			currentState = COUPON_COUNT;
		}else if(COUPONTOTALPRICE_ATTR.equals(localName)){
			currentState = COUPON_PRICE;
		}else if(COMMISSIONCHARGERATE_ATTR.equals(localName)){
			currentState = COUPON_COMMISSIONCHARGE;
		}else if(MAXAVAILABLEPOINTS_ATTR.equals(localName)){
			currentState= COUPON_MAXAVAILABLEPOINTS;
		}else if(COUPONSOURCE_ATTR.equals(localName)){
			currentState = COUPON_SOURCEWORDDESCRIPTION;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Clearing at each end tag means the next error message starts from an empty buffer
		// instead of appending to an earlier one.
		mBuffer.delete(0, mBuffer.length());
		// The item is handed over only when its couponOrder closes, after each of its fields has
		// been written.
		if(COUPONORDER_KEY.equals(localName)){
			adapter.add(item);
			item = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		switch (currentState) {
		case COUPON_OID:
			// Each field case skips the write when no couponOrder element is open, so a matching
			// element name outside an order is ignored.
			if(item != null)
				item.setOid(text());
			break;
		case COUPON_TELEPPHONE:
			if(item != null)
				item.setTelephone(text());
			break;
		case COUPON_COUNT:
			if(item != null)
				item.setCount(text());
			break;
		case COUPON_PRICE:
			if(item != null)
				item.setCouponPrice(text());
			break;
		case COUPON_COMMISSIONCHARGE:
			if(item != null)
				item.setCommissionCharge(text());
			break;
		case COUPON_MAXAVAILABLEPOINTS:
			if(item != null)
				item.setMaxAvailablePoints(text());
			break;
		case COUPON_SOURCEWORDDESCRIPTION:
			if(item != null)
				item.setProvideSource(text());
			break;
		case ERROR_MESSAGE:
			// The error text is collected across chunks and passed whole to the adapter, but only
			// when an adapter is set.
			if(adapter != null){
				mBuffer.append(ch, start, length);
				adapter.setErrorDescription(mBuffer.toString());
			}
			break;
		default:
			break;
		}
	}

}
