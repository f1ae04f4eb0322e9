/*
 * Builds the favorite-delete request with only type and uid set; any further keys go through the
 * inherited setParam.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 用户收藏删除接口.
 * 
 */
public class MFFavoriteDeleteParam extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFFavoriteDeleteParam(String uid) {

        super();
        setParam("type", "user_favorite_delete");
        setParam("uid", uid);

    }
}
