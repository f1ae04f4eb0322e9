/*
 * Each subclass sets adapter in its constructor and overrides endElement. The override calls super
 * first, then reads text() to copy one field into the adapter. Text is buffered per element and
 * cleared at each start tag.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.DefaultBasicAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the envelope (the code of &lt;data&gt;, the text of &lt;message&gt;) and keeps the text of
 * the element that has just ended for subclasses.
 */
public class DefaultBasicParser<T extends DefaultBasicAdapter> extends BasicParser {

    /**
     * Must be set before parsing starts, because startElement and endElement dereference it.
     */
    protected T adapter;

    private StringBuilder mText = new StringBuilder();

    protected String text() {
        return mText.toString();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Clearing at every start tag means text() holds only the characters after the latest
        // start tag; a parent's text that comes before a child element is lost.
        mText.setLength(0);
        if (DATA_KEY.equals(localName)) {
            adapter.setCode(attributes.getValue(CODE_ATTR));
        } else if (ERROR_KEY.equals(localName)) {
            currentState = ERROR_MESSAGE;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text node over several calls, so each piece is appended rather than
        // replacing the buffer.
        mText.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (ERROR_KEY.equals(localName)) {
            adapter.setErrorDescription(text());
        }
        // Every end tag resets currentState, not just the error element's.
        currentState = 0;
    }
}
