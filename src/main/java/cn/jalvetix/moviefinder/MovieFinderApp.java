/*
 * Holds the app's process-wide state as an Application subclass, in two kinds of storage.
 * In-memory fields (list adapters, map points, login state, current city) live only as long as the
 * process and are reached through plain getters and setters. Persisted settings live in the
 * private SharedPreferences file "MFPref": every accessor fetches that file again, and every
 * writer commits at once. onCreate sets up the database and the download service, loads the stored
 * uid, and replaces the static version and market strings with resource values.
 */
package cn.jalvetix.moviefinder;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.model.DBManager;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;

import com.mapbar.android.maps.GeoPoint;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Activities reach this shared state by getting the Application object, so any field set here
 * stays visible to every screen until the process ends.
 */
public class MovieFinderApp extends Application {

    private boolean isGoogleMap;

    /**
     * Static, so it can be read without an app instance; until onCreate runs it holds this
     * literal, and afterwards it holds the MARKET_NAME resource.
     */
    public static String Market = "360";

    /**
     * Likewise replaced in onCreate by the app_version resource; this is separate from the
     * persisted value behind getAppVersion and updateAppVersion.
     */
    public static String AppVersion = "1.2.0";

    private List<? extends Item> mPromotionsList;

    /**
     * Returns the same list reference that was last set, or null if none was ever set.
     */
    public List<? extends Item> getPromotionsList() {
        return mPromotionsList;
    }

    public void setPromotionsList(List<? extends Item> mPromotionsList) {
        this.mPromotionsList = mPromotionsList;
    }

    /**
     * Every preference key below is an instance field used against the single "MFPref" file, so
     * two keys with the same text would overwrite each other.
     */
    private String APP_VERSION_KEY = "app_version";

    private String RANDOM_UID_KEY = "random_uid";

    private String CURRENT_CITY_KEY = "current_city";

    private String LAT_KEY = "lat";

    private String LON_KEY = "lon";

    private String CITY_VERSION_KEY = "city_version";

    private String NOTICE_VERSION_KEY = "notice_version";

    private String AUTO_LOGIN_FLAG = "auto_login";

    private String REMEMBER_PWD_FLAG = "remember_pwd";

    private String USER_NAME_KEY = "user_name";

    private String PASSWORD_KEY = "password";

    /**
     * The boolean stored under this key decides which pair of keys setLocationLat and
     * setLocationLon write to: the Google-prefixed pair when it is true, the plain pre_location
     * pair when it is false.
     */
    private String MAP_MODE = "map_mode";
    
    private String GOOGLE_PRE_LOCATION_LAT = "google_pre_location_lat";
    
    private String GOOGLE_PRE_LOCATION_LON = "google_pre_location_lon";

