/*
 * Builds the profile-update request from a uid and a new name sent as uname.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 编辑用户信息.
 * 
 */
public class MFUserUpdateInfoParams extends MFHttpParams {

    public MFUserUpdateInfoParams(String uid, String name) {

        super();

        setParam("type", "user_profile_update");
        setParam("uid", uid);
        setParam("uname", name);
    }

}
