/*
 * Builds the promotion request for a uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 通知内容信息.
 * 
 */
public class MFNoticeParams extends MFHttpParams {

    public MFNoticeParams(String uid) {

        super();
        setParam("type", "promotion_request");
        setParam("uid", uid);

    }

    /**
     * Overloads setParam; the inner two-argument call goes to the inherited method, not back here.
     */
    public void setParam(String version) {

        setParam("promotion_version", version);

    }

}
