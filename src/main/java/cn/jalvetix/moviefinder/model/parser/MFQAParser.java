/*
 * Stores the text of the url element in the QAAdapter through setQAUrl, on top of the envelope
 * handling inherited from DefaultBasicParser.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.QAAdapter;

import org.xml.sax.SAXException;

public class MFQAParser extends DefaultBasicParser<QAAdapter> {

    public MFQAParser(QAAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("url".equals(localName)) {
            adapter.setQAUrl(text());
        }
    }
}
