/*
 * Shows one coupon's details, passed in the launching Intent, and the theaters that accept it,
 * which it fetches over the network. onCreate reads the user id, the current city and the coupon
 * id, shows a loading view and starts the request. The network layer calls onDataParse to parse
 * the XML reply into theatersAdapter, then onHttpDownLoadDone with that parse result. initView
 * builds the list and binds all views only when parsing succeeded and the reply code is "0", so
 * the click handling depends on a successful load. Two bars open and close the theater list and
 * the coupon explanation, and the buy button opens CouponActivity with a coupon rebuilt from the
 * extras.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.ListviewAdapter;
import cn.jalvetix.moviefinder.model.param.MFCouponTheaterParams;
import cn.jalvetix.moviefinder.model.parser.MFTheaterParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

public class CouponTheaterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, NetworkManager.OnHttpDownloadListener,
        NetworkManager.OnDataParseListener {

    /**
     * Keys of the Intent extras; launch writes them and initView and gotoBuyCouponView read them
     * back, so both sides must use the same constant, and CouponTicketListActivity also reads
     * TAG_COUPONID.
     */
    public static final String TAG_COUPONID = "CouponId";
    public static final String TAG_CONPOUNAME = "CouponName";
    public static final String TAG_COUPONPRICE = "CouponPrice";
    public static final String TAG_SURPPORTTHEATERSCOUNT = "SurpportTheatersCount";
    public static final String TAG_COMMISSIONCHARGERATE = "CommissionChargeRate";
    public static final String TAG_COUPONEXPLAIN = "CouponExplain";
    public static final String TAG_COUPONSOURCE = "couponSource";
    /**
     * Stays -1 until a request is sent; the callbacks compare their id with it so that results of
     * other tasks are ignored.
     */
    private int mCouponTheaterTaskId = -1;
    private MovieFinderApp mApp;
    private String uid;
    private BasicSimpleService mCouponTheatersService;
    private View couponNotcieView;
    private TextView couponName;
    private TextView couponPrice;
    private TextView couponTheaterCount;
    private TextView headTitle;
    private TextView couponExplain;
    private ImageView theaterListNavig;
    private ImageView couponExplainNavig;
    private Button buyCouponButton;
    private View showTheaterListBar;
    private View showCouponExplainBar;
    private View showTheaterListView;
    /**
     * One map per theater, keyed by the names in from, that backs the list rows.
     */
    private List<HashMap<String, Object>> theatersData = new ArrayList<HashMap<String,Object>>();
    private ItemAdapter<TheaterItem> theatersAdapter;
    private ListviewAdapter theaterListAdapter;
    private ListView theaterListview;
    /**
     * from and to pair up by index: "TheaterName" fills coupon_theater_name and "TheaterAddress"
     * fills coupon_theater_address.
     */
    private String[] from = { "TheaterName", "TheaterAddress" };
    private int[] to = { R.id.coupon_theater_name, R.id.coupon_theater_address };
    private String mCityId;
    private String mCouponId;


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_theater_list_view);
        mApp = (MovieFinderApp) getApplication();
        uid = mApp.getUID();
        mCityId = mApp.getCurrentCity().getId();
        // The coupon id is the only extra the request needs; the other extras are only displayed
        // or passed on.
        mCouponId = getIntent().getStringExtra(TAG_COUPONID); 
        showLoading();
        getTheatersData();
    }
    
    @Override
    public void onResume() {
      super.onResume();
      // Both operands are the same literal, so the comparison holds and the Umeng hook runs on
      // every resume; onPause works the same way.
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
     * Copies seven fields of the coupon into extras; initView and gotoBuyCouponView read them with
     * getStringExtra.
     */
    public static void launch(Activity act, CouponItem mCouponItem) {
        Intent intent = new Intent(act, CouponTheaterActivity.class);
        intent.putExtra(TAG_CONPOUNAME, mCouponItem.getCouponName());
        intent.putExtra(TAG_COUPONID, mCouponItem.getCouponId());
        intent.putExtra(TAG_COUPONPRICE, mCouponItem.getCouponPrice());
        intent.putExtra(TAG_SURPPORTTHEATERSCOUNT, mCouponItem.getSupportTheaterCount());
        intent.putExtra(TAG_COMMISSIONCHARGERATE, mCouponItem.getCommissionCharge());
        intent.putExtra(TAG_COUPONEXPLAIN, mCouponItem.getExplain());
        intent.putExtra(TAG_COUPONSOURCE, mCouponItem.getProvideSource());
        act.startActivity(intent);
    }

    /**
     * Turns each parsed TheaterItem into a name and address map, appending to theatersData; with
     * zero theaters the loop is skipped and the adapter is still built over an empty list.
     */
    private void initData() {
        int size = theatersAdapter.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                TheaterItem item = theatersAdapter.get(i);
                data.put("TheaterName", item.getName());
                data.put("TheaterAddress", item.getAddress());
                theatersData.add(data);
            }
        }
        theaterListAdapter = new ListviewAdapter(this, theatersData, R.layout.surpport_coupon_theater_item,
                from, to, null);
    }
    
    /**
     * Called only from onHttpDownLoadDone after a good reply, because it needs theatersAdapter to
     * be filled. It finds every view, fills the texts from the extras, attaches the listeners,
     * starts with the theater list hidden and finally removes the loading view.
     */
    private void initView() {
        initData();
        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText(R.string.coupon_ticket);
        couponName = (TextView) findViewById(R.id.coupon_type_name);
        couponName.setText(getIntent().getStringExtra(TAG_CONPOUNAME));
        couponPrice = (TextView) findViewById(R.id.coupon_price);
        // The price is wrapped in two string resources, so a price extra of "30" shows as the
        // currency unit, then "30", then the price units.
        couponPrice.setText(getString(R.string.currency_unit) + getIntent().getStringExtra(TAG_COUPONPRICE)
                + getString(R.string.price_units));
        couponTheaterCount = (TextView) findViewById(R.id.theaters_num);
        couponTheaterCount.setText(getIntent().getStringExtra(TAG_SURPPORTTHEATERSCOUNT));
        couponNotcieView = findViewById(R.id.coupon_notice_view);
        couponExplain = (TextView) findViewById(R.id.coupon_notice_text);
        couponExplain.setText(getIntent().getStringExtra(TAG_COUPONEXPLAIN));
        buyCouponButton = (Button) findViewById(R.id.buy_coupon_button);
        buyCouponButton.setOnClickListener(this);
        showTheaterListBar = findViewById(R.id.show_theater_list_bar);
        showTheaterListBar.setOnClickListener(this);  
        showCouponExplainBar = findViewById(R.id.show_coupon_explain_bar);
        showCouponExplainBar.setOnClickListener(this);
        showTheaterListView = findViewById(R.id.surpport_coupon_theater_list);
        showTheaterListView.setVisibility(View.GONE);        
        theaterListNavig = (ImageView) findViewById(R.id.show_theater_list_navigation);
        couponExplainNavig = (ImageView) findViewById(R.id.coupon_explain_navigation);
        theaterListview = (ListView) findViewById(R.id.item_listview);
        theaterListview.setAdapter(theaterListAdapter);
        theaterListview.setOnItemClickListener(this);
        theaterListview.setDividerHeight(0);
        endLoading();
    }

    /**
     * Creates the factory service of kind 8 on first use and reuses it afterwards. The request
     * carries the user id, the coupon id and the city id, and the returned task id is kept for
     * matching the callbacks.
     */
    private void getTheatersData() {
        if (mCouponTheatersService == null) {
            mCouponTheatersService = (BasicSimpleService) ServiceFactory.instant()
                    .createService(8);
        }
        MFCouponTheaterParams params = new MFCouponTheaterParams(uid, mCouponId);
        params.setCityId(mCityId);
        mCouponTheaterTaskId = mCouponTheatersService.getDataFromService(params, this, this);
    }
    

    /**
     * Each bar decides from the current visibility of its section: a GONE section is opened and
     * its arrow turned down, a visible one is closed and its arrow set back to the next icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buy_coupon_button:
            gotoBuyCouponView();
            break;
        case R.id.show_theater_list_bar:
            if (showTheaterListView.getVisibility() == View.GONE) {
                theaterListNavig.setImageResource(R.drawable.down_anrrow);
                showTheaterList();
            } else {
                theaterListNavig.setImageResource(R.drawable.next_anrrow);
                closeTheaterList();
            }
            break;
        case R.id.show_coupon_explain_bar:
            if (couponNotcieView.getVisibility() == View.GONE) {
                couponExplainNavig.setImageResource(R.drawable.down_anrrow);
                showCouponExplain();
            } else {
                couponExplainNavig.setImageResource(R.drawable.next_anrrow);
                closeCouponExplain();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Rebuilds the coupon from the extras, all but the theater count, and wraps it as a one-item
     * ItemAdapter, the form CouponActivity.launch takes.
     */
    private void gotoBuyCouponView() {
        CouponItem mCouponItem = new CouponItem();
        mCouponItem.setCouponId(getIntent().getStringExtra(TAG_COUPONID));
        mCouponItem.setCouponName(getIntent().getStringExtra(TAG_CONPOUNAME));
        mCouponItem.setCouponPrice(getIntent().getStringExtra(TAG_COUPONPRICE));
        mCouponItem.setCommissionCharge(getIntent().getStringExtra(TAG_COMMISSIONCHARGERATE));
        mCouponItem.setExplain(getIntent().getStringExtra(TAG_COUPONEXPLAIN));
        mCouponItem.setProvideSource(getIntent().getStringExtra(TAG_COUPONSOURCE));
        ItemAdapter<CouponItem> coupons = new ItemAdapter<CouponItem>();
        coupons.add(mCouponItem);
        CouponActivity.launch(this, coupons, 1, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }

    private void showLoading() {
        findViewById(R.id.coupon_theater_loading_view).setVisibility(View.VISIBLE);
    }

    private void endLoading() {
        findViewById(R.id.coupon_theater_loading_view).setVisibility(View.GONE);
    }

    private void showTheaterList() {
        showTheaterListView.setVisibility(View.VISIBLE);  
    }

    private void closeTheaterList() {
        showTheaterListView.setVisibility(View.GONE);
    }
    
    private void showCouponExplain() {
        couponNotcieView.setVisibility(View.VISIBLE);
    }
    
    private void closeCouponExplain() {
        couponNotcieView.setVisibility(View.GONE);
    }

    /**
     * Parses only the reply of this activity's task. A new adapter is made for each reply, and
     * "Success" is returned only when Xml.parse finishes without IOException or SAXException.
     * Otherwise, and for any other task id, the result is null.
     */
    @Override
    public String onDataParse(int id, InputStream is) {
        String parseResult = null;
        if (mCouponTheaterTaskId == id) {
            try {
            theatersAdapter = new ItemAdapter<TheaterItem>();
            Xml.parse(is, Xml.Encoding.UTF_8, new MFTheaterParser(theatersAdapter));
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
     * Receives the string returned by onDataParse for the same task.
     */
    @Override
    public void onHttpDownLoadDone(int taskId, String result) {
        if (mCouponTheaterTaskId == taskId) {
            // Because && stops at a false left side, getCode runs only after parsing reported
            // "Success", when theatersAdapter has been created.
            boolean mIsOk = "Success".equals(result) && "0".equals(theatersAdapter.getCode());
            if (mIsOk) {
                initView();
            } else {
                // On failure only the loading view is hidden; no message is shown and the detail
                // views stay unbound.
                endLoading();
            }
        }        
    }
}
