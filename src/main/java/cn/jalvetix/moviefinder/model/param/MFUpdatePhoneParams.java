/*
 * Builds the mobile-number change request, sending the new number as mobile and the password
 * through StringUtils.server_encrypt.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 修改电话号码.
 * 
 */
public class MFUpdatePhoneParams extends MFHttpParams {

    /**
     * 
     * 修改用户电话号码.
     * 
     * @param uid
     *            当前登陆用户密钥
     * @param phoneNumber
     *            要更换的手机号码信息
     * @param password
     *            当前用户密码（无须加密）
     */
    public MFUpdatePhoneParams(String uid, String phoneNumber, String password) {

        super();

        // Produces the same keys as MFUserMobileUpdateParams.
        setParam("type", "user_mobile_update");
        setParam("uid", uid);
        setParam("mobile", phoneNumber);
        setParam("pswd", StringUtils.server_encrypt(password));

    }

}
