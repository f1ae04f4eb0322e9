/*
 * Builds the recent-orders request for a uid; the date range and status filters are each optional.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取用户最近订单.
 * 
 */
public class MFGetOrdersParam extends MFHttpParams {

    public MFGetOrdersParam(String uid, String date_from, String date_to, String status) {
        super();
        setParam("type", "user_orders");
        setParam("uid", uid);
        // A null filter leaves its key out of the map entirely, so that field is not sent at all.
        if (date_from != null) {
            setParam("date_from", date_from);
        }
        if (date_to != null) {
            setParam("date_to", date_to);
        }
        if (status != null) {
            setParam("status", status);
        }
    }
}
