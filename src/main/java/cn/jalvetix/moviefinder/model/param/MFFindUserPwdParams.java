/*
 * Builds a password-recovery request by user name with delivery_mode fixed to "3";
 * MFUserLostPwdParams sends the same type with "1".
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 找回密码.
 * 
 */
public class MFFindUserPwdParams extends MFHttpParams {

    /**
     * 
     * 找回密码.
     * 
     * @param name
     *            当前登陆用户名（注册时设定的名字）
     */
    public MFFindUserPwdParams(String name) {

        super();

        setParam("type", "user_pswd_lost");
        setParam("name", name);
        setParam("delivery_mode", "3");

    }

}
