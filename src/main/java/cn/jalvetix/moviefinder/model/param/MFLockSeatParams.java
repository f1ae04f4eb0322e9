/*
 * Builds the seat-lock request, sending each of the twelve constructor arguments under its own key
 * alongside type.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 锁座.
 * 
 */
public class MFLockSeatParams extends MFHttpParams {

    /**
     * All twelve parameters are strings, so swapped arguments still compile and are sent under the
     * wrong keys; match each value to its setParam line below.
     */
    public MFLockSeatParams(String pid,
        String tid,
        String mid,
        String hid,
        String section_id,
        String uid,
        String seats,
        String count,
        String price,
        String telephone,
        String channel,
        String telOfUser) {
        super();
        
        setParam("type", "lock_seat");
        setParam("pid", pid);
        setParam("tid", tid);
        setParam("mid", mid);
        setParam("section_id", section_id);
        setParam("uid", uid);
        setParam("hid", hid);
        setParam("seats", seats);
        setParam("count", count);
        setParam("price", price);
        setParam("telephone", telephone);
        setParam("channel", channel);
        setParam("telOfUser", telOfUser);
    }
}
