/*
 * Builds the favorite-save request with only type and uid set; any further keys go through the
 * inherited setParam.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 用户收藏提交接口.
 * 
 */
public class MFFavoriteSaveParam extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFFavoriteSaveParam(String uid) {

        super();
        setParam("type", "user_favorite_save");
        setParam("uid", uid);

    }
}
