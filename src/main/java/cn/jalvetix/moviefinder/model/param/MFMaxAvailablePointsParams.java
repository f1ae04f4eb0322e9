/*
 * Builds the request for the most points a user can apply. The channel, order id, count and price
 * are each added by their own optional setter.
 */
package cn.jalvetix.moviefinder.model.param;

public class MFMaxAvailablePointsParams extends MFHttpParams {

    public MFMaxAvailablePointsParams(String uid) {
        setParam("type", "max_available_points");
        setParam("uid", uid);

    }
    
    /**
     * 
     * @param channel
     *            2(一骑拿票).
     */
    public void setChannel(String channel) {
        setParam("channel", channel);
    }

    /**
     * 
     * 订单号.
     */
    public void setOid(String oid) {
        setParam("oid", oid);
    }

    /**
     * 
     * 数量.
     */
    public void setCount(String count) {
        setParam("count", count);
    }

    /**
     * 
     * 总价.
     */
    public void setSumPrice(String price) {
        // Stored under the price key, even though the setter is named setSumPrice.
        setParam("price", price);
    }

}
