/*
 * Reads a seat map response into a SeatAdapter. The seats element supplies values for the whole
 * map: tid, hid, the maximum number of seats to lock, and the source. Each section element creates
 * a SeatSection with its name, grid size and prices. Each seat element creates a Seat with its
 * row, column, love and status values. Finished seats go into the current section, and finished
 * sections go to the adapter. Every value is stored as the raw attribute string, and no numbers
 * are parsed here.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.Seat;
import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.SeatAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFSeatParser extends DefaultBasicParser<SeatAdapter> {
    /**
     * Seat currently open. It is set at its start tag, then added and cleared at its end tag.
     */
    private Seat seat;

    /**
     * Section that receives seats. It stays set after its own end tag and is replaced only at the
     * next section start tag.
     */
    private SeatSection seatSection;

    // ////data/seats/seat/section/
    final String SEATS_KEY = "seats";

    final String SEAT_KEY = "seat";

    final String SECTION_KEY = "section";

    // //attributes
    final String TID_ATTR = "tid";

    final String HID_ATTR = "hid";

    final String SECTIONID_ATTR = "sectionId";

    final String COLNAME_ATTR = "colName";

    final String ROWNAME_ATTR = "rowName";

    final String MAXLOCKSEATS_ATTR = "maxLockSeats";

    final String SOURCE_ATTR = "source";

    final String MAXCOLNUM_ATTR = "maxColNum";

    final String MAXROWNUM_ATTR = "maxRowNum";

    final String LOVE_ATTR = "love";

    final String COLNUM_ATTR = "colNum";

    final String ROWNUM_ATTR = "rowNum";

    final String NAME_ATTR = "name";

    final String STATUS_ATTR = "status";

    final String PRICE_ATTR = "price";

    final String THEATER_PRICE_ATTR = "theaterPrice";

    public MFSeatParser(ItemAdapter mSeatAdpater) {
        super();
        // Any ItemAdapter is accepted but cast to SeatAdapter, so another adapter type throws
        // ClassCastException here.
        adapter = (SeatAdapter)mSeatAdpater;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals(SEATS_KEY)) {
            adapter.setTid(attributes.getValue(TID_ATTR));
            adapter.setHid(attributes.getValue(HID_ATTR));
            adapter.setMaxLockSeats(attributes.getValue(MAXLOCKSEATS_ATTR));
            adapter.setSource(attributes.getValue(SOURCE_ATTR));
        } else if (localName.equals(SEAT_KEY)) {
            seat = new Seat();
            seat.setColName(attributes.getValue(COLNAME_ATTR));
            seat.setColNum(attributes.getValue(COLNUM_ATTR));
            seat.setRowName(attributes.getValue(ROWNAME_ATTR));
            seat.setRowNum(attributes.getValue(ROWNUM_ATTR));
            seat.setLove(attributes.getValue(LOVE_ATTR));
            seat.setStatus(attributes.getValue(STATUS_ATTR));
        } else if (localName.equals(SECTION_KEY)) {
            seatSection = new SeatSection();
            seatSection.setId(attributes.getValue(SECTIONID_ATTR));
            seatSection.setName(attributes.getValue(NAME_ATTR));
            seatSection.setMaxColNum(attributes.getValue(MAXCOLNUM_ATTR));
            seatSection.setMaxRowNum(attributes.getValue(MAXROWNUM_ATTR));
            seatSection.setPrice(attributes.getValue(PRICE_ATTR));
            seatSection.setTheaterPrice(attributes
                    .getValue(THEATER_PRICE_ATTR));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals(SEAT_KEY)) {
            // The seat joins whichever section was started last, so a section start tag must come
            // before any seat closes.
            seatSection.add(seat);
            seat = null;
        } else if (localName.equals(SECTION_KEY)) {
            // The section is handed over when it closes, and the field keeps pointing at it until
            // the next section start tag.
            adapter.add(seatSection);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
    }
}
