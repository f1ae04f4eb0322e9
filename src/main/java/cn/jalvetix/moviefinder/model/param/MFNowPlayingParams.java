/*
 * Builds the now-playing request for a city on a given date, with the uid and the standard client
 * fields.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取某一天的影片排期,即某个城市的正在上映的电影列表信息.
 * 
 */
public class MFNowPlayingParams extends MFHttpParams {

    public MFNowPlayingParams(String cid, String date, String uid) {
        super();
        setParam("type", "now_playing");
        setParam("cid", cid);
        setParam("date", date);
        setParam("uid", uid);

    }

}
