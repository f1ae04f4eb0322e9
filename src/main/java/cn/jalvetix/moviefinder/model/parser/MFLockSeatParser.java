/*
 * Reads the result of locking seats by copying the attributes of an order element straight onto
 * the OrderAdapter, with no intermediate item object. Only startElement is overridden, so element
 * text is never captured. If several order elements appear, the last one's values overwrite the
 * earlier ones.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.OrderAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 选中锁座.
 */
public class MFLockSeatParser extends DefaultBasicParser<OrderAdapter>{
	final String Order_KEY="order";
	final String OID_ATTR = "oid";
	final String TELE_ATTR = "telephone";
	final String COUNT_ATTR = "count";
	final String PRICE_ATTR = "price";
	final String STATUS_ATTR = "status";
	final String POINT_ATTR  = "maxAvailablePoints";
	final String CHARGE_ATTR = "commissionCharge";
	final String COUNTTIME_ATTR = "countTime";
	final String PROVIDESOURCE_ATTR ="sourceWordDescription";
	public  MFLockSeatParser(OrderAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equals(Order_KEY)){
			adapter.setOid(attributes.getValue(OID_ATTR));
			adapter.setPrice(attributes.getValue(PRICE_ATTR));
			adapter.setCount(attributes.getValue(COUNT_ATTR));
			adapter.setStatus(attributes.getValue(STATUS_ATTR));
			adapter.setTelephone(attributes.getValue(TELE_ATTR));
			// The maxAvailablePoints and commissionCharge attributes feed the adapter's matching
			// setters, and countTime and sourceWordDescription follow below; any absent attribute
			// is passed as null.
			adapter.setMaxAvailablePoints(attributes.getValue(POINT_ATTR));
			adapter.setCommissionCharge(attributes.getValue(CHARGE_ATTR));
			adapter.setCountTime(attributes.getValue(COUNTTIME_ATTR));
			adapter.setProvideSource(attributes.getValue(PROVIDESOURCE_ATTR));
		}
		
	}
}
