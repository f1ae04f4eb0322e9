/*
 * Copies the text of the uid element into a RandomUid, after the superclass records the response
 * code and any error message.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.RandomUid;

import org.xml.sax.SAXException;

public class MFRandomUidParser extends DefaultBasicParser<RandomUid> {

    public MFRandomUidParser(RandomUid adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("uid".equals(localName)) {
            adapter.setUid(text());
        }
    }
}
