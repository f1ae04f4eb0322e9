/*
 * Turns showtimes XML into ShowTimes groups of ShowTime entries and hands each finished group to
 * the ShowTimesAdapter given to the constructor. A showtimes tag opens a group from its mid, tid
 * and order attributes. Each showtime tag inside it creates an entry from pid, price and time.
 * Closing tags attach the entry to its group and the group to the adapter. Only attributes are
 * read, and text content goes to the base class unchanged.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.ShowTime;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFPlayParser extends DefaultBasicParser<ShowTimesAdapter> {
    private ShowTimes showtimes = null;

    private ShowTime showtime = null;

    final String SHOWTIMES_KEY = "showtimes";

    final String SHOWTIME_KEY = "showtime";

    final String ORDER_ATTR = "order";

    final String PRICE_ATTR = "price";

    final String PID_ATTR = "pid";

    final String TIME_ATTR = "time";

    final String MID_ATTR = "mid";

    final String TID_ATTR = "tid";

    public MFPlayParser(ShowTimesAdapter adapter) {
        super();
        this.adapter = adapter;

    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals(SHOWTIME_KEY)) {
            showtime = new ShowTime();
            showtime.setPid(attributes.getValue(PID_ATTR));
            showtime.setPrice(attributes.getValue(PRICE_ATTR));
            showtime.setTime(attributes.getValue(TIME_ATTR));

        } else if (localName.equals(SHOWTIMES_KEY)) {
            showtimes = new ShowTimes();
            showtimes.setMid(attributes.getValue(MID_ATTR));
            showtimes.setTid(attributes.getValue(TID_ATTR));
            showtimes.setOrder(attributes.getValue(ORDER_ATTR));
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals(SHOWTIME_KEY)) {
            // Needs a showtimes group to be open, because the entry joins the group started most
            // recently.
            showtimes.add(showtime);
            showtime = null;
        } else if (localName.equals(SHOWTIMES_KEY)) {
            adapter.add(showtimes);
            showtimes = null;
        }
        // Resets the base class state after every closing tag, whatever its name.
        currentState = 0;

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);

    }

}
