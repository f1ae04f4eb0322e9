/*
 * Builds the one-day schedule request for a movie at a theater from tid, mid, date and uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 查询相应影片的相应的播放信息（获取某一个影片的某一天的排期）.
 * 
 */
public class MFPlayParams extends MFHttpParams {

    public MFPlayParams(String tid, String mid, String date, String uid) {
        super();
        setParam("type", "play");
        setParam("tid", tid);
        setParam("mid", mid);
        setParam("date", date);
        setParam("uid", uid);
    }

    /**
     * 
     * @param cid
     *            城市id
     */
    public void setCid(String cid) {
        // cid is optional and is present only after this setter runs.
        setParam("cid", cid);
    }
}
