/*
 * Builds the city-list POST request for the given uid on the default endpoint, with the standard
 * client fields.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 城市列表接口.
 * 
 */
public class MFCityListParams extends MFHttpParams {

    /**
     * 
     * 参数string UID,必填.
     * 
     * @param uid
     */
    public MFCityListParams(String uid) {
        super();
        setParam("type", "city_list");
        setParam("uid", uid);
    }
}
