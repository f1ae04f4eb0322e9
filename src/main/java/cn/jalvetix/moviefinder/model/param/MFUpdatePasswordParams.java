/*
 * Builds the password-change request; both the old and new passwords go through
 * StringUtils.server_encrypt, so callers pass plain text.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 密码修改.
 * 
 */
public class MFUpdatePasswordParams extends MFHttpParams {

    /**
     * 
     * 修改用户密码.
     * 
     * @param uid
     *            当前登录用户密钥
     * @param oldPassword
     *            当前登录用户老密码（无须加密）
     * @param newPassword
     *            当前登录用户新密码（无须加密）
     */
    public MFUpdatePasswordParams(String uid, String oldPassword, String newPassword) {

        super();

        setParam("type", "user_pswd_update");
        setParam("uid", uid);
        // The old password goes under old_pswd and the new one under pswd. The keys match
        // MFUserPwdUpdateParams.
        setParam("old_pswd", StringUtils.server_encrypt(oldPassword));
        setParam("pswd", StringUtils.server_encrypt(newPassword));
    }
}
