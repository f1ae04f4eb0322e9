/*
 * Builds a coupon order request carrying tid, coupon id, count, channel, price and both phone
 * fields.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 优惠券订单接口.
 * 
 */
public class MFCouponOrderParams extends MFHttpParams {

    public MFCouponOrderParams(String uid, String tid, String count, String channel,
            String couponId, String price, String telephone, String telOfUser) {
        super();
        setParam("type", "coupon_order");
        setParam("uid", uid);
        setParam("tid", tid);
        setParam("coupon_id", couponId);
        setParam("count", count);
        setParam("channel", channel);
        setParam("price", price);
        setParam("telephone", telephone);
        setParam("telOfUser", telOfUser);
    }

    /**
     * Replaces the channel given to the constructor, since the map keeps one value per key.
     */
    public void serChannel(String channel) {
        setParam("channel", channel);
    }
    
    /**
     * Adds an optional email key that the constructor never sets.
     */
    public void serEmail(String email) {
        setParam("email", email);
    }
}
