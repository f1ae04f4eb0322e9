/*
 * Builds the profile-update request that changes the user name, sent as uname.
 * MFUserUpdateInfoParams builds the same keys but takes its arguments in the opposite order.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 修改用户名.
 * 
 */
public class MFUpdateNameParams extends MFHttpParams {

    /**
     * 
     * 修改用户名.
     * 
     * @param userName
     *            用户名
     * @param uid
     *            用户密钥
     */
    public MFUpdateNameParams(String userName, String uid) {

        super();

        setParam("type", "user_profile_update");
        setParam("uname", userName);
        setParam("uid", uid);

    }

}
