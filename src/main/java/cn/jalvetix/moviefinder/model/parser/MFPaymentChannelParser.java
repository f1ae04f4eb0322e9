/*
 * Collects payment channels. Each channel element that ends becomes a new Channel holding its
 * text, which is appended to the ChannelAdapter in document order.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.Channel;
import cn.jalvetix.moviefinder.model.parser.adapter.ChannelAdapter;

import org.xml.sax.SAXException;

public class MFPaymentChannelParser extends DefaultBasicParser<ChannelAdapter> {

    public MFPaymentChannelParser(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("channel".equals(localName)) {
            // A fresh Channel is made for each element, so duplicate channel texts are kept as
            // separate entries.
            Channel channel = new Channel();
            channel.setChannel(text());
            adapter.add(channel);
        }
    }
}
