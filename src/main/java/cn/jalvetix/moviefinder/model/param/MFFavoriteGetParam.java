/*
 * Builds the favorite-fetch request for a uid on the default endpoint, with the client fields
 * added by the superclass.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 用户收藏获取接口.
 * 
 */
public class MFFavoriteGetParam extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFFavoriteGetParam(String uid) {

        super();
        setParam("type", "user_favorite_get");
        setParam("uid", uid);

    }
}
