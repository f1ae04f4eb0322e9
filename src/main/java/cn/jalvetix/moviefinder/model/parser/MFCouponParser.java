/*
 * Parses an XML coupon list into CouponItem objects and adds each finished coupon element to an
 * ItemAdapter. startElement creates an item at coupon or picks a state from the child element
 * name. characters writes text() into the matching item field, and endElement hands the item to
 * the adapter. Only the explain field is built from the local buffer, which is cleared when each
 * coupon closes.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFCouponParser extends DefaultBasicParser<ItemAdapter<CouponItem>> {
	
	/**
	 * The coupon currently being filled; it is null between coupon elements, so field text seen
	 * then is skipped.
	 */
	private CouponItem couponItem;
	final String COUPON_KEY = "coupon";
	final String TID_ATTR = "tid";
	final String COUPONID_ATTR = "couponId";
	final String COUPONNAME_ATTR = "name";
	final String COUPONPRICE_ATTR = "price";
	final String COMMISSIONCHARGERATE_ATTR = "commissionChargeRate";
	final String EXPLAIN_ATTR = "explain";
	final String SUPPORTTHEATERCOUNT_ATTR = "surpportTheatersCount";
	final String PROVIDESOURCE_ATTR = "sourceWordDescription";
	
	/**
	 * State codes for the characters switch; 0 and unmatched values write nothing.
	 */
	final int COUPON_TID = 1;
	final int COUPON_ID = 2;
	final int COUPON_NAME = 3;
	final int COUPON_PRICE = 4;
	final int COUPON_COMMISSIONCHARGERATE = 5;
	final int COUPON_EXPLAIN = 6;
	final int COUPON_SUPPORTTHEATERS = 7;
	final int COUPON_PROVIDESOURCE = 8;
	
	private StringBuffer sb = new StringBuffer();

	public MFCouponParser(ItemAdapter<CouponItem> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The branches are exclusive: the coupon element itself sets no state, only its child
		// elements do.
		if(COUPON_KEY.equals(localName)){
			couponItem = new  CouponItem();
		}else if(TID_ATTR.equals(localName)){
			currentState = COUPON_TID;
		}else if(COUPONID_ATTR.equals(localName)){
			currentState = COUPON_ID;
		}else if(COUPONNAME_ATTR.equals(localName)){
			currentState = COUPON_NAME;
		}else if(COUPONPRICE_ATTR.equals(localName)){
			currentState = COUPON_PRICE;
		}else if(COMMISSIONCHARGERATE_ATTR.equals(localName)){
			currentState = COUPON_COMMISSIONCHARGERATE;
		}else if(EXPLAIN_ATTR.equals(localName)){
			currentState = COUPON_EXPLAIN;
		}else if(SUPPORTTHEATERCOUNT_ATTR.equals(localName)){
			currentState = COUPON_SUPPORTTHEATERS;
		}else if(PROVIDESOURCE_ATTR.equals(localName)){
			currentState = COUPON_PROVIDESOURCE;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(COUPON_KEY.equals(localName)){
			// Clearing per coupon keeps one coupon's explanation from running into the next.
			sb.delete(0, sb.length());
			// The item is handed over only at its closing tag, after every field has been set.
			adapter.add(couponItem);
			couponItem = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		switch (currentState) {
		case COUPON_TID:
			if(couponItem != null)
				couponItem.setTid(text());
			break;
		case COUPON_ID:
			if(couponItem != null)
				couponItem.setCouponId(text());
			break;
		case COUPON_NAME:
			if(couponItem != null)
				couponItem.setCouponName(text());
			break;
		case COUPON_PRICE:
			if(couponItem != null)
				couponItem.setCouponPrice(text());
			break;
		case COUPON_COMMISSIONCHARGERATE:
			if(couponItem != null)
				couponItem.setCommissionCharge(text());
			break;
		case COUPON_EXPLAIN:
			// the explanation may arrive in several chunks, so it is accumulated
			if(couponItem != null){
				// Because sb is reset only per coupon, the whole text so far is written each time.
				// "Valid " then "all week" yields "Valid all week".
				sb.append(ch, start, length);
				couponItem.setExplain(sb.toString());
			}
			break;
		case COUPON_SUPPORTTHEATERS:
			if(couponItem != null)
				couponItem.setSupportTheaterCount(text());
			break;
		case COUPON_PROVIDESOURCE:
			if(couponItem != null)
				couponItem.setProvideSource(text());
			break;
		default:
			break;
		}
	}

}
