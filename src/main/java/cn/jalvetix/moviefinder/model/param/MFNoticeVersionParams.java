/*
 * Builds the notice-version check request for a uid on the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 通知(公告)版本检查.
 * 
 */
public class MFNoticeVersionParams extends MFHttpParams {

    public MFNoticeVersionParams(String uid) {
        super();
        setParam("type", "notice_version");
        setParam("uid", uid);
    }

}
