/*
 * Builds the seat-map request for one showing pid and a uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 获取场次座位信息.
 * 
 */
public class MFSeatParams extends MFHttpParams {

    public MFSeatParams(String pid, String uid) {
        super();
        setParam("type", "seat");
        setParam("pid", pid);
        setParam("uid", uid);
    }
}
