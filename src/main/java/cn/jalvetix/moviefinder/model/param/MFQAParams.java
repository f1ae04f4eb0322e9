/*
 * Builds the request for the FAQ page address for a uid.
 */
package cn.jalvetix.moviefinder.model.param;

/**
 *
 * 获取QA页面url.
 *
 */
public class MFQAParams extends MFHttpParams {

    public MFQAParams(String uid) {

        super();
        setParam("type", "get_faq_page_url");
        setParam("uid", uid);

    }

}
