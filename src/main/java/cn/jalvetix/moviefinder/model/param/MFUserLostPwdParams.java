/*
 * Builds the password-recovery request by user name with delivery_mode "1"; MFFindUserPwdParams
 * differs only in that value.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 找回密码.
 * 
 */
public class MFUserLostPwdParams extends MFHttpParams {

    /**
     * 
     * 找回密码.
     * 
     * @param userName
     *            当前登陆用户名（注册时设定的名字）
     */
    public MFUserLostPwdParams(String userName) {

        super();

        setParam("type", "user_pswd_lost");
        setParam("name", userName);
        setParam("delivery_mode", "1");
    }

}
