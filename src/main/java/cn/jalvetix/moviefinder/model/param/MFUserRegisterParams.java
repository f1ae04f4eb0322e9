/*
 * Builds the registration request from a name and a password passed through
 * StringUtils.server_encrypt. Its setters add the optional uid, uname, email and invitation keys.
 */
package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 注册.
 * 
 */
public class MFUserRegisterParams extends MFHttpParams {

    /**
     * 
     * 注册用户.
     * 
     * @param name
     *            可以是用户名、邮箱、电话号码
     * @param password
     *            密码
     */
    public MFUserRegisterParams(String name, String password) {

        super();

        setParam("type", "user_register");
        setParam("name", name);
        setParam("pswd", StringUtils.server_encrypt(password));

    }

    /**
     * 
     * 选填参数.
     * 
     * @param uid
     *            用户密钥
     */
    public void setUid(String uid) {

        // This String overload stores the given uid, unlike the inherited setUid(Application),
        // which always writes "0".
        setParam("uid", uid);

    }

    /**
     * 手机
     * 
     * @param uname
     */
    public void setMobile(String uname) {

        // The mobile value is stored under the uname key.
        setParam("uname", uname);

    }

    /**
     * 
     * 邮箱
     * 
     * @param email
     */
    public void setEMail(String email) {

        setParam("email", email);

    }

    /**
     * 
     * 邀请码
     * 
     * @param invitationCode
     */
    public void setInviationCode(String invitationCode) {

        setParam("invitation", invitationCode);

    }

}
