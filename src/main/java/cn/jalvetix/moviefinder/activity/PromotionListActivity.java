/*
 * Lists the promotions that have not ended and opens each one either in a web view or in the
 * detail screen. onCreate must run initializeView, startLoading and initializeData in that order,
 * because startLoading uses the no-data view that initializeView looks up. The list comes from the
 * application's in-memory copy when there is one, otherwise from the notice DAO. A click marks an
 * item read and hands the updated list and unread count back to the application. Leaving takes two
 * back presses: the first saves read states and shows a warning, the second clears the cache and
 * exits.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.NetWorkUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.NoticeDao;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.NoticeItem;
import cn.jalvetix.moviefinder.model.item.adapter.ListviewAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PromotionListActivity extends Activity implements AdapterView.OnItemClickListener{
    /**
     * These keys name the intent extras that PromotionDetailActivity reads; the title key is also
     * the row-map key that the list adapter binds to the row view.
     */
    public static final String TAG_NOTICETITLE = "NoticeTitle";
    public static final String TAG_NOTICECONTENT = "NoticeContent";
    public static final String TAG_NOTICESTARTDATE = "NoticeStartDate";
    public static final String TAG_NOTICEENDDATE = "NoticeEndDate";
    public static final String TAG_NOTICEVISIABLEDATE = "NoticeVisiableDate";
    public static final String TAG_NOTICEBANNERURL = "NoticeBannerUrl";
    public static final String TAG_NOTICELINK = "NoticeLink";
    public static final String TAG_NOTICENAVIGATION = "NoticeNavigation";
    public static final String TAG_NOTICESTATUS = "NoticeStatus";
    public static final String TAG_NOTICEEND = "NoticeEnd";
    
    /**
     * from and to pair up by index: each row map's TAG_NOTICETITLE value goes into the
     * promotion_title view.
     */
    private String[] from = {TAG_NOTICETITLE};
    private int[] to = {R.id.promotion_title};
    
    private TextView mNoticeHeadTitle;
    private ListView mNoticeListview;
    private View mNoticeLoadingView;
    private View mShowNoticeListView;
    private View mNoNoticeListView;
    
    /**
     * Holds every loaded item, ended ones included; mNoticeData holds only the rows shown, each
     * pointing at the same NoticeItem object.
     */
    private List<? extends Item> mNoticeList;
    private ListviewAdapter mNoticeListAdapter;
    private List<HashMap<String, Object>> mNoticeData = new ArrayList<HashMap<String, Object>>();
    private NoticeDao mNoticeDao;
    
    private MovieFinderApp mApp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promotion_list);
        
        mApp = (MovieFinderApp)getApplication();

        initializeView();
        startLoading();
        initializeData();
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen resets the exit flag, so the two back presses must both happen
        // here, with no other screen shown between them.
        mApp.setmShouldExit(false);
        
        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }

        if(mApp.getNetworkState()) {
            if (mNoticeListview != null
                    && mNoticeListview.findViewWithTag("selected") != null) {
                mNoticeListview.findViewWithTag("selected").setBackgroundResource(
                        R.drawable.item_not_selected);
            }
        }else {
            // Offline, the list is hidden and the empty message is shown even when rows are
            // loaded.
            showNoDataNotice();
            mNoticeListview.setVisibility(View.GONE);
            
            NetWorkUtils.showNetworkNotice(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        
        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
    }

    /**
     * Needs mNoNoticeListView and mNoticeLoadingView to be looked up already, which is why
     * initializeView runs first.
     */
    private void startLoading() {
        mNoNoticeListView.setVisibility(View.GONE);
        mNoticeLoadingView.setVisibility(View.VISIBLE);
    }

    private void endLoading() {
        mNoticeLoadingView.setVisibility(View.GONE);

    }

    private void initializeView() {
        hindNoDataNotice();
        
        mNoticeHeadTitle = (TextView) findViewById(R.id.more_head_title);
        mNoticeHeadTitle.setText(R.string.promotion_note_title);

        mNoticeLoadingView = findViewById(R.id.loading_notice_data);
        mNoticeListview = (ListView) findViewById(R.id.notice_listview);

        mNoticeListview.setDividerHeight(0);
    }

    private void initializeData() {
        // Loading here is synchronous, so the spinner shown by startLoading is hidden before this
        // method does its work.
        endLoading();

        // The application's copy is used first because it carries the read flags set by
        // onItemClick, which may not yet be saved to the DAO.
        if(mApp.getPromotionsList() != null) {
            mNoticeList = mApp.getPromotionsList();
        }

        if(mNoticeList == null) {
            if(mNoticeDao == null) {
                // Argument 3 yields the notice DAO that the cast expects; it is created lazily and
                // reused by saveNoticeState.
                mNoticeDao = (NoticeDao)DaoFactory.instant().createItemDao(3);
            }
            
            mNoticeList = mNoticeDao.findAllItems();
        }
        
        int mNoticeListSize = mNoticeList.size();
        if(mNoticeListSize != 0) {
            for (int i = 0; i < mNoticeListSize; i++) {
                HashMap<String, Object> noticeItem = new HashMap<String, Object>();
                NoticeItem item = (NoticeItem) mNoticeList.get(i);
                // Only items whose ended flag is "Y" are skipped; any other value, null included,
                // is shown. Example: flags "N", "Y" and null give two rows.
                if (!"Y".equals(item.getEnded())) {
                    noticeItem.put(TAG_NOTICETITLE, item.getName());
                    // The item is stored so that onItemClick can get it back from the row
                    // position.
                    noticeItem.put("NoticeItem", item);
                    mNoticeData.add(noticeItem);
                }

            }
        }
        // mNoticeData is only ever appended to, so this method assumes it runs once per activity.
        if(mNoticeData.isEmpty()) {
            showNoDataNotice();
        }
        
        mNoticeListAdapter =
                new ListviewAdapter(this, mNoticeData, R.layout.promotion_item, from, to, null);
        mNoticeListview.setAdapter(mNoticeListAdapter);
        mNoticeListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // position indexes mNoticeData, not mNoticeList, because ended items are left out of the
        // rows.
        NoticeItem item = (NoticeItem) mNoticeData.get(position).get("NoticeItem");

        view.setTag("selected");
        view.setBackgroundResource(R.drawable.item_not_selected);

        // A value of "Y" from getIsWebView opens the web view with the item's title and link; any
        // other value opens the detail screen.
        if ("Y".equals(item.getIsWebView())) {
            PromotionWebViewActivity.launch(this, item.getTitle(), item.getLink());//web view
        } else {
            PromotionDetailActivity.launch(this, item); //detail view
        }
        
        // Status "1" marks the item read; saveNoticeState later writes to the DAO only the items
        // with this status.
        item.setStatus("1");
        
        // The count walks the full list, ended items included, and counts status "0". Example:
        // statuses "0", "1" and "0" give 2.
        int newNoticeItemSize = 0;
        int noticeListSize = mNoticeList.size();
        if(noticeListSize > 0) {
            for(int i = 0; i < noticeListSize; i++) {
                NoticeItem noticeItem = (NoticeItem) mNoticeList.get(i);

                if ("0".equals(noticeItem.getStatus())) {
                    newNoticeItemSize = newNoticeItemSize + 1;
                }
            }
        }

        mApp.setNewNoticeItemSize(newNoticeItemSize);
        // Handing the same list object back lets initializeData reuse it, along with the updated
        // statuses.
        mApp.setPromotionsList(mNoticeList);
    }
    
    /**
     * Runs on the first back press; only items marked read are written, so unread ones stay as
     * stored.
     */
    private void saveNoticeState() {
        new PromotionsAdapter();
        int mSize = mNoticeList.size();
        if(mNoticeDao == null) {
            mNoticeDao = (NoticeDao)DaoFactory.instant().createItemDao(3);
        }
        for(int i = 0; i < mSize; i++) {
            NoticeItem item = (NoticeItem) mNoticeList.get(i);
            if("1".equals(item.getStatus())) {
                mNoticeDao.updateItemStatus(item);
            }
        }
    }
    
    /**
     * Returns the sign of now compared with the given yyyy-MM-dd date. The result is positive when
     * now is later and negative when it is earlier. It is 0 only on an exact match or when the
     * text fails to parse. The parsed date is that day's midnight, so any time during that same
     * day gives a positive result.
     */
    public int isNoticeVisiable(String mVisiableDateStr) {
        Date mVisiableDate = null;
        Date mCurDate = null;
        int result = 0;
        try {
            mVisiableDate = new SimpleDateFormat("yyyy-MM-dd").parse(mVisiableDateStr);
            mCurDate = new Date();
            result = mCurDate.compareTo(mVisiableDate);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // A first press saves and warns; the next press exits, as long as onResume has not cleared
        // the flag in between.
        if(!mApp.ismShouldExit()) {
            saveNoticeState();
            
            Toast.makeText(this, getString(
                    R.string.confirm_quit_app), Toast.LENGTH_SHORT).show();
            mApp.setmShouldExit(true);
        }else {
            mApp.deleteCacheFile();
            super.onBackPressed();
        }
    }
    
    private void showNoDataNotice() {
        mNoNoticeListView = findViewById(R.id.no_notice_info_view);
        mNoNoticeListView.setVisibility(View.VISIBLE);
    }
    
    private void hindNoDataNotice() {
        mNoNoticeListView = findViewById(R.id.no_notice_info_view);
        mNoNoticeListView.setVisibility(View.GONE);
    }
}
