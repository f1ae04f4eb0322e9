/*
 * Sets the success value of a UserFeedBackAdapter from the success element's text, kept as a
 * string, beside the inherited code and error handling.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.UserFeedBackAdapter;

import org.xml.sax.SAXException;

public class MFUserFeedBackParser extends DefaultBasicParser<UserFeedBackAdapter> {

    public MFUserFeedBackParser(UserFeedBackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("success".equals(localName)) {
            adapter.setSuccess(text());
        }
    }
}
