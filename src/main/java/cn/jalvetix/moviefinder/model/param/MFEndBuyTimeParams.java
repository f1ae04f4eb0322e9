/*
 * Builds the end_buy_time_passed request for a uid and pid on the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

public class MFEndBuyTimeParams extends MFHttpParams {
    
    public MFEndBuyTimeParams(String uid, String pid) {
        setParam("uid", uid);
        setParam("type", "end_buy_time_passed");
        setParam("pid", pid);
    }
}
