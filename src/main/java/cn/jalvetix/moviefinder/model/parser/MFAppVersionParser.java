/*
 * Fills an AppVersion from a response. After the superclass handles the envelope, the text of
 * latestVersion, description, link and forceUpdate elements is copied into the matching adapter
 * fields.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.AppVersion;

import org.xml.sax.SAXException;

public class MFAppVersionParser extends DefaultBasicParser<AppVersion> {

    public MFAppVersionParser(AppVersion adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // super runs first. endElement does not clear the buffer, so text() still holds this
        // element's content here.
        super.endElement(uri, localName, qName);
        if ("latestVersion".equals(localName)) {
            adapter.setLatestVersion(text());
        } else if ("description".equals(localName)) {
            adapter.setDescription(text());
        } else if ("link".equals(localName)) {
            adapter.setLink(text());
        } else if ("forceUpdate".equals(localName)) {
            adapter.setForceUpdate(text());
        }
    }
}
