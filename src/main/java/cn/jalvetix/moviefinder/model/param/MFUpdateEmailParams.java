/*
 * Builds the email-change request; the password goes through StringUtils.server_encrypt before it
 * is stored, so callers pass plain text.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 用户邮箱修改.
 * 
 */
public class MFUpdateEmailParams extends MFHttpParams {

    /**
     * 
     * 修改用户邮箱.
     * 
     * @param uid
     *            用户密钥
     * @param email
     *            当前登陆用户邮箱信息
     * @param pswd
     *            当前用户密码（无须加密）
     */
    public MFUpdateEmailParams(String uid, String email, String pswd) {

        super();

        // Uses the same type and keys as MFUserEmailUpdateParams.
        setParam("type", "user_email_update");
        setParam("uid", uid);
        setParam("email", email);
        setParam("pswd", StringUtils.server_encrypt(pswd));

    }

}