    /**
     * Returns null until setLocationLat has run with map mode off, because nothing else in this
     * class writes PRE_LOCATION_LAT.
     */
    public String getPreLocationLat() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(PRE_LOCATION_LAT, null);
    }

    public String getPreLocationLon() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(PRE_LOCATION_LON, null);
    }
    
    /**
     * commit writes to disk synchronously before returning, and its boolean success result is
     * ignored here.
     */
    public void setPreLocationLat(String lat) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(PRE_LOCATION_LAT, lat);
        edit.commit();
    }

    public void setPreLocationLon(String lon) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(PRE_LOCATION_LON, lon);
        edit.commit();
    }

    /**
     * Although declared after the accessors that use it, this field gets its value during
     * construction, before any method can run.
     */
    private String PRE_LOCATION_LAT = "pre_location_lat";
    
    private String PRE_LOCATION_LON = "pre_location_lon";

    /**
     * Counterpart of getPreLocationLat; it is filled only while map mode is true.
     */
    public String getGooglePreLocationLat() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(GOOGLE_PRE_LOCATION_LAT, null);
    }

    public String getGooglePreLocationLon() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(GOOGLE_PRE_LOCATION_LON, null);
    }

    public void setGooglePreLocationLat(String lat) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(GOOGLE_PRE_LOCATION_LAT, lat);
        edit.commit();
    }
    
    public void setGooglePreLocationLon(String lon) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(GOOGLE_PRE_LOCATION_LON, lon);
        edit.commit();
    }

    /**
     * Starts as null. initUid loads it from RANDOM_UID_KEY, setRandomUID persists it and sets it,
     * and setUID changes only this in-memory copy.
     */
    private String uid = null;

    /**
     * The string defaults and mDefaultGeo describe the same point; the GeoPoint stores
     * microdegrees, so 39.55 * 1E6 is truncated by the int cast to roughly 39,550,000.
     */
    private String mDefaultLat = "39.55";

    private String mDefaultLon = "116.24";

    private GeoPoint mDefaultGeo = new GeoPoint((int) (39.55 * 1E6),
            (int) (116.24 * 1E6));

    /**
     * Stays null until a caller supplies a fix through setLocationGeo; nothing here computes it.
     */
    private GeoPoint mLocationGeo = null;

    private GeoPoint mDestGeo = null;

    /**
     * Google Maps points are kept apart from the mapbar GeoPoint fields above, because the two
     * libraries use different GeoPoint classes.
     */
    private com.google.android.maps.GeoPoint mGoogleDestPoint;

    private com.google.android.maps.GeoPoint mGoogleGeoPoint;

    private com.google.android.maps.GeoPoint mGoogleLocationPoint;

    public void setGoogleDestPoint(com.google.android.maps.GeoPoint mDestPoint) {
        this.mGoogleDestPoint = mDestPoint;
    }

    public com.google.android.maps.GeoPoint getGoogleDestPoint() {
        return mGoogleDestPoint;
    }

    public void setGoogleLocationPoint(com.google.android.maps.GeoPoint mLocationPoint) {
        this.mGoogleLocationPoint = mLocationPoint;
    }

    public com.google.android.maps.GeoPoint getGoogleLocationPoint() {
        return mGoogleLocationPoint;
    }

    /**
     * In-memory city object; the city name persisted through setCurrentCityFromPre is a separate
     * value and does not update this field.
     */
    private CityItem mCurrentCity = null;

    /**
     * Memory only, so it is false again after a process restart even when credentials are
     * remembered in preferences.
     */
    private boolean mLoginState = false;

    private boolean mShouldExit = false;

    private ItemAdapter<MovieItem> mMovieAdapter;

    private ItemAdapter<MovieItem> mComingPlayingMovieAdapter;

    public ItemAdapter<MovieItem> getComingPlayingMovieAdapter() {
        return mComingPlayingMovieAdapter;
    }

    public void setComingPlayingMovieAdapter(
            ItemAdapter<MovieItem> mComingPlayingMovieAdapter) {
        this.mComingPlayingMovieAdapter = mComingPlayingMovieAdapter;
    }

    private ItemAdapter<TheaterItem> mTheaterAdapter;

    /**
     * Normally rebuilt by setTheaterAdapter from the full theater list, though
     * setBookTheaterAdapter can replace it directly.
     */
    private ItemAdapter<TheaterItem> mBookTheaterAdapter;

    /**
     * Public as well as exposed through accessors, so callers may assign it either way.
     */
    public CityAdapter mCityAdapter;

    /**
     * Assigned again from getSystemService on every getNetworkState call rather than once.
     */
    private ConnectivityManager mConManager = null;

    public void setCityAdapter(CityAdapter cityAdapter) {
        this.mCityAdapter = cityAdapter;
    }

    public CityAdapter getCityAdapter() {
        return mCityAdapter;
    }

    private ShowTimesAdapter mShowtimesAdapter;

    private ShowTimesAdapter mTomorrowShowtimesAdapter;

    private ShowTimesAdapter mHoutianShowtimesAdapter;

    private User mLoginUser;

    /**
     * Holds whatever count the caller passes to setNewNoticeItemSize; nothing here derives it.
     */
    private int mNewNoticeItems;

    private int cacheSize = 0;

    public boolean ismShouldExit() {
        return mShouldExit;
    }

    public void setmShouldExit(boolean mShouldExit) {
        this.mShouldExit = mShouldExit;
    }

    public String getLocationLat() {
        return mLocationLat;
    }

    /**
     * Keeps the value in memory and also persists it as the last known latitude. getMapMode reads
     * preferences on each call, so with map mode true the value goes to google_pre_location_lat,
     * otherwise to pre_location_lat.
     */
    public void setLocationLat(String locationLat) {
        this.mLocationLat = locationLat;
        if(getMapMode())
        {
            setGooglePreLocationLat(mLocationLat);
        }
        else
        {
            setPreLocationLat(mLocationLat);
        }
    }

    public String getLocationLon() {
        return mLocationLon;
    }

    /**
     * Mirrors setLocationLat for longitude; if map mode changes between the two calls, latitude
     * and longitude land in different key pairs.
     */
    public void setLocationLon(String locationLon) {
        this.mLocationLon = locationLon;
        if(getMapMode())
        {
            setGooglePreLocationLon(mLocationLon);
        }
        else
        {
            setPreLocationLon(mLocationLon);
        }
    }

    /**
     * Null until a setter runs; nothing here restores it from the persisted pre-location keys at
     * startup.
     */
    private String mLocationLat;

    private String mLocationLon;

    public void setNewNoticeItemSize(int size) {
        this.mNewNoticeItems = size;
    }

    public int getNewNoticeItemSize() {
        return mNewNoticeItems;
    }

    public User getLoginUser() {
        return mLoginUser;
    }

    public void setLoginUser(User mLoginUser) {
        this.mLoginUser = mLoginUser;
    }

    public ShowTimesAdapter getTomorrowShowtimesAdapter() {
        return mTomorrowShowtimesAdapter;
    }

    public void setTomorrowShowtimesAdapter(
            ShowTimesAdapter mTomorrowShowtimesAdapter) {
        this.mTomorrowShowtimesAdapter = mTomorrowShowtimesAdapter;
    }

    public ShowTimesAdapter getHoutianShowtimesAdapter() {
        return mHoutianShowtimesAdapter;
    }

    public void setHoutianShowtimesAdapter(
            ShowTimesAdapter mHoutianShowtimesAdapter) {
        this.mHoutianShowtimesAdapter = mHoutianShowtimesAdapter;
    }

    public CityItem getCurrentCity() {
        return mCurrentCity;
    }

    public void setCurrentCity(CityItem mCurrentCity) {
        this.mCurrentCity = mCurrentCity;
    }

    public GeoPoint getLocationGeo() {
        return mLocationGeo;
    }

    public void setLocationGeo(GeoPoint mCurrentGeoPoint) {
        this.mLocationGeo = mCurrentGeoPoint;
    }

    public GeoPoint getDestGeo() {
        return mDestGeo;
    }

    public void setDestGeo(GeoPoint mDestGeo) {
        this.mDestGeo = mDestGeo;
    }

    public GeoPoint getDefaultGeo() {
        return mDefaultGeo;
    }

    public void setDefaultGeo(GeoPoint mDefaultGeo) {
        this.mDefaultGeo = mDefaultGeo;
    }

    public String getDefaultLat() {
        return mDefaultLat;
    }

    public void setDefaultLat(String mDefaultLat) {
        this.mDefaultLat = mDefaultLat;
    }

    public String getDefaultLon() {
        return mDefaultLon;
    }

    public void setDefaultLon(String mDefaultLon) {
        this.mDefaultLon = mDefaultLon;
    }

    /**
     * DBManager and the download service are initialized before anything else can use them.
     * initUid then loads the stored uid, and finally the two static strings are replaced with
     * resource values.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DBManager.init(this);
        NetworkManager.initDownLoadService(this);
        initUid();
        AppVersion = getString(R.string.app_version);
        Market = getString(R.string.MARKET_NAME);
    }

    /**
     * Only affects later location writes; values already stored under the other key pair are left
     * as they are.
     */
    public void setMapMode(boolean flag) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putBoolean(MAP_MODE, flag);
        edit.commit();
    }

    /**
     * Defaults to false, so before setMapMode is first called, locations are written to the plain
     * pre_location keys.
     */
    public boolean getMapMode() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getBoolean(MAP_MODE, false);
    }

    /**
     * Leaves uid null if setRandomUID has never persisted one.
     */
    public void initUid() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        this.uid = preference.getString(RANDOM_UID_KEY, null);
    }

    public boolean getAutoLoginFlag() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getBoolean(AUTO_LOGIN_FLAG, false);
    }

    public void setAutoLoginFlag(boolean flag) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putBoolean(AUTO_LOGIN_FLAG, flag);
        edit.commit();
    }

    /**
     * Unlike the auto-login flag, this defaults to true when nothing is stored.
     */
    public boolean getRememberPwdFlag() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getBoolean(REMEMBER_PWD_FLAG, true);
    }

    public void setRememberPwdFlag(boolean flag) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putBoolean(REMEMBER_PWD_FLAG, flag);
        edit.commit();
    }

    public void setUserNameForRem(String userName) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(USER_NAME_KEY, userName);
        edit.commit();
    }

    /**
     * Returns an empty string rather than null when no name is stored, unlike most getters here.
     */
    public String getUserNameForRem() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(USER_NAME_KEY, "");
    }

    public void setCurrentCityFromPre(String cityName) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(CURRENT_CITY_KEY, cityName);
        edit.commit();
    }

    public String getCurrentCityFromPre() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(CURRENT_CITY_KEY, null);
    }

    public void setCurrentLat(String lat) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(LAT_KEY, lat);
        edit.commit();
    }

    public String getCurrentLat() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(LAT_KEY, null);
    }

    public void setCurrentLon(String lon) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(LON_KEY, lon);
        edit.commit();
    }

    public String getCurrentLon() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(LON_KEY, null);
    }

    /**
     * Reads back the stored text through StringUtils.native_decryption; it pairs with
     * setPasswordForRem, which stores the output of native_encrypt.
     */
    public String getPasswordForRem() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return StringUtils.native_decryption(preference.getString(
                PASSWORD_KEY, ""));
    }

    public void setPasswordForRem(String pwd) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(PASSWORD_KEY, StringUtils.native_encrypt(pwd));
        edit.commit();
    }
    
    /**
     * Removing the key makes getPasswordForRem fall back to its empty-string default.
     */
    public void removePasswordForRem() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.remove(PASSWORD_KEY);
        edit.commit();
    }

    public void removeUserNameForRem() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.remove(USER_NAME_KEY);
        edit.commit();
    }

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    /**
     * Persists first and then updates the in-memory uid, so getUID and a later initUid agree.
     */
    public void setRandomUID(String uid) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(RANDOM_UID_KEY, uid);
        edit.commit();
        this.uid = uid;
    }

    public void setLoginState(boolean loginState) {
        this.mLoginState = loginState;
    }

    public boolean getLoginState() {
        return mLoginState;
    }

    public ItemAdapter<TheaterItem> getBookTheaterAdapter() {
        return mBookTheaterAdapter;
    }

    public void setBookTheaterAdapter(
            ItemAdapter<TheaterItem> mBookTheaterAdapter) {
        this.mBookTheaterAdapter = mBookTheaterAdapter;
    }

    public ItemAdapter<TheaterItem> getTheaterAdapter() {
        return mTheaterAdapter;
    }

    /**
     * Stores the full list, then rebuilds the booking list by keeping only theaters whose status
     * is "1". For example, statuses "1", "0" and "1" give a booking list of two items. Passing
     * null leaves the previous booking list in place.
     */
    public void setTheaterAdapter(ItemAdapter<TheaterItem> mTheaterAdapter) {
        this.mTheaterAdapter = mTheaterAdapter;// 存放全部影院
        if (mTheaterAdapter != null) {
            // 存放购票影院
            mBookTheaterAdapter = new ItemAdapter<TheaterItem>();
            for (int i = 0; i < mTheaterAdapter.size(); i++) {
                TheaterItem item = mTheaterAdapter.get(i);
                // Calling equals on the literal means a null status simply fails the test instead
                // of throwing.
                if ("1".equals(item.getStatus())) {
                    mBookTheaterAdapter.add(item);
                }
            }
        }
    }

    public ItemAdapter<MovieItem> getMovieAdapter() {
        return mMovieAdapter;
    }

    public void setMovieAdapter(ItemAdapter<MovieItem> mMovieAdapter) {
        this.mMovieAdapter = mMovieAdapter;
    }

    public ShowTimesAdapter getShowtimesAdapter() {
        return mShowtimesAdapter;
    }

    public void setShowtimesAdapter(ShowTimesAdapter mShowtimesAdapter) {
        this.mShowtimesAdapter = mShowtimesAdapter;
    }

    public void updateAppVersion(String appVersion) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(APP_VERSION_KEY, appVersion);
        edit.commit();
    }

    public String getAppVersion() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(APP_VERSION_KEY, null);
    }

    public String getCityVersion() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(CITY_VERSION_KEY, null);
    }

    public void updateCityVersion(String cityVersion) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(CITY_VERSION_KEY, cityVersion);
        edit.commit();
    }

    /**
     * 功能：获取当前日期
     * 
     * @return String 格式：yyyy-MM-dd
     */
    public String getCurrentDateByString() {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = format1.format(date);
        return today;

    }

    public Date getCurrentDateByDate() {
        Date date = new Date();
        return date;
    }

    /**
     * 功能：获取某天后N天的Date
     * 
     * @param currentDate
     *            起始日期
     * @param count
     *            int N天
     * @return Date
     */
    public Date getNextDayByDate(Date currentDate, int count) {
        // Calendar.add carries into the month and year, so adding 1 to the last day of a month
        // gives the first day of the next one; a negative count moves backward.
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(currentDate);
        gcal.add(Calendar.DAY_OF_MONTH, count);
        return gcal.getTime();
    }

    /**
     * 功能：获取某天后N天的String
     * 
     * @param currentDate
     *            起始日期
     * @param count
     *            int N天
     * @return String 格式：yyyy-MM-dd
     */
    public String getNextDayByString(Date currentDate, int count) {

        // Shifts with getNextDayByDate first, then formats the result the same way as
        // getCurrentDateByString.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String nextDay = format1.format(getNextDayByDate(currentDate, count));
        return nextDay;

    }

    public String getNoticeVersion() {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        return preference.getString(NOTICE_VERSION_KEY, null);
    }

    public void updateNoticeVersion(String noticeVersion) {
        SharedPreferences preference = getSharedPreferences("MFPref", MODE_PRIVATE);
        Editor edit = preference.edit();
        edit.putString(NOTICE_VERSION_KEY, noticeVersion);
        edit.commit();
    }

    /**
     * 检测网络是否连接
     */
    public boolean getNetworkState() {
        // Returns true for a network that is still connecting as well as one that is connected;
        // with no active network, getActiveNetworkInfo gives null and the result stays false.
        boolean flag = false;
        mConManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo net = mConManager.getActiveNetworkInfo();

        if (net != null && net.isConnectedOrConnecting()) {
            flag = true;
        }
        return flag;
    }

    /**
     * 删除缓存目录下的文件；不是目录时删除该文件本身
     */
    public void deleteCacheFile() {

        // Path of the cache folder: a "moviefinder" directory at the external storage root.
        File wenJianJia = new File(Environment.getExternalStorageDirectory()
                + "/moviefinder");
        // Deletes only the direct children and keeps the directory itself. File.delete fails on a
        // non-empty subdirectory, so nested folders with content remain.
        if (wenJianJia.exists() && wenJianJia.isDirectory()) {
            File[] files = wenJianJia.listFiles();
            for (File f : files) {
                f.delete();
            }
            return;
        }
        // Reached when the path is missing or is a plain file; it deletes the file, and it has no
        // effect if nothing exists at the path.
        wenJianJia.delete();

    }

}
