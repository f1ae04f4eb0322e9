/*
 * Builds the coupon-theater list request for a uid and coupon id; setCityId adds a cid key only
 * when it is called.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 优惠券影院接口.
 * 
 */
public class MFCouponTheaterParams extends MFHttpParams {

    public MFCouponTheaterParams(String uid, String couponId) {
        super();
        setParam("type", "coupon_theater_list");
        setParam("uid", uid);
        setParam("coupon_id", couponId);
    }

    public void setCityId(String cid) {
        setParam("cid", cid);
    }

}
