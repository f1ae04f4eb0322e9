/*
 * Builds the coupon-info request for a uid and tid; setResponse adds the "all" key only when it is
 * called.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 获取优惠券信息.
 * 
 */
public class MFCouponParams extends MFHttpParams {

    public MFCouponParams(String uid, String tid) {
        setParam("type", "coupon");
        setParam("uid", uid);
        setParam("tid", tid);
    }

    public void setResponse(String all) {
        setParam("all", all);
    }

}
