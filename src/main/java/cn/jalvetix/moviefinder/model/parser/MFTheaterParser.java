/*
 * Collects cinema records from XML into an ItemAdapter of TheaterItem. Each theater start tag
 * creates a TheaterItem from its id, name, address, latitude, longitude and tel attributes. The
 * next closing tag of any name then hands that item to the adapter. Latitude and longitude are
 * kept as the raw attribute strings.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFTheaterParser extends DefaultBasicParser<ItemAdapter<TheaterItem>> {
    private TheaterItem mTheaterItem;

    final String THEATER_KEY = "theater";

    final String THEATERID_ATTR = "id";

    final String THEATERNAME_ATTR = "name";

    final String THEATERADD_ATTR = "address";

    final String THEATERLAT_ATTR = "latitude";

    final String THEATERLON_ATTR = "longitude";

    final String THEATERTEL_ATTR = "tel";

    final int THEATERTNAME = 1;

    final int THEATERADD = 2;

    final int THEATERLAT = 3;

    final int THEATERLON = 4;

    public MFTheaterParser(ItemAdapter<TheaterItem> adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (THEATER_KEY.equals(localName)) {
            mTheaterItem = new TheaterItem();
            mTheaterItem.setId(attributes.getValue(THEATERID_ATTR));
            mTheaterItem.setName(attributes.getValue(THEATERNAME_ATTR));
            mTheaterItem.setAddress(attributes.getValue(THEATERADD_ATTR));
            mTheaterItem.setLat(attributes.getValue(THEATERLAT_ATTR));
            mTheaterItem.setLon(attributes.getValue(THEATERLON_ATTR));
            mTheaterItem.setTelephone(attributes.getValue(THEATERTEL_ATTR));
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // The check tests for a pending item, not the tag name, so the first closing tag after a
        // theater start adds it. Clearing the field stops later closing tags from adding it again.
        // For a childless theater element, that first closing tag is the theater's own end tag.
        if (null != mTheaterItem) {
            adapter.add(mTheaterItem);
            mTheaterItem = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
    }
}
