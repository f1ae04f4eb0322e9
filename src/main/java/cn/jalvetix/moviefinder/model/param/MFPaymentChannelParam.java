/*
 * Builds the payment-channel list request for a uid on the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 支付渠道接口.
 * 
 */
public class MFPaymentChannelParam extends MFHttpParams {

    public MFPaymentChannelParam(String uid) {
        super();
        setParam("type", "payment_channel");
        setParam("uid", uid);

    }

}
