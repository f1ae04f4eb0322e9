/*
 * Builds the seat-unlock request for an order from uid, oid and pid, using the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 解锁座位.
 * 
 */
public class MFUnlockSeatParams extends MFHttpParams {

    public MFUnlockSeatParams(String uid, String oid, String pid) {
        super();
        setParam("type", "unlock_seat");
        setParam("uid", uid);
        setParam("oid", oid);
        setParam("pid", pid);
    }
}
