/*
 * Builds the city-version check request for a uid on the default endpoint.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 城市版本检测.
 * 
 */
public class MFCityVersionParams extends MFHttpParams {

    public MFCityVersionParams(String uid) {
        super();
        setParam("type", "city_version");
        setParam("uid", uid);
    }

}
