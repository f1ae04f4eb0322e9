/*
 * Parses an XML city list into CityItem objects and adds each one to a CityAdapter, along with the
 * list's version attribute. startElement records the version, creates an item with its id for each
 * city, and chooses a state from the child element name. characters appends text to a shared
 * buffer and writes the whole buffer into the item field for that state. endElement adds the
 * finished item to the adapter.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFCityListParser extends DefaultBasicParser<CityAdapter> {

	private CityItem item;
	private StringBuffer sb = new StringBuffer();
	final String CITY_KEY = "city";
	final String CITIES_KEY = "cities";
	final String ID_ATTR = "id";
	final String VERSION_ATTR = "version";
	final String PINYIN_KEY = "namePinyin";
	final String LAT_KEY = "latitude";
	final String LON_KEY = "longitude";
	final String NAME_KEY = "name";
	final String HOT_INDEX_KEY = "hotIndex";
	final String COUPON_ATTR = "coupon";
	
	/**
	 * State codes for the characters switch; any other value, including the initial 0, writes
	 * nothing.
	 */
	final int NAME = 1;
	final int LAT = 2;
	final int LON = 3;
	final int PINYIN = 4;
	final int HOT_INDEX = 5;
	
	public MFCityListParser(CityAdapter mCityItemAdatper) {
		adapter = mCityItemAdatper;	
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);		
		// Cleared on every start tag, so each field's text begins empty but can still span several
		// characters calls.
		sb.delete(0, sb.length());
		if(localName.equals(CITIES_KEY)){
			adapter.setVersion(attributes.getValue(VERSION_ATTR));
		}
		
		if(localName.equals(CITY_KEY)){
			item = new CityItem();
			item.setId(attributes.getValue(ID_ATTR));
		}
		if(localName.equals(PINYIN_KEY))
			currentState = PINYIN;
		if(localName.equals(LAT_KEY))
			currentState = LAT;		
		if(localName.equals(LON_KEY))
			currentState = LON;
		if(localName.equals(NAME_KEY))
			currentState = NAME;
		if(localName.equals(HOT_INDEX_KEY))
			currentState = HOT_INDEX;
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The item goes to the adapter only when its city element closes, after all of its child
		// fields have been set.
		if(localName.equals(CITY_KEY)){
			((CityAdapter)adapter).add(item);
			item = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is appended whatever the state, and the setter receives the whole buffer. A name
		// that arrives as "Bei" then "jing" therefore ends as "Beijing".
		sb.append(ch, start, length);
		switch (currentState) {
		case NAME:
			item.setName(sb.toString());	
			break;
		case LAT:
			item.setLat(sb.toString());
			break;
		case LON:
			item.setLon(sb.toString());
			break;
		case PINYIN:
			item.setPinyin(sb.toString());
			break;
		case HOT_INDEX:
			item.setHotIndex(sb.toString());
			break;
		default:
			break;
		}
	}
	
	
}
