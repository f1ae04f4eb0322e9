/*
 * Builds the upcoming-movies request by writing to mParams directly, which skips setParam's
 * assertion.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 即将上映的电影列表.
 * 
 */
public class MFComingMoviePlayingParams extends MFHttpParams {
    
    public MFComingMoviePlayingParams(String uid) {
        mParams.put("type", "get_movies_to_release");
        mParams.put("uid", uid);
    }
}
