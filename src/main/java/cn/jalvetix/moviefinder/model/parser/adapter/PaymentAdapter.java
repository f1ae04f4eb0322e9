/*
 * Holds a payment response's channel, token, tradeNo, countTime, orderStatus, xmlMessage and
 * alipayContent beside the inherited code and error text. It has no logic: each setter stores its
 * argument as given, and each getter returns its field unchanged.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class PaymentAdapter extends DefaultBasicAdapter {
    private String channel;
    private String token;
    private String tradeNo;
    private String countTime;
    private String orderStatus;
    /**
     * xmlMessage and alipayContent are plain strings; no parsing or validation happens when they
     * are set.
     */
    private String xmlMessage;
    private String alipayContent;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getXmlMessage() {
        return xmlMessage;
    }

    public void setXmlMessage(String xmlMessage) {
        this.xmlMessage = xmlMessage;
    }

    public String getAlipayContent() {
        return alipayContent;
    }

    public void setAlipayContent(String alipayContent) {
        this.alipayContent = alipayContent;
    }
}
