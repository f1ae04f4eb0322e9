/*
 * Builds the payment-information request for an order from uid, oid, channel and price.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取支付信息.
 * 
 */
public class MFGetPaymentInformationParam extends MFHttpParams {

    public MFGetPaymentInformationParam(String uid,
        String oid,
        String channel,
        String price,
        String points) {
        super();
        setParam("type", "get_payment_information");
        setParam("uid", uid);
        setParam("oid", oid);
        setParam("channel", channel);
        setParam("price", price);
        // Points are optional: a null value omits the key instead of storing a null entry.
        if (points != null) {
            setParam("points", points);
        }
    }

}
