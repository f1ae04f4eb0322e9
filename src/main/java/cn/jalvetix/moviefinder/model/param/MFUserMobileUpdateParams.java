/*
 * Builds the mobile-update request from a uid and the new number, passing the password through
 * StringUtils.server_encrypt before storing it.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 用户电话号码修改.
 * 
 */
public class MFUserMobileUpdateParams extends MFHttpParams {

    public MFUserMobileUpdateParams(String uid, String mobile, String pswd) {
        super();
        setParam("type", "user_mobile_update");
        setParam("uid", uid);
        setParam("mobile", mobile);
        setParam("pswd", StringUtils.server_encrypt(pswd));
    }
}
