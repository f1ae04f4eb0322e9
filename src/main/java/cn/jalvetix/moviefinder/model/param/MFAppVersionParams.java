/*
 * Builds the version-check POST request for a uid. The default superclass constructor supplies the
 * endpoint and client fields, and setUpdate can add one more key.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 应用版本检查.
 * 
 */
public class MFAppVersionParams extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFAppVersionParams(String uid) {
        super();
        setParam("type", "version");
        setParam("uid", uid);
    }

    public void setUpdate(String update) {
        // 在检查更新时，如果能够发现更新，但用户未更新，请填写1（字符串）；如果没有发现更新，或者发现更新却已经更新过，请填写0（字符串）
        setParam("update", update);
    }
}
