/*
 * Base for every request type here: it holds a target URL, a key/value map and a POST flag, and
 * turns them into an Apache HttpClient request. Subclass constructors fill the map through
 * setParam, and callers then take the finished request from getHttpUriRequest.
 */
package cn.jalvetix.moviefinder.model.param;

import android.app.Application;

import cn.jalvetix.moviefinder.MovieFinderApp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public abstract class MFHttpParams {

    protected String mURL;
    protected Map<String, String> mParams;

    protected boolean mIsPost;

    /**
     * Defaults to the shared movie endpoint with POST, and seeds the map with client_version and
     * market from MovieFinderApp plus a fixed agent.
     */
    public MFHttpParams() {
        mURL = "http://apps.example/moviefinder/movie_finder.php";
        mParams = new HashMap<String, String>();
        mParams.put("client_version", MovieFinderApp.AppVersion);
        mParams.put("client_agent", "Android");
        mParams.put("market", MovieFinderApp.Market);
        mIsPost = true;
    }

    /**
     * Starts with an empty map and no client fields, so a subclass using this constructor must add
     * its own.
     */
    public MFHttpParams(String url, boolean isPost) {
        mURL = url;
        mParams = new HashMap<String, String>();

        mIsPost = isPost;
    }

    /**
     * Always stores uid "0", whatever the application holds; the cast throws ClassCastException if
     * the application is not a MovieFinderApp.
     */
    public void setUid(Application application) {
        String uid = "0";
        MovieFinderApp app = (MovieFinderApp) application;
        mParams.put("uid", uid);
    }

    public void setParam(String key, String value) {
        // Only checked when assertions are enabled; then an instance built with isPost false fails
        // on every setParam call.
        assert mIsPost;
        mParams.put(key, value);
    }

    public HttpUriRequest getHttpUriRequest() {
        HttpUriRequest ret = null;

        try {
            // An empty map or a false POST flag yields a plain GET on mURL, and map entries are
            // not added to the URL. Maps from the default constructor always hold the client
            // fields, so the empty case arises only with the two-argument one.
            if ((mParams.size() == 0) || !mIsPost) {
                ret = new HttpGet(mURL);
            } else {
                HttpPost post = new HttpPost(mURL);
                post.addHeader("Accept-Encoding", "gzip");
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // HashMap iteration order is unspecified, so the form fields go out in no fixed
                // order.
                for (Iterator<String> it = mParams.keySet().iterator(); it.hasNext();) {
                    String key = it.next();
                    params.add(new BasicNameValuePair(key, mParams.get(key)));
                }
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

                ret = post;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getURL() {
        return mURL;
    }

}
