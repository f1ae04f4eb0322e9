/*
 * Builds the request for a fresh activation code, keyed by name alone with no uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 重新获取注册激活码.
 * 
 */
public class MFUserRegetRegisterCodeParams extends MFHttpParams {
    
    /**
     * 
     * 重新获取注册激活码.
     * 
     * @param name
     *            用户名/手机号码
     */
    public MFUserRegetRegisterCodeParams(String name) {

        super();
        setParam("type", "activation_code_request");
        setParam("name", name);

    }

}
