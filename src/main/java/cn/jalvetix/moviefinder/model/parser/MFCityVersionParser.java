/*
 * Fills a CityVersion with the text of the version element, on top of the code and error message
 * that DefaultBasicParser reads.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.CityVersion;

import org.xml.sax.SAXException;

public class MFCityVersionParser extends DefaultBasicParser<CityVersion> {

    public MFCityVersionParser(CityVersion adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // A repeated version element overwrites the earlier value, so the last one wins.
        if ("version".equals(localName)) {
            adapter.setVersion(text());
        }
    }
}
