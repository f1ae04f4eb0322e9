/*
 * Builds the request for one movie's showing info by tid and date, with no uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取某部影片开场信息.
 * 
 */
public class MFGetMoviePlayParams extends MFHttpParams {

    public MFGetMoviePlayParams(String tid, String date ) {
        super();
        setParam("type", "get_movie_play");
        setParam("tid", tid);
        setParam("date", date);
    }
 
}
