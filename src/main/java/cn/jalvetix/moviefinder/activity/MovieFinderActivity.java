/*
 * Runs the app's startup sequence. It gets a random UID if none is stored, may auto-login with
 * remembered credentials, checks for an app update, refreshes the city list and the notice list,
 * then opens MainActivity and finishes. Each network step starts a service request and keeps the
 * returned task id in a field. The shared callbacks onDataParse and onHttpDownLoadDone match the
 * incoming id against those fields to pick the step that finished and the one to start next. The
 * UID and login steps run side by side and are joined by the isRandomUidEnd and isLoginEnd flags,
 * because getAppVersion only sends its request once both are true. After the version check the
 * city chain and the notice chain both start; only the city chain moves on to MainActivity, while
 * the notice chain writes into the application object and the notice table.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.UpdateApp;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.ItemDao;
import cn.jalvetix.moviefinder.model.dao.NoticeDao;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.NoticeItem;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.param.MFAppVersionParams;
import cn.jalvetix.moviefinder.model.param.MFCityListParams;
import cn.jalvetix.moviefinder.model.param.MFCityVersionParams;
import cn.jalvetix.moviefinder.model.param.MFNoticeParams;
import cn.jalvetix.moviefinder.model.param.MFRandomUidParam;
import cn.jalvetix.moviefinder.model.param.MFUserLoginParams;
import cn.jalvetix.moviefinder.model.parser.MFAppVersionParser;
import cn.jalvetix.moviefinder.model.parser.MFCityVersionParser;
import cn.jalvetix.moviefinder.model.parser.MFRandomUidParser;
import cn.jalvetix.moviefinder.model.parser.adapter.AppVersion;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.CityVersion;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.RandomUid;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.CityService;
import cn.jalvetix.moviefinder.service.NoticeService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.UserService;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Acts as the listener for finished downloads, for parsing response streams and for the end of an
 * app update, so every service call below reports back to this one object.
 */
