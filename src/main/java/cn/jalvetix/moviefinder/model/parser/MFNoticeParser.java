/*
 * Parses a promotions response. The data element's code and the promotions element's num and
 * version go onto the adapter. Each promotion element becomes a NoticeItem: its id and isWebView
 * come from attributes, and its title, body, link, banner and ended values come from child element
 * text, which is collected in mBuffer and read at each end tag.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.NoticeItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 活动公告.
 */
public class MFNoticeParser extends BasicParser{

	private NoticeItem item;
	
	StringBuffer mBuffer = new StringBuffer();
	
	//公告
	final String PROMOTION_KEY = "promotions";
	final String NOTICE_KEY = "promotion";
	final String NUM = "num";
	final String PROMOTIONSVERSION = "version";
	final String ID_ATTR = "id";
	final String ISWEBVIEW_ATTR = "isWebView";
	final String TITLE_KEY = "title";
	final String URL_KEY = "link";
	final String BODY_KEY = "body";
	final String BANNER_KEY = "banner";
	final String END_KEY = "ended";

	final int NOTICE = 1;
	
	PromotionsAdapter adapter;
	
	/**
	 * The argument must really be a PromotionsAdapter or the cast throws ClassCastException; the
	 * narrower type is what provides setNum and setPromotionVersion.
	 */
	public MFNoticeParser(ItemAdapter<NoticeItem> promostionsAdapter) {
		adapter = (PromotionsAdapter)promostionsAdapter;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("data".equals(localName)) {
			adapter.setCode(attributes.getValue("code"));
		} else if (PROMOTION_KEY.equals(localName)) {
			adapter.setNum(attributes.getValue(NUM));
			adapter.setPromotionVersion(attributes.getValue(PROMOTIONSVERSION));
		}else if(localName.equals(NOTICE_KEY)){
			item = new NoticeItem();
			item.setId(attributes.getValue(ID_ATTR));
			item.setIsWebView(attributes.getValue(ISWEBVIEW_ATTR));
			currentState = NOTICE;
		}
		// Emptying the buffer at every start tag, including promotion and promotions, drops the
		// whitespace between elements, so a leaf's end tag sees only the text read since its own
		// start tag.
		mBuffer.delete(0, mBuffer.length());
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The text branches below write into item, so title, body, link, banner and ended must sit
		// inside a promotion element. Outside one, item is null. Example: in <promotion
		// id="7"><title>Sale</title></promotion>, the title end sets the title to Sale, and the
		// promotion end adds the item.
		if(localName.equals(NOTICE_KEY)){
			adapter.add(item);
			item = null;
		} else if(localName.equals(TITLE_KEY)){
			item.setTitle(mBuffer.toString());
		} else if(localName.equals(BODY_KEY)){
			item.setDescription(mBuffer.toString());
		} else if(localName.equals(URL_KEY)){
			item.setLink(mBuffer.toString());
		} else if(localName.equals(BANNER_KEY)){
			item.setBannerUrl(mBuffer.toString());
		} else if (localName.equals(END_KEY)) {
			item.setEnded(mBuffer.toString());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mBuffer.append(ch, start, length);
	}

}
