/*
 * Builds the email-change request, passing the password through StringUtils.server_encrypt; the
 * map matches MFUpdateEmailParams.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 用户邮箱修改.
 * 
 */
public class MFUserEmailUpdateParams extends MFHttpParams {

    public MFUserEmailUpdateParams(String uid, String email, String pswd) {
        super();
        setParam("type", "user_email_update");
        setParam("uid", uid);
        setParam("email", email);
        setParam("pswd", StringUtils.server_encrypt(pswd));
    }
}
