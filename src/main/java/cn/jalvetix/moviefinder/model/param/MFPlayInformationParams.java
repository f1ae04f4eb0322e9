/*
 * Builds the play-information request for a uid; pid, tid, date and mid are each added only when
 * their setter is called.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取电影具体信息.
 * 
 */
public class MFPlayInformationParams extends MFHttpParams {

    public MFPlayInformationParams(String uid) {
        super();
        setParam("type", "play_information");
        setParam("uid", uid);
    }

    /**
     * 
     * @param pid
     *            指定某场电影的id值
     */
    public void setPid(String pid) {
        // Each setter replaces any earlier value for its key, so the last call wins.
        setParam("pid", pid);
    }

    /**
     * 
     * @param tid
     *            某一个影院的ID
     */
    public void setTid(String tid) {
        setParam("tid", tid);
    }

    /**
     * 
     * @param date
     *            某一天的排期（YYYY-MM-DD）
     */
    public void setDate(String date) {
        setParam("date", date);
    }

    /**
     * 
     * @param mid
     *            某样电影的ID
     */
    public void setMid(String mid) {
        setParam("mid", mid);
    }

}
