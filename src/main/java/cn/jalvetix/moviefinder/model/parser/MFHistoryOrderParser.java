/*
 * Turns an order history response into OrderItem objects. In startElement, each <order> element's
 * attributes fill one new item, and endElement hands that item to the adapter and drops the
 * reference. Only attributes are read, so any text inside an order element is ignored. The item
 * field carries one order from the start tag to the end tag, so a nested order element would
 * replace the outer item before the outer one is added.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.OrderItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 历史订单解析.
 */
public class MFHistoryOrderParser extends DefaultBasicParser<ItemAdapter<OrderItem>> {

	/**
	 * The order being built, non-null only between an order start tag and its matching end tag.
	 */
	private OrderItem item;
	private CouponItem couponItem;
	
	final String ORDER_KEY = "order";
	final String OID_ATTR = "oid";
	final String SEATS_ATTR = "seats";
	final String UID_ATTR = "uid";
	final String STATUS_ATTR = "status";
	final String PRICE_ATTR = "price";
	final String TIME_ATTR = "time";
	final String PLAYDATE_ATTR = "playDate";
	final String SECTIONID_ATTR = "sectionId";
	final String ORDERDATE_ATTR = "orderDate";
	final String TID_ATTR = "tid";
	final String HID_ATTR = "hid";
	final String MID_ATTR = "mid";
	final String COUNT_ATTR = "count";
	final String TICKETNO_ATTR = "ticketNo";
	final String TELEPHONE_ATTR = "telephone";
	final String HNAME_ATTR = "hallName";
	final String TNAME_ATTR = "theaterName";
	final String MNAME_ATTR = "movieName";
	final String POINTS_ATTR = "points";
	final String SERVICECHARGE_ATTR = "commissionCharge";
	final String MAXAVAILABLEPOINTS_ATTR = "maxAvailablePoints";
	final String COUPONNAME_ATTR = "couponName";
	final String ENDDATE_ATTR = "endDate";
	final String COUPONID_ATTR = "couponId";
	
	/**
	 * Stores the adapter in the inherited adapter field; it receives each finished order.
	 */
	public MFHistoryOrderParser(ItemAdapter<OrderItem> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Attributes.getValue returns null for an absent attribute, so each missing attribute
		// reaches its setter as null instead of raising an error. Values stay strings and nothing
		// is converted here. The commissionCharge attribute is stored through setServiceCharge.
		if(localName.equals(ORDER_KEY)){
			item = new OrderItem();
			item.setCount(attributes.getValue(COUNT_ATTR));
			item.setHid(attributes.getValue(HID_ATTR));
			item.setId(attributes.getValue(OID_ATTR));
			item.setMid(attributes.getValue(MID_ATTR));
			item.setOrderDate(attributes.getValue(ORDERDATE_ATTR));
			item.setPlayDate(attributes.getValue(PLAYDATE_ATTR));
			item.setPrice(attributes.getValue(PRICE_ATTR));
			item.setSeats(attributes.getValue(SEATS_ATTR));
			item.setSectionId(attributes.getValue(SECTIONID_ATTR));
			item.setTelephone(attributes.getValue(TELEPHONE_ATTR));
			item.setTicketNo(attributes.getValue(TICKETNO_ATTR));
			item.setTid(attributes.getValue(TID_ATTR));
			item.setTime(attributes.getValue(TIME_ATTR));
			item.setUid(attributes.getValue(UID_ATTR));
			item.setMovieName(attributes.getValue(MNAME_ATTR));
			item.setTheaterName(attributes.getValue(TNAME_ATTR));
			item.setHallName(attributes.getValue(HNAME_ATTR));
			item.setPoints(attributes.getValue(POINTS_ATTR));
			item.setServiceCharge(attributes.getValue(SERVICECHARGE_ATTR));
			item.setCouponName(attributes.getValue(COUPONNAME_ATTR));
			item.setEndDate(attributes.getValue(ENDDATE_ATTR));
			item.setCouponId(attributes.getValue(COUPONID_ATTR));
			
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equals(ORDER_KEY)){
			// The item is passed on only at the end tag, once all its attributes are set; clearing
			// it afterwards keeps the same object from being reused for a later order.
			adapter.add(item);
			item = null;
		}
	}

	/**
	 * Only delegates to the base class; no text is collected because every order value arrives as
	 * an attribute.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}


}
