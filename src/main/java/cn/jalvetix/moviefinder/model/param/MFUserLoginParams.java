package cn.jalvetix.moviefinder.model.param;

import cn.jalvetix.common.util.StringUtils;

/**
 * 
 * 登录.
 * 
 */
public class MFUserLoginParams extends MFHttpParams {

    /**
     * 
     * 用户登录.
     * 
     * @param userName
     *            用户名
     * @param password
     *            密码
     * @param uid
     *            用户密钥
     */
    public MFUserLoginParams(String userName, String password, String uid) {

        super();

        setParam("type", "user_login");
        setParam("name", userName);
        setParam("uid", uid);
        setParam("pswd", StringUtils.server_encrypt(password));

    }

    /**
     * @param app
     *            2(一骑拿票).
     */
    public void setApp(String app) {
        setParam("app", app);
    }

}
