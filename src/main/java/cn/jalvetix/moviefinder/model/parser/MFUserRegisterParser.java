/*
 * Fills a UserRegisterAdapter with the text of the uid and smsSent elements after the superclass
 * handles the envelope. Both values stay strings, and a repeated element overwrites the earlier
 * one.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;

import org.xml.sax.SAXException;

public class MFUserRegisterParser extends DefaultBasicParser<UserRegisterAdapter> {

    public MFUserRegisterParser(UserRegisterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("uid".equals(localName)) {
            adapter.setUid(text());
        } else if ("smsSent".equals(localName)) {
            adapter.setSmsSent(text());
        }
    }
}
