/*
 * Builds the password-update request; old_pswd and pswd both go through
 * StringUtils.server_encrypt, with the same keys as MFUpdatePasswordParams.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 密码修改.
 * 
 */
public class MFUserPwdUpdateParams extends MFHttpParams {

    public MFUserPwdUpdateParams(String uid, String old_pswd, String pswd) {
        super();
        setParam("type", "user_pswd_update");
        setParam("uid", uid);
        setParam("old_pswd", StringUtils.server_encrypt(old_pswd));
        setParam("pswd", StringUtils.server_encrypt(pswd));
    }

}
