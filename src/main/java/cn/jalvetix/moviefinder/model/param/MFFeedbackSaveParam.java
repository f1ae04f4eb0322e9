/*
 * Builds the feedback request from a uid and the feedback text; the three setters each add one
 * optional profile key.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 意见反馈接口.
 * 
 */
public class MFFeedbackSaveParam extends MFHttpParams {

    /**
     * 
     * 意见反馈接口.
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     * @param feedback
     */
    public MFFeedbackSaveParam(String uid, String feedback) {

        super();
        setParam("type", "user_feedback");
        setParam("uid", uid);
        setParam("feedback", feedback);

    }

    public void setUname(String uname) {

        setParam("uname", uname);

    }

    /**
     * Gender and age are stored as strings exactly as given, so callers format them before
     * calling.
     */
    public void setGender(String gender) {

        setParam("gender", gender);

    }

    public void setAge(String age) {

        setParam("age", age);

    }
}