public class MovieFinderActivity extends Activity implements NetworkManager.OnHttpDownloadListener,
        NetworkManager.OnDataParseListener, UpdateApp.OnUpdateAppListener {

    private MovieFinderApp mApp;
    private UserService userService;
    private User mUser;
    /**
     * Task ids start at -1 and are overwritten by each request; the callbacks compare against
     * these fields, so a newer request of the same kind replaces the id that will be recognized.
     */
    private int mAppVersionTaskId = -1;
    private BasicSimpleService appVersionService;
    private UpdateApp updateMF;
    private BasicSimpleService randomUidService;

    private int mrandomUidTaskId = -1;
    /**
     * Join flags for the two steps that must both finish before the version check; onCreate resets
     * them.
     */
    private boolean isRandomUidEnd = false;
    private boolean isLoginEnd = false;
    /**
     * Filled by MFRandomUidParser inside onDataParse, then read in onHttpDownLoadDone.
     */
    private RandomUid mRandomUid = null;
    /**
     * UID sent with the version and city requests; getAppVersion sets it to the stored UID, or "0"
     * when there is none.
     */
    private String mUid;
    private AppVersion mAppVersion = null;
    private int mUserLoginTaskID = -1;
    /**
     * Set when the no-network dialog opens the system wireless settings, so the next onResume
     * retries startup once.
     */
    private boolean isFromNetworkSetting = false;
    private String newAppVersion;
    private String appUrl;
    private ConnectivityManager mConManager = null;

    private int mGetCityAdapterTaskID = -1;
    private CityService mCityService;
    private CityAdapter mCityAdapter;
    private CityDao mCityDao;

    private int mGetCityVersionTaskID = -1;
    private BasicSimpleService simpleService;
    private CityVersion mCityVersion;

    private PromotionsAdapter mPromotionAdapter;
    private NoticeService mNoticeService;
    private NoticeDao mNoticeDao;
    private int mNoticeServiceTaskId = -1;
    /**
     * Ids of stored notices with status "1", collected by getOpeanNotice before the notice table
     * is cleared; it is only appended to.
     */
    private List<String> promotionStatusList = new ArrayList<String>();
    /**
     * Latest snapshot of the notice table, read by getOpeanNotice and totalNewNoticeSize.
     */
    private List<? extends Item> mNoticeList = new ArrayList<Item>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        setContentView(R.layout.main);
        mApp = (MovieFinderApp) getApplication();

        // Reset here so a recreated activity waits again for both join steps.
        isRandomUidEnd = false;
        isLoginEnd = false;

        // Without a network the dialog offers the settings screen or going straight to
        // MainActivity.
        if (mApp.getNetworkState()) {
            getRandomUid();
            autoLogin();
        } else {
            showNoticeDialog(0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The two literals are equal, so the Umeng resume hook runs on every resume.
        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }
        // Only a return from the wireless settings screen retries; the flag is cleared first so
        // later resumes do nothing.
        if (isFromNetworkSetting) {
            isFromNetworkSetting = false;
            if (mApp.getNetworkState()) {
                getRandomUid();
                autoLogin();
            } else {
                showNoticeDialog(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
    }

    private void autoLogin() {
        // When auto-login is off the login step counts as done at once, and autoLoginEnd sends the
        // version request only if the UID step has already finished.
        if (mApp.getAutoLoginFlag()) {
            loginUser();
        } else {
            isLoginEnd = true;
            autoLoginEnd();
        }
    }

    /**
     * Only forwards to getAppVersion, whose flag check decides whether anything is sent.
     */
    private void autoLoginEnd() {
        getAppVersion();
    }

    private void loginUser() {
        if (userService == null) {
            // Created lazily and reused for later logins.
            userService = (UserService) ServiceFactory.instant().createService(5);
        }
        // Sends the remembered name and password with the current UID; the response is matched by
        // mUserLoginTaskID in onHttpDownLoadDone.
        mUserLoginTaskID = userService.loginUser(new MFUserLoginParams(mApp.getUserNameForRem(),
                mApp.getPasswordForRem(), mApp.getUID()), this);
    }

    /**
     * Shows a short toast, then tries the version check; callers have already set isLoginEnd.
     */
    private void loginFailed() {
        Toast.makeText(MovieFinderActivity.this, R.string.auto_login_failed, Toast.LENGTH_SHORT)
                .show();
        getAppVersion();
    }

    private void getAppVersion() {
        // Acts only when both flags are true, so whichever of the UID and login steps finishes
        // last sends the request; earlier calls return without effect.
        if (isRandomUidEnd && isLoginEnd) {
            if (appVersionService == null) {
                appVersionService = (BasicSimpleService) ServiceFactory.instant().createService(8);
            }
            // With no stored UID, for example after a failed random UID request, the version
            // request carries "0".
            if (mApp.getUID() != null) {
                mUid = mApp.getUID();
            } else {
                mUid = "0";
            }
            MFAppVersionParams params = new MFAppVersionParams(mUid);
            mAppVersionTaskId = appVersionService.getDataFromService(params, this, this);
        }
    }

    private void getRandomUid() {
        // A stored UID skips the request and marks the step done at once; otherwise the flag stays
        // false until the response arrives.
        String randomUid = mApp.getUID();
        if (randomUid != null) {
            isRandomUidEnd = true;
        } else {
            if (randomUidService == null) {
                randomUidService = (BasicSimpleService) ServiceFactory.instant().createService(8);
            }
            // The activity is passed as both the parse listener and the download listener, so the
            // XML is parsed in onDataParse before onHttpDownLoadDone runs.
            mrandomUidTaskId = randomUidService.getDataFromService(new MFRandomUidParam(), this,
                    this);
        }
    }

    private void getCityAdapter() {
        if (mCityService == null) {
            mCityService = (CityService) ServiceFactory.instant().createService(9);
        }
        // Only the download listener is passed; the parsed city adapter is fetched later through
        // getDownloadAdapterData.
        mGetCityAdapterTaskID = mCityService.getDataFromService(new MFCityListParams(mUid), this);
    }

    private void getCityVersion() {
        if (simpleService == null) {
            simpleService = (BasicSimpleService) ServiceFactory.instant().createService(8);
        }
        // Uses mUid, which getAppVersion set earlier in the chain.
        mGetCityVersionTaskID = simpleService.getDataFromService(new MFCityVersionParams(mUid),
                this, this);
    }

    private void updateNoticeData() {
        if (mNoticeService == null) {
            mNoticeService = (NoticeService) ServiceFactory.instant().createService(4);
        }
        // Uses the stored UID directly rather than mUid, so it can be null here.
        MFNoticeParams params = new MFNoticeParams(mApp.getUID());
        String promotionVersion = mApp.getNoticeVersion();
        // The stored notice version is sent only when it is non-empty, so a first run with null or
        // "" requests without it.
        if (promotionVersion != null && promotionVersion.length() != 0) {
            params.setParam(promotionVersion);
        }
        mNoticeServiceTaskId = mNoticeService.getDataFromService(params, this);
    }

    public void goToMainActivity() {
        // finish() removes this activity, so pressing back in MainActivity does not return to the
        // startup screen.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // dialogCode: 0 = no network, 1 = app update available, 2 = SD card not mounted
    private void showNoticeDialog(int dialogCode) {
        // Each case fills the shared notice layout's title and message and attaches its buttons;
        // codes 1 and 2 read mAppVersion, so they need a parsed version response first.
        LayoutInflater factory = LayoutInflater.from(this);
        final View inputDialog = factory.inflate(R.layout.dialog_notice, null);
        TextView dialogTitle = (TextView) inputDialog.findViewById(R.id.dialog_notcie_title);
        TextView content = (TextView) inputDialog.findViewById(R.id.error_msg_content);
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        switch (dialogCode) {
            case 0:
                dialogTitle.setText(R.string.attention_notice);
                content.setText(R.string.no_open_wifi_error);
                dlgBuilder.setView(inputDialog);
                dlgBuilder.setPositiveButton(R.string.set_network_connect,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The flag is set before leaving, so onResume retries startup on
                                // return.
                                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                                isFromNetworkSetting = true;
                                startActivity(intent);
                            }
                        });
                dlgBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel skips every download and opens MainActivity without a city
                        // adapter being set here.
                        goToMainActivity();
                    }
                });
                break;
            case 1:
                dialogTitle.setText(R.string.attention_notice);
                // A force-update value of "1" appends the forced notice to the server description;
                // any other value appends the normal update notice.
                if ("1".equals(mAppVersion.getForceUpdate())) {
                    // String.valueOf turns a null description into the text "null".
                    content.setText(new StringBuilder(String.valueOf(mAppVersion.getDescription()))
                    .append("\n")
                    .append(getString(R.string.app_force_update_notice)).toString());
                } else {
                    content.setText(new StringBuilder(String.valueOf(mAppVersion.getDescription()))
                            .append("\n").append(getString(R.string.app_update_notice)).toString());

                }
                dlgBuilder.setView(inputDialog);
                dlgBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both branches start the download; when storage is not mounted, dialog 2
                        // is also shown.
                        String stutas = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(stutas)) {
                            String appUrl = mAppVersion.getLink();
                            updateMF = new UpdateApp(MovieFinderActivity.this, mAppVersion
                                    .getLatestVersion(), appUrl, MovieFinderActivity.this, true);
                            updateMF.updateApp();
                        } else {
                            updateMF = new UpdateApp(MovieFinderActivity.this, mAppVersion
                                    .getLatestVersion(), mAppVersion.getLink(), MovieFinderActivity.this, true);
                            updateMF.updateApp();
                            showNoticeDialog(2);
                        }
                    }
                });
                dlgBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining a forced update ends the process; declining an optional one
                        // continues with city and notice loading.
                        if ("1".equals(mAppVersion.getForceUpdate())) {
                            System.exit(0);
                        } else {
                            getCityVersion();
                            updateNoticeData();
                        }
                    }
                });
                break;
            case 2:
                dialogTitle.setText(R.string.attention_notice);
                content.setText(R.string.SDCard_state_error);
                dlgBuilder.setView(inputDialog);
                dlgBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Same continuation as the cancel button of dialog 1.
                        if ("1".equals(mAppVersion.getForceUpdate())) {
                            System.exit(0);
                        } else {
                            getCityVersion();
                            updateNoticeData();
                        }
                    }
                });
                break;
            default:
                break;
        }
        AlertDialog mDialog = dlgBuilder.create();
        mDialog.show();
    }

    private void updateAppVersion() {
        // Compared as exact strings against this built-in value. Any difference, for example
        // "1.2.2" or even "1.2.0", shows the update dialog, while "1.2.1", null or "" goes on to
        // city and notice loading.
        String oldAppVersion = "1.2.1";
        String newAppVersion = mAppVersion.getLatestVersion();
        if (newAppVersion != null && !("".equals(newAppVersion))) {
            if (!oldAppVersion.equals(newAppVersion)) {
                showNoticeDialog(1);
            } else {
                getCityVersion();
                updateNoticeData();
            }
        } else {
            getCityVersion();
            updateNoticeData();
        }
    }

    private void updateCityVersion() {
        // Example: a stored null or "3" with server "4" stores "4" and downloads the list; a
        // stored "4" with server "4" reads cities from the database.
        String oldCityVersion = mApp.getCityVersion();
        String newCityVersion = mCityVersion.getVersion();
        if (oldCityVersion == null) {
            mApp.updateCityVersion(newCityVersion);
            getCityAdapter();
        } else if (!oldCityVersion.equals(newCityVersion)) {
            mApp.updateCityVersion(newCityVersion);
            getCityAdapter();
        } else {
            getCityAdapterFromDB();
        }
    }

    private void updateCityAdapter() {
        // Published to the application before the database write, so MainActivity can use it at
        // once.
        mApp.setCityAdapter(mCityAdapter);
        if (mCityDao == null) {
            mCityDao = (CityDao) DaoFactory.instant().createItemDao(6);
        }
        // Old rows are cleared synchronously before the background save, so the table ends up
        // holding only the new list.
        mCityDao.deleteAll();
        DatabaseAsyncTask cityAsyncTask = new DatabaseAsyncTask(
                mCityAdapter, mCityDao);
        // Navigation does not wait for the save; the task keeps its own references to the adapter
        // and DAO.
        cityAsyncTask.execute();
        goToMainActivity();
    }

    private void getCityAdapterFromDB() {
        // Builds a fresh adapter from every stored city row; this is the fallback for any failed
        // or unchanged city step, and it also ends in MainActivity.
        CityDao dao = (CityDao) DaoFactory.instant().createItemDao(6);
        CityAdapter mCityAdapter = new CityAdapter();
        mCityAdapter.setList(dao.findAllItems());
        mApp.setCityAdapter(mCityAdapter);
        goToMainActivity();
    }

    /**
     * Raw AsyncTask that writes every item of one adapter through its DAO off the main thread; it
     * has no result handling.
     */
    class DatabaseAsyncTask extends AsyncTask {

        private ItemAdapter mAdapter;
        private ItemDao mDao;

        public DatabaseAsyncTask(ItemAdapter adapter, ItemDao dao) {
            mAdapter = adapter;
            mDao = dao;
        }

        @Override
        protected Object doInBackground(Object... params) {
            mDao.saveAllItem(mAdapter);
            return null;
        }
    }

    /**
     * Parses the response stream for the three requests sent through BasicSimpleService into fresh
     * holder objects. It returns "Success" after a clean parse, and null after an IOException or
     * SAXException or for an unmatched id; the download callback tests results against the same
     * literal.
     */
    public String onDataParse(int id, java.io.InputStream is) {
        String result = null;

        if (id == mAppVersionTaskId) {

            try {
                // A new holder per response, so values from an earlier parse do not carry over.
                mAppVersion = new AppVersion();
                Xml.parse(is, Xml.Encoding.UTF_8, new MFAppVersionParser(
                        mAppVersion));
                result = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

        } else if (id == mrandomUidTaskId) {
            try {
                mRandomUid = new RandomUid();
                Xml.parse(is, Xml.Encoding.UTF_8, new MFRandomUidParser(mRandomUid));
                result = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } else if (id == mGetCityVersionTaskID) {
            mCityVersion = new CityVersion();
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFCityVersionParser(mCityVersion));
                result = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return result;
    };

    /**
     * Dispatches on the stored task id that matches; each branch picks the next step, so the
     * startup chains only advance from here.
     */
    public void onHttpDownLoadDone(int taskId, String result) {
        if (taskId == mAppVersionTaskId) {
            if ("Success".equals(result)) {
                // Only code "0" leads to the version comparison; any other code or a failed parse
                // skips the update check and goes on to cities and notices.
                if ("0".equals(mAppVersion.getCode())) {
                    updateAppVersion();
                } else {
                    getCityVersion();
                    updateNoticeData();
                }
            } else {
                getCityVersion();
                updateNoticeData();
            }
        } else if (taskId == mrandomUidTaskId) {
            if ("Success".equals(result)) {
                // On failure no UID is stored, but the step still counts as done so startup does
                // not stall.
                mApp.setRandomUID(mRandomUid.getUid());
            }
            isRandomUidEnd = true;
            getAppVersion();
        } else if (mUserLoginTaskID == taskId) {
            // Marked done before the branches, so the getAppVersion calls inside and after them
            // can pass the join check.
            isLoginEnd = true;
            if ("Success".equals(result)) {
                // The first downloaded adapter holds the login result; with code "0" its first
                // user becomes the logged-in user, and that user's id replaces the stored UID.
                ItemAdapter<User> userAdapter = (ItemAdapter<User>) userService.getDownloadAdapterData()
                        .get(0);
                if (userAdapter.getCode().equals("0")) {
                    mUser = userAdapter.get(0);
                    // The remembered user name is copied onto the user object.
                    mUser.setName(mApp.getUserNameForRem());
                    mApp.setLoginState(true);
                    mApp.setUID(mUser.getId());
                    mApp.setLoginUser(mUser);
                    autoLoginEnd();
                } else {
                    loginFailed();
                }
            } else {
                loginFailed();
            }
            getAppVersion();
        } else if (mGetCityVersionTaskID == taskId) {
            // Any failed parse or non-"0" code falls back to the cities stored in the database.
            if ("Success".equals(result)) {
                if ("0".equals(mCityVersion.getCode())) {
                    updateCityVersion();
                } else {
                    getCityAdapterFromDB();
                }
            } else {
                getCityAdapterFromDB();
            }
        } else if (mGetCityAdapterTaskID == taskId) {
            if ("Success".equals(result)) {
                // The first downloaded adapter is the city list; without code "0" the database
                // copy is used.
                mCityAdapter = (CityAdapter) mCityService.getDownloadAdapterData().get(0);
                if ("0".equals(mCityAdapter.getCode())) {
                    updateCityAdapter();
                } else {
                    getCityAdapterFromDB();
                }
            } else {
                getCityAdapterFromDB();
            }
        } else if (mNoticeServiceTaskId == taskId) {
            if ("Success".equals(result)) {
                mPromotionAdapter = (PromotionsAdapter) mNoticeService.getDownloadAdapterData()
                        .get(0);
                if ("0".equals(mPromotionAdapter.getCode())) {
                    // parseInt throws NumberFormatException on a null or non-numeric count, and it
                    // is not caught here; a count of 0 skips all notice storage but still recounts
                    // below.
                    String promotionNumStr = mPromotionAdapter.getNum();
                    int promotionNum = Integer.parseInt(promotionNumStr);
                    if (promotionNum > 0) {
                        if (mNoticeDao == null) {
                            mNoticeDao = (NoticeDao) DaoFactory.instant().createItemDao(3);
                        }
                        String newNoticeVersion = mPromotionAdapter.getPromotionVersion();
                        String appNoticeVersion = mApp.getNoticeVersion();
                        // First run: stores the version and saves every notice as unread, status
                        // "0"; the loop expects the list to hold at least promotionNum items.
                        if (appNoticeVersion == null) {
                            mApp.updateNoticeVersion(newNoticeVersion);
                            for (int n = 0; n < promotionNum; n++) {
                                ((NoticeItem) mPromotionAdapter.getList().get(n)).setStatus("0");
                            }
                            mNoticeDao.saveAllItem(mPromotionAdapter);
                        } else if (!appNoticeVersion.equals(newNoticeVersion)) {
                            getOpeanNotice();
                            mNoticeDao.deleteAll();
                            int openPromotionNum = promotionStatusList.size();
                            for (int n = 0; n < promotionNum; n++) {
                                NoticeItem item = (NoticeItem) mPromotionAdapter.getList().get(n);
                                item.setStatus("0");
                                // keep the "opened" status of notices the user has already seen
                                for (int j = 0; j < openPromotionNum; j++) {
                                    // Example: opened ids [A, C] and item C: j=0 sets "0", j=1
                                    // matches, sets "1" and stops. An item matching no id ends as
                                    // "0", as does every item when the opened list is empty.
                                    if (item.getId().equals(promotionStatusList.get(j))) {
                                        item.setStatus("1");
                                        break;
                                    } else {
                                        item.setStatus("0");
                                    }
                                }
                            }

                            mNoticeDao.saveAllItem(mPromotionAdapter);

                        }
                    }
                    // Runs for every code-"0" response, including a count of 0, so the unread
                    // total is always rebuilt from the table.
                    totalNewNoticeSize();
                }
            }
        }

    }

    /**
     * Reads all stored notices and appends the id of each one with status "1" to
     * promotionStatusList.
     */
    public void getOpeanNotice() {
        if (mNoticeDao == null) {
            mNoticeDao = (NoticeDao) DaoFactory.instant().createItemDao(3);
        }
        mNoticeList = mNoticeDao.findAllItems();
        int mNoticeListSize = mNoticeList.size();
        if (mNoticeListSize > 0) {
            for (int i = 0; i < mNoticeListSize; i++) {
                NoticeItem item = (NoticeItem) mNoticeList.get(i);
                if ("1".equals(item.getStatus())) {
                    promotionStatusList.add(item.getId());
                }
            }
        }
    }

    /**
     * Publishes the whole notice table to the application and counts rows with status "0" as new;
     * for example, statuses "0", "1", "0" give 2.
     */
    public void totalNewNoticeSize() {
        int newNoticeitem = 0;
        if (mNoticeDao == null) {
            mNoticeDao = (NoticeDao) DaoFactory.instant().createItemDao(3);
        }
        mNoticeList = mNoticeDao.findAllItems();
        mApp.setPromotionsList(mNoticeList);
        int mNoticeListSize = mNoticeList.size();
        if (mNoticeListSize > 0) {
            for (int i = 0; i < mNoticeListSize; i++) {
                if ("0".equals(((NoticeItem) mNoticeList.get(i)).getStatus())) {
                    newNoticeitem++;
                }
            }
        }
        mApp.setNewNoticeItemSize(newNoticeitem);
    }

    /**
     * Called by UpdateApp when its update flow ends; a forced update ends the process, otherwise
     * startup continues as after declining the update.
     */
    @Override
    public void updateEnd() {
        if ("1".equals(mAppVersion.getForceUpdate())) {
            System.exit(0);
        } else {
            getCityVersion();
            updateNoticeData();
        }
    }
}
