/*
 * Builds the random-uid request, which sends a fixed uid literal.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 随机用户标识.
 * 
 */
public class MFRandomUidParam extends MFHttpParams {

    public MFRandomUidParam() {

        super();
        setParam("type", "user_random_uid");
        setParam("uid", "123");

    }

}
