/*
 * Builds the comment-submission request with only type and uid set here; any further keys go
 * through the inherited setParam.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 用户评论提交接口.
 * 
 */
public class MFCommentSaveParam extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFCommentSaveParam(String uid) {

        super();
        setParam("type", "user_comment_save");
        setParam("uid", uid);
    }
}
