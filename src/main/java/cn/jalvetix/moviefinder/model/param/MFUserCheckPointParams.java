/*
 * Builds the user-points request for a uid; setApp adds an app key only when it is called.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 检查用户积分.
 * 
 */
public class MFUserCheckPointParams extends MFHttpParams {

    public MFUserCheckPointParams(String uid) {
        super();
        setParam("type", "user_point");
        setParam("uid", uid);
    }

    /**
     * 
     * @param app
     *            2(一骑拿票).
     */
    public void setApp(String app) {
        setParam("app", app);
    }
}
