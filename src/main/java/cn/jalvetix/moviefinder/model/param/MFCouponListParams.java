/*
 * Builds the coupon-list request for a city id and a uid on the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 优惠券列表接口.
 * 
 */
public class MFCouponListParams extends MFHttpParams {

    public MFCouponListParams(String cid, String uid) {
        super();
        setParam("type", "coupon_list");
        setParam("cid", cid);
        setParam("uid", uid);
    }

}
