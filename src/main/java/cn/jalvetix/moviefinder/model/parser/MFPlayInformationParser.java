/*
 * Builds play records from a SAX XML stream into a caller-supplied list. A play start tag creates
 * a PlayInformationAdapter filled from its attributes, each section tag inside it creates a
 * SeatSection that joins that adapter when the section closes, and the adapter is appended to the
 * list when the play closes. The adapter and item fields hold the element currently open, so
 * section tags must close inside a play. A non-"0" code on the data element marks the whole
 * response as failed.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.parser.adapter.PlayInformationAdapter;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFPlayInformationParser extends BasicParser {
    // ////data/play/section/
    final String PLAY_KEY = "play";

    final String SECTION_KEY = "section";

    // //attributes
    final String PRICE_ATTR = "price";

    final String THEATER_PRICE_ATTR = "theaterPrice";

    final String PID_ATTR = "pid";

    final String TIME_ATTR = "time";

    final String HID_ATTR = "hid";

    final String DATE_ATTR = "date";

    final String SECTIONID_ATTR = "sectionId";

    final String DIMENSIONAL_ATTR = "dimensional";

    final String IMAX_ATTR = "imax";

    final String NAME_ATTR = "name";

    final String MID_ATTR = "mid";

    final String LANGUAGE_ATTR = "language";

    private SeatSection item;

    private PlayInformationAdapter adapter;

    private List<PlayInformationAdapter> mPlayInformationAdapters;
    
    /**
     * Set once the data element reports a failure and never reset, so it governs every later play
     * in the same parse.
     */
    private boolean isDateError = false;
    
    public MFPlayInformationParser(List<PlayInformationAdapter> adapters) {
        // The list is kept by reference, so results are written straight into the caller's list.
        mPlayInformationAdapters = adapters;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("data")) {
            // 如果当前报文出错，则标记，结果列表将被清空
            if (!"0".equals(attributes.getValue("code"))) {
                isDateError = true;
                return;
            }
        } else if (localName.equals(PLAY_KEY)) {
            adapter = new PlayInformationAdapter();
            adapter.setDate(attributes.getValue(DATE_ATTR));
            adapter.setDimensional(attributes.getValue(DIMENSIONAL_ATTR));
            adapter.setHid(attributes.getValue(HID_ATTR));
            adapter.setImax(attributes.getValue(IMAX_ATTR));
            adapter.setName(attributes.getValue(NAME_ATTR));
            adapter.setPid(attributes.getValue(PID_ATTR));
            adapter.setTime(attributes.getValue(TIME_ATTR));
            adapter.setMid(attributes.getValue(MID_ATTR));
            adapter.setLanguage(attributes.getValue(LANGUAGE_ATTR));
        } else if (localName.equals(SECTION_KEY)) {
            item = new SeatSection();
            item.setId(attributes.getValue(SECTIONID_ATTR));
            item.setPrice(attributes.getValue(PRICE_ATTR));
            item.setTheaterPrice(attributes.getValue(THEATER_PRICE_ATTR));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals(SECTION_KEY)) {
            // Attaches the section to the play opened most recently; clearing item afterwards
            // stops one section from being added twice.
            adapter.add(item);
            item = null;
        }
        if (localName.equals(PLAY_KEY)) {
            if (isDateError){
                // On a failed response every closing play tag empties the whole list, including
                // anything the caller put there before parsing, and the current adapter is not
                // added.
                mPlayInformationAdapters.clear();
                return;
            }
            mPlayInformationAdapters.add(adapter);
            adapter = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
    }
}
