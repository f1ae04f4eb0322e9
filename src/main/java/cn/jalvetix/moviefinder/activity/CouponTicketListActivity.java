/*
 * Lists the theaters in a chosen city that accept one coupon, whose id comes in the Intent under
 * CouponTheaterActivity.TAG_COUPONID. onCreate binds the views first; then, if the app has a
 * current city, it shows that city's name and requests its theaters, and otherwise it shows a
 * toast. Picking a city in CityListDialog sends the same request for that city. Each request shows
 * the loading view and hides the error notice. onDataParse fills a fresh adapter from the XML
 * reply, and onHttpDownLoadDone either fills the list or shows one of three error messages.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.CityListDialog;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.ListviewAdapter;
import cn.jalvetix.moviefinder.model.param.MFCouponTheaterParams;
import cn.jalvetix.moviefinder.model.parser.MFTheaterParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.TheaterService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

public class CouponTicketListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener, CityListDialog.OnSelectCityListener {
    
    /**
     * Id of the latest request, -1 before the first; replies are matched against it.
     */
    private int mCouponTheaterTaskId = -1;
    private ListView couponTheaterListView;
    private String[] from = { "TheaterName", "TheaterAddress" };
    private int[] to = { R.id.coupon_theater_title, R.id.coupon_theater_address };
    private ListviewAdapter mCouponTheaterListAdapter;
    private TheaterService mTheaterSerVice;
    private View loadingCouponTheaterView;
    private TextView couponSelectedCity;
    private View couponSelectCityView;
    private MovieFinderApp mApp;
    private CityAdapter mCityAdapter;
    private CityItem mCityItem;
    private ItemAdapter<TheaterItem> adapter;
    private int mCouponTheaterSize;
    private String mCityLat;
    private String mCityLon;
    private String mCouponId;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_city_theater_list_view);
        mApp = (MovieFinderApp) getApplication();        
        // Must run before getCouponTheaterData, which uses the loading view and the city label it
        // finds.
        initializeView();
        mCityItem = mApp.getCurrentCity();
        mCityAdapter = mApp.getCityAdapter();
        if (mCityItem != null) {
            couponSelectedCity.setText(mCityItem.getName());
            getCouponTheaterData(mCityItem.getId());
            mCityLat = mApp.getCurrentLat();
            mCityLon = mApp.getCurrentLon();
        } else {
            Toast.makeText(this, R.string.location_failed, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onResume() {
      super.onResume();
      if ("release".equals("release")) {
        UmengUtil.onResume(this);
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
     * Finds the views once and makes the city bar open the city dialog.
     */
    private void initializeView() {
        couponTheaterListView = (ListView) findViewById(R.id.item_listview);
        couponTheaterListView.setDividerHeight(0);
        loadingCouponTheaterView = findViewById(R.id.loading_coupon_theater_data);
        couponSelectedCity = (TextView) findViewById(R.id.coupon_ticket_city_name);
        couponSelectCityView = findViewById(R.id.coupon_select_city_view);
        couponSelectCityView.setOnClickListener(this);
    }
    
    /**
     * Reads the coupon id from the Intent on each call and creates the factory service of kind 2
     * on first use. Storing the new task id means a late reply to an older city's request fails
     * the id checks once the service hands out a different id.
     */
    private void getCouponTheaterData(String cityId) {
        showLoadingView();
        String mCouponId = getIntent().getStringExtra(CouponTheaterActivity.TAG_COUPONID);
        if (mTheaterSerVice == null) {
            mTheaterSerVice = (TheaterService) ServiceFactory.instant()
                    .createService(2);
        }
        MFCouponTheaterParams params = new MFCouponTheaterParams(mApp.getUID(), mCouponId);
        params.setCityId(cityId);
        mCouponTheaterTaskId = mTheaterSerVice.getDataFromService(params, this, this);
    }
    
    /**
     * Builds one map per theater for the first size items. TheaterId is stored but not listed in
     * from, so it is never displayed. The adapter is replaced on each call, so a new city's rows
     * replace the old ones, and the list is made visible again after an error hid it.
     */
    private void initializeData(ItemAdapter<TheaterItem> theaterAdapter, int size) {
        List<HashMap<String, String>> mCouponTheaterList = new ArrayList<HashMap<String,String>>();
        for (int i = 0; i < size; i++) {
            TheaterItem theaterItem = theaterAdapter.get(i);
            HashMap<String, String> theaterItemMap = new HashMap<String, String>();
            theaterItemMap.put("TheaterId", theaterItem.getId());
            theaterItemMap.put("TheaterName", theaterItem.getName());
            theaterItemMap.put("TheaterAddress", theaterItem.getAddress());
            mCouponTheaterList.add(theaterItemMap);
        }
        mCouponTheaterListAdapter = new ListviewAdapter(this, mCouponTheaterList, R.layout.coupon_theater_item, from, to, null);
        couponTheaterListView.setAdapter(mCouponTheaterListAdapter);
        couponTheaterListView.setOnItemClickListener(this);
        couponTheaterListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.coupon_select_city_view:
            showCityList();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }
    
    private void showCityList() {
        CityListDialog cityDialog = new CityListDialog(this, this);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityDialog.setCityData(mCityAdapter);
        cityDialog.show();
    }

    /**
     * A null selection is ignored; otherwise the request for the new city starts and the label is
     * updated.
     */
    @Override
    public void selectedCityEnd(CityItem cityItem) {
        if (cityItem != null) {
            getCouponTheaterData(cityItem.getId());
            couponSelectedCity.setText(cityItem.getName());
        }
    }

    /**
     * Same contract as the download listener expects: "Success" only when the reply of the current
     * task parses without IOException or SAXException, null otherwise.
     */
    @Override
    public String onDataParse(int id, InputStream is) {
        String parseResult = null;
        if (mCouponTheaterTaskId == id) {
            adapter = new ItemAdapter<TheaterItem>();
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFTheaterParser(adapter));
                parseResult = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return parseResult;
    }

    /**
     * The loading view is hidden for every matched reply. A failed parse shows the generic list
     * error, and a code other than "0" shows the server's own description. Code "0" with no
     * theaters shows no_fit_theater; with, for example, 5 theaters, the list shows 5 rows.
     */
    @Override
    public void onHttpDownLoadDone(int taskId, String result) {
        if (mCouponTheaterTaskId == taskId) {
            endLoadingView();
            if ("Success".equals(result)) {
                if ("0".equals(adapter.getCode())) {
                    mCouponTheaterSize = adapter.size();
                    if (mCouponTheaterSize != 0) {
                        initializeData(adapter, mCouponTheaterSize);
                    } else {
                        showErrorNoticeView(getString(R.string.no_fit_theater));
                    }
                } else {
                    showErrorNoticeView(adapter.getErrorDescription());
                }
            } else {
                showErrorNoticeView(getString(R.string.get_theater_list_error)); 
            }
        }             
    }
    
    /**
     * Also hides the error notice so an earlier city's error does not stay on screen during the
     * new load.
     */
    private void showLoadingView() {
        loadingCouponTheaterView.setVisibility(View.VISIBLE);
        closeErrorNoticeView();
    }
    
    private void endLoadingView() {
        loadingCouponTheaterView.setVisibility(View.GONE);
    }
    
    /**
     * Hides the list as well, so rows from an earlier city are not left under the notice.
     */
    private void showErrorNoticeView(String noticeContent) {
        findViewById(R.id.no_support_theater_notice).setVisibility(View.VISIBLE);
        TextView errorNoticeContent = (TextView) findViewById(R.id.error_notice_content);
        errorNoticeContent.setText(noticeContent);
        couponTheaterListView.setVisibility(View.GONE);
    }
    
    private void closeErrorNoticeView() {
        findViewById(R.id.no_support_theater_notice).setVisibility(View.GONE);
    }

}
