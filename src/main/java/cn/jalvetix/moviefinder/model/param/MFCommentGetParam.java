/*
 * Builds the request that fetches comments for a movie id; it sends mid and no uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取影评接口.
 * 
 */
public class MFCommentGetParam extends MFHttpParams {

    /**
     * 
     * 参数string MID,必填.
     * 
     * @param mid
     */
    public MFCommentGetParam(String mid) {

        super();

        setParam("type", "user_comment_get");
        setParam("mid", mid);

    }
}
