/*
 * Parses an XML response of recommended apps into two lists and hands each list to its own
 * adapter. One list holds apps from an "apps" element whose type is "1", and the other holds apps
 * from any other type. startElement opens lists and items and picks a state from the element name.
 * characters writes the buffered text into the open item's field for that state, and endElement
 * adds finished items to their list and passes a finished list to its adapter. The response code
 * and any error message go to both adapters, and the state, buffer, lists and items are shared by
 * all three callbacks.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.AppRecommendationItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFAppRecommendationParser extends BasicParser {
	
	/**
	 * List being filled for an apps element of type "1"; it is null outside that element, since
	 * endElement clears it after handing it over.
	 */
	private List<Item> darenAppList;
	/**
	 * List being filled for an apps element of any other type, or one with no type attribute; null
	 * outside that element.
	 */
	private List<Item> otherAppList;

	final String APPS_KEY = "apps";
	final String TYPE_ATTR = "type";
	final String APP_KEY = "app";
	
	final String APPNAME_ATTR = "name";
	final String APPLOGOURL_ATTR = "logo";
	final String APPURL_ATTR = "url";
	final String APPDESC_ATTR = "desc";
	final String APPINDEX_ATTR = "index";
	final String APPPRICE_ATTR = "price";
	
	
	/**
	 * State codes for the characters switch: the DAREN codes write into mDarenAppItem and the
	 * OTHER codes into mOtherAppItem. None of them equals 0 or ERROR_MESSAGE (400), so each
	 * selects exactly one case.
	 */
	final int DARENNANME = 1;
	final int DARENLOGO = 2;
	final int DARENURL = 3;
	final int DARENDESC = 4;
	final int DARENINDEX = 5;
	final int OTHERNANME = 6;
	final int OTHERLOGO = 7;
	final int OTHERURL = 8;
	final int OTHERDESC = 9;
	final int OTHERINDEX = 10;
	final int DARENPRICE = 11;
	final int OTHERPRICE = 12;

	/**
	 * Collects the text of the current element so that a value split over several characters calls
	 * is kept whole.
	 */
	private StringBuffer mStrBuffer = new StringBuffer();
	
	private ItemAdapter<AppRecommendationItem> mDarenAppAdapter;
	private ItemAdapter<AppRecommendationItem> mOtherAppAdapter;
	
	private AppRecommendationItem mDarenAppItem;
	private AppRecommendationItem mOtherAppItem;
	
	public MFAppRecommendationParser(ItemAdapter<AppRecommendationItem> darenAppAdapter, ItemAdapter<AppRecommendationItem> otherAppAdapter){
		mDarenAppAdapter = darenAppAdapter;
		mOtherAppAdapter = otherAppAdapter;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing on every start tag means text from a previous element never runs into the next
		// field, while chunks within one element still add up.
		mStrBuffer.delete(0, mStrBuffer.length());
		if(DATA_KEY.equals(localName)){
			// The same code attribute goes to both adapters, because one response feeds both
			// lists.
			mDarenAppAdapter.setCode(attributes.getValue(CODE_ATTR));
			mOtherAppAdapter.setCode(attributes.getValue(CODE_ATTR));
		}else if (ERROR_KEY.equals(localName)) {
			currentState = ERROR_MESSAGE;
		}else if(APPS_KEY.equals(localName)){
			// Only the exact value "1" selects the first list; a missing type attribute makes
			// getValue return null, which falls to the second list.
			if("1".equals(attributes.getValue(TYPE_ATTR))){
				darenAppList = new ArrayList<Item>();
			}else {
				otherAppList = new ArrayList<Item>();
			}
		}else if(APP_KEY.equals(localName)){
			// An item is created for each list that is open, so while only one apps element is
			// open only one item exists.
			if(darenAppList != null){
				mDarenAppItem = new AppRecommendationItem();
			}
			if(otherAppList != null){
				mOtherAppItem = new AppRecommendationItem();
			}
		}else if(APPNAME_ATTR.equals(localName)){
			// If both lists were open at once, the second check runs last and wins, so the text
			// would go to the other-app item.
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENNANME;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERNANME;
			}
		}else if(APPLOGOURL_ATTR.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENLOGO;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERLOGO;
			}
		}else if(APPURL_ATTR.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENURL;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERURL;
			}
		}else if(APPDESC_ATTR.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENDESC;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERDESC;
			}
		}else if(APPINDEX_ATTR.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENINDEX;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERINDEX;
			}
		}else if(APPPRICE_ATTR.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				currentState = DARENPRICE;
			}
			if(otherAppList != null && mOtherAppItem != null){
				currentState = OTHERPRICE;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Resetting to 0 on every end tag stops text between elements, such as whitespace, from
		// being written into the last field.
		currentState = 0;
		if(APPS_KEY.equals(localName)){
			if(darenAppList != null){
				// The list is handed over and the field cleared, so a later apps element of the
				// same type starts a new list instead of appending to this one.
				mDarenAppAdapter.setList(darenAppList);
				darenAppList = null;
			}
			if(otherAppList != null){
				mOtherAppAdapter.setList(otherAppList);
				otherAppList = null;
			}
		}
		// An item is added only while its list is still open; an app element outside apps has no
		// item, because none was created for it.
		if(APP_KEY.equals(localName)){
			if(darenAppList != null && mDarenAppItem != null){
				darenAppList.add(mDarenAppItem);
				mDarenAppItem = null;
			}
			if(otherAppList!= null && mOtherAppItem != null){
				otherAppList.add(mOtherAppItem);
				mOtherAppItem = null;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Each case appends the new chunk and then sets the whole buffer again. A name delivered
		// as "Movie" then "Finder" therefore ends as "MovieFinder" rather than only the last
		// piece.
		switch (currentState) {
		case DARENNANME:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setName(mStrBuffer.toString());
			break;
		case DARENLOGO:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setLogoUrl(mStrBuffer.toString());
			break;
		case DARENURL:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setAppUrl(mStrBuffer.toString());
			break;
		case DARENDESC:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setDescription(mStrBuffer.toString());
			break;
		case DARENINDEX:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setIndex(mStrBuffer.toString());
			break;
		case OTHERNANME:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setName(mStrBuffer.toString());
			break;
		case OTHERLOGO:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setLogoUrl(mStrBuffer.toString());
			break;
		case OTHERURL:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setAppUrl(mStrBuffer.toString());
			break;
		case OTHERDESC:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setDescription(mStrBuffer.toString());
			break;
		case OTHERINDEX:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setIndex(mStrBuffer.toString());
			break;
		case DARENPRICE:
			mStrBuffer.append(ch, start, length);
			mDarenAppItem.setPrice(mStrBuffer.toString());
			break;
		case OTHERPRICE:
			mStrBuffer.append(ch, start, length);
			mOtherAppItem.setPrice(mStrBuffer.toString());
			break;
		// The error text is copied to both adapters, so the consumer of either list can report it.
		case ERROR_MESSAGE:
			mStrBuffer.append(ch, start, length);
			mDarenAppAdapter.setErrorDescription(mStrBuffer.toString());
			mOtherAppAdapter.setErrorDescription(mStrBuffer.toString());
			break;
		default:
			break;
		}
	}


}
