/*
 * Reads the maxAvailablePoints element's text into a MaxAvailablePointsAdapter as a string, after
 * DefaultBasicParser handles the response code and error message.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.MaxAvailablePointsAdapter;

import org.xml.sax.SAXException;

public class MFMaxAvailablePointsParser extends DefaultBasicParser<MaxAvailablePointsAdapter> {

    public MFMaxAvailablePointsParser(MaxAvailablePointsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Elements with other names add nothing beyond the envelope handling.
        if ("maxAvailablePoints".equals(localName)) {
            adapter.setMaxAvailablePoints(text());
        }
    }
}
