/*
 * Wraps the text of one payment channel; MFPaymentChannelParser builds one of these per channel
 * element.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class Channel {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
