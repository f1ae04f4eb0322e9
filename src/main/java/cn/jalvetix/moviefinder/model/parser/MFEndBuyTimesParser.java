/*
 * Fills an EndBuyTimeAdapter with the text of the endBuyTimePassed and message elements, after the
 * superclass records the envelope code and error text.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.EndBuyTimeAdapter;

import org.xml.sax.SAXException;

public class MFEndBuyTimesParser extends DefaultBasicParser<EndBuyTimeAdapter> {

    public MFEndBuyTimesParser(EndBuyTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("endBuyTimePassed".equals(localName)) {
            // A later element with the same name replaces the earlier value.
            adapter.setEndBuyTimePassed(text());
        } else if ("message".equals(localName)) {
            adapter.setMessage(text());
        }
    }
}
