/*
 * Builds a POST request for the app-recommendation list on its own endpoint. It supplies the
 * client version, agent and market itself, because the two-argument superclass constructor leaves
 * the map empty.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 * 
 * 获取应用推荐.
 * 
 */
public class MFAppRecommendationParams extends MFHttpParams {

    public MFAppRecommendationParams() {
        super("http://apps.example/common/Common.php", true);

        setParam("type", "app_recommendation_list");
        setParam("app_id", "2");
        setParam("client_version", "3");
        setParam("client_agent", "Android");
        setParam("market", "acmesoft");
    }
}
