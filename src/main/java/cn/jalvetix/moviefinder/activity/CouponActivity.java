/*
 * Lets the user pick one coupon from the list in the launching intent, set a quantity from 1 to
 * 100, optionally spend points, choose a payment channel and submit an order that is then handed
 * to PaymentUtil for payment. Three asynchronous requests run through NetworkManager. The payment
 * channel list is fetched on create. The maximum usable points are fetched on resume and whenever
 * a logged-in user changes coupon or quantity. The order is created on confirm. For each,
 * onDataParse fills a fresh adapter for the matching task id and returns "Success", and
 * onHttpDownLoadDone then reads that adapter and updates the screen, while the isClick and payFlag
 * fields lock the controls during a request and mark a payment still to be finished.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.PaymentUtil;
import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.param.MFCouponOrderParams;
import cn.jalvetix.moviefinder.model.param.MFMaxAvailablePointsParams;
import cn.jalvetix.moviefinder.model.param.MFPaymentChannelParam;
import cn.jalvetix.moviefinder.model.parser.MFCouponOrderParser;
import cn.jalvetix.moviefinder.model.parser.MFMaxAvailablePointsParser;
import cn.jalvetix.moviefinder.model.parser.MFPaymentChannelParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ChannelAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.MaxAvailablePointsAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.CouponService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * The activity implements every listener itself, so one instance receives button clicks, both
 * network callbacks, the payment completion callback and coupon radio changes.
 */
public class CouponActivity extends Activity implements View.OnClickListener,
		NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener, PaymentUtil.OnPayListener,
		RadioGroup.OnCheckedChangeListener {

	private View couponOrderConfirmView; // 确认购买按钮
	private View toLoginButton; // 登录text
	private TextView couponHeadTitle; // 标题

	private ArrayList<CouponItem> mCouponList;// 系统提供的优惠券列表
	private RadioGroup couponRadioGroup;// 数据展示
	private RadioGroup payWayRadioGroup;// 支付方式展示
	private TextView couponName; // 优惠券名称
	private TextView provideSourceName; // 提供者名
	private TextView couponPrice; // 优惠券价格
	private TextView couponCommissionCharge; // 优惠券手续费
	private TextView couponNotice;// 优惠券详情说明信息
	private TextView totalCouponPrice;// 优惠券总金额（优惠券金额*优惠券量）
	private TextView paymentSum; // 优惠券总交易费
	private TextView couponPayforText;// 订票按钮
	private EditText phoneNum;// 接收优惠券手机号码
	private TextView mUsePoint;// 积分可用数量
	private TextView couponCount; // 优惠券数量
	private View couponIsLoginView;// 登录后的界面
	private View couponNoLoginView;// 没登录界面
	private View provideSourceView;// 渠道来源View
	private View payChannelView;// 支付渠道view,当虚劣币全额支付时，隐藏支付渠道选择
	private View couponScoreView;// 积分界面
	private View maxPointsView;// 可使用积分加载中View
	private TextView couponSelectedPoints;// 用户已选积分
	private Button couponDecreaseButton; // 优惠券（减号）
	private Button couponIncreaseButton; // 优惠券（加号）

	private ItemAdapter<CouponItem> couponOrderAdapter;
	private ChannelAdapter channelAdapter;
	private MaxAvailablePointsAdapter mMaxPointsAdapter;

	private CouponItem mCouponOrderItem;
	private CouponService mCouponService;
	private BasicSimpleService channelService;
	private BasicSimpleService mMaxPointService;
	
	private PaymentUtil mPaymentUtil;
	private MovieFinderApp mApp;

	private String mTheaterId; // 电影院ID

	private String mCouponId; // 优惠券ID
	private String mCouponPriceStr; // 优惠券面值
	private String mCouponTelephoneStr;// 优惠券电话号码
	private String mCouponCommissionChargeStr;// 优惠券手续费
	private String mCouponProvideSourceStr;// 优惠券来源
	private String mCouponNoticeStr;// 优惠券详情
	private String mCouponTotalPriceStr;// 支付总金额
	private String mUsePointStr;// 用户选择使用的积分
	private String mMaxAvailablePoints;// 最大可使用积分
	private Dialog mPointDialog;// 选择积分对话框

	/**
	 * Each task id starts at -1 and is replaced by the id the service returns; the network
	 * callbacks compare the incoming id with these fields to tell which response arrived.
	 */
	private int mMaxPointsTaskId = -1; // 获取虚劣币任务ID
	private int mReferCouponOrderTaskId = -1;// 创建优惠券订单任务ID

	private boolean loginState = false; // 登录状态
	private float mCouponPirce;// 优惠券价格
	private float mCouponCommissionCharge;// 券商手续费
	private float mCouponTotalPrice;// 优惠券总面值
	private float mCouponCommissionChargeTotal;// 优惠券总手续费
	/**
	 * Choices shown in the points dialog, largest first; built by refreshMaxPointsView and null
	 * until the first points response.
	 */
	private String[] mPoints;// 使用积分List
    /**
     * Set once an order request is sent; onResume (channel 2) and onActivityResult (channel 1)
     * consume it once to finish the payment, then clear it.
     */
    private boolean payFlag = false;
    /**
     * Kept between 1 and 100 by the minus and plus buttons and reset to 1 whenever a different
     * coupon is chosen.
     */
    private int mCouponCount = 1;
	public static final String TAG_COUPONID = "CouponId";
	public static final String TAG_COUPONNAME = "CouponName";
	public static final String TAG_COUPONPRICE = "CouponPrice";
	public static final String TAG_COUPONSOURCE = "CouponSource";
	public static final String TAG_COUPONCOMMISSIONCHARGE = "CouponCommissionCharge";
	public static final String TAG_COUPONEXPLAIN = "CouponExplain";
	private int mGetPaymentChannelTaskId = -1;
	/**
	 * True when the chosen points cover face total plus commission; the order and the payment then
	 * both use channel "0" and the channel list is hidden.
	 */
	private boolean pointChannel = false;
	/**
	 * 防止点击频率过高，标记点击后禁止再点击
	 * */
	private boolean isClick;

	/**
	 * Copies the first counponCount items of the adapter, so counponCount must not exceed the
	 * adapter's size; "tid" and "couponList" are the keys read back in onCreate and
	 * initializeData.
	 */
	public static void launch(Activity context,
			ItemAdapter<CouponItem> couponAdapter, int counponCount,
			String theaterId) {
		Intent intent = new Intent(context, CouponActivity.class);
		ArrayList<CouponItem> couponList = new ArrayList<CouponItem>();
		for (int i = 0; i < counponCount; i++) {
			CouponItem coupon = couponAdapter.get(i);
			couponList.add(coupon);
		}
		intent.putExtra("tid", theaterId);
		intent.putParcelableArrayListExtra("couponList",
				couponList);
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		// When an order was submitted and PaymentUtil reports channel 2, completes that payment
		// once and clears the flag so later resumes skip it.
		if (payFlag && mPaymentUtil != null && mPaymentUtil.getPayChannel() == 2) {
		    	payFlag = false;
			mPaymentUtil.yidaComplete();
		}
		super.onResume();
		if("release".equals("release")){
			UmengUtil.onResume(this);
		}
		// Every resume clears the tap guard and re-reads login state, so coming back from the
		// login screen switches to the logged-in layout without recreating the activity.
		isClick = false;
	    loginState = mApp.getLoginState();
	    getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Runs only once a coupon has been loaded, since mCouponPriceStr is set by
		// refreshCouponInfo.
		if (mCouponPriceStr != null && mCouponPriceStr.length() != 0) {
		    if (mCouponCount <= 0) {
			mCouponCount = 1;
			couponCount.setText(new StringBuilder(String.valueOf(mCouponCount)).toString());
			refreshSumPriceView(mCouponCount);
		    }
			if (loginState) {
				couponPayforText.setText(R.string.register_submit);
				couponScoreView.setVisibility(View.VISIBLE);   //积分兑换界面显示
				toLoginButton.setVisibility(View.GONE);
			 	phoneNum.setText(mApp.getLoginUser().getTelephone());// 手机号
			  	mCouponTelephoneStr = mApp.getLoginUser().getTelephone();
			    couponNoLoginView.setVisibility(View.GONE);// 没登录界面
			    couponIsLoginView.setVisibility(View.VISIBLE);
			    // The points request takes quantity and face total as strings, e.g. 2 coupons
			    // priced "25" send "2" and "50.0".
			    getMaxAvailablePoint(String.valueOf(mCouponCount), String.valueOf(mCouponCount * Float.parseFloat(mCouponPriceStr)));
			} else {
				couponScoreView.setVisibility(View.GONE);
				toLoginButton.setVisibility(View.VISIBLE); // 登陆按钮
				couponPayforText.setText(R.string.order_not_login_title);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if("release".equals("release")){
			UmengUtil.onPause(this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
   	    // Records an analytics event for opening the purchase page before the layout is set.
   	    MobclickAgent.onEvent(this, "buy2");
		setContentView(R.layout.coupon);
		mApp = (MovieFinderApp) this.getApplication();
		mTheaterId = getIntent().getStringExtra("tid");
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		loginState = mApp.getLoginState();
		// The loading overlay stays visible until initializeView has built the coupon radio
		// buttons.
		showLoading();
		initializeView();
	}

	private void initializeData() {
		// Precondition: the intent must carry the list packed by launch, because initializeView
		// reads its size directly.
		mCouponList = getIntent().getParcelableArrayListExtra(
				"couponList");
		// Starts the channel request early; its radio buttons are added later by showPayChannel
		// into payWayRadioGroup.
		getPaymentChannel();
	}

	private void initializeView() {
		initializeData();
		couponRadioGroup = (RadioGroup) findViewById(R.id.coupon_list_view);
		// Each radio button's id is its list index, so onCheckedChanged can pass checkedId
		// straight to refreshCouponInfo as an index.
		int size = mCouponList.size();
		for (int i = 0; i < size; i++) {
			CouponItem couponItem = mCouponList.get(i);
			RadioButton radio = new RadioButton(this);
			// The first coupon is checked before the group listener is attached, so no change
			// callback fires; refreshCouponInfo(0) below displays it explicitly.
			if (i == 0) {
				radio.setChecked(true);
			}
			radio.setId(i);
			radio.setText(new StringBuilder(String.valueOf(couponItem.getCouponName()))
					.append("   ").append(getString(R.string.currency_unit))
					.append(couponItem.getCouponPrice()).toString());
			couponRadioGroup.addView(radio);
		}
		couponRadioGroup.setOnCheckedChangeListener(this);
		payWayRadioGroup = (RadioGroup) findViewById(R.id.pay_channel_view);// 支付方式

		payChannelView = findViewById(R.id.coupon_pay_list_view);// 支付渠道view

		couponNotice = (TextView) findViewById(R.id.coupon_notice); // 优惠券通知
		couponHeadTitle = (TextView) findViewById(R.id.head_title);// 标题
		couponHeadTitle.setText(R.string.coupon_ticket);
		couponName = (TextView) findViewById(R.id.coupon_name); // 优惠券名称
		provideSourceView = findViewById(R.id.provide_source_view);// 获取渠道来源的View
		provideSourceName = (TextView) findViewById(R.id.source_name);// 供应商名

		couponPrice = (TextView) findViewById(R.id.coupon_price);// 优惠券面值

		couponPayforText = (TextView) findViewById(R.id.coupon_pay_for_text);// 支付按钮
		couponCount = (TextView) findViewById(R.id.coupon_count); // 优惠券数量
		toLoginButton = findViewById(R.id.coupon_to_user_login);// 登陆按钮
		toLoginButton.setOnClickListener(this);

		couponCommissionCharge = (TextView) findViewById(R.id.coupon_commission_charge);// 券商手续费
		totalCouponPrice = (TextView) findViewById(R.id.coupon_sum_price);// 优惠券总面值
		paymentSum = (TextView) findViewById(R.id.coupon_payment_sum);// 总金额（面值+手续费）
		
        couponIsLoginView = findViewById(R.id.coupon_is_Login_view);
        couponNoLoginView = findViewById(R.id.coupon_no_login_view);

       	maxPointsView = findViewById(R.id.loading_max_points_view);
        maxPointsView.setVisibility(View.GONE);

		phoneNum = (EditText) findViewById(R.id.phone_num);
		
		// Keeps mCouponTelephoneStr equal to the trimmed field on every edit, including the
		// setText calls made for a logged-in user; the confirm handler validates this copy, not
		// the view.
		phoneNum.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mCouponTelephoneStr = phoneNum.getText().toString().trim();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void afterTextChanged(Editable s) {
				
			}
		});

		// Must come after the coupon text views and couponCount are looked up above, because it
		// writes to them and recomputes the totals.
		refreshCouponInfo(0);// 刷新优惠券信息
		refreshSumPriceView(mCouponCount);// 默认优惠券属量为1
		couponScoreView = findViewById(R.id.coupon_score_view);
		couponSelectedPoints = (TextView) findViewById(R.id.coupon_user_selected_spend_score);
		couponSelectedPoints.setOnClickListener(this);
		if (loginState) {
			couponScoreView.setVisibility(View.VISIBLE);
			couponPayforText.setText(R.string.register_submit);
			toLoginButton.setVisibility(View.GONE);
			phoneNum.setText(mApp.getLoginUser().getTelephone());// 手机号
			mCouponTelephoneStr = mApp.getLoginUser().getTelephone().trim();
			couponNoLoginView.setVisibility(View.GONE);// 没登录界面
			couponIsLoginView.setVisibility(View.VISIBLE);
		} else {
			couponScoreView.setVisibility(View.GONE);
			couponPayforText.setText(R.string.order_not_login_title);
			toLoginButton.setVisibility(View.VISIBLE); // 登陆按钮
			phoneNum.setHint(R.string.receive_coupon_key);
			couponNoLoginView.setVisibility(View.VISIBLE);// 没登录界面
			couponIsLoginView.setVisibility(View.VISIBLE);
		}
		couponDecreaseButton = (Button) findViewById(R.id.coupon_count_decrease);// 优惠券数量减
		couponDecreaseButton.setOnClickListener(this);
		couponIncreaseButton = (Button) findViewById(R.id.coupon_count_increase);// 优惠券数量加
		couponIncreaseButton.setOnClickListener(this);
		couponCount = (TextView) findViewById(R.id.coupon_count);
		couponOrderConfirmView = findViewById(R.id.coupon_comfirm_bar);// 确认购买按钮
		couponOrderConfirmView.setOnClickListener(this);
		endLoading();
	}

	private void getPaymentChannel() {
		// Created once and reused; the points request asks the factory for the same type 8 but
		// keeps its own instance and task id.
		if (channelService == null) {
			channelService = (BasicSimpleService) ServiceFactory.instant()
					.createService(8);
		}
		// The activity is both listeners, so the result comes back through onDataParse and then
		// onHttpDownLoadDone, matched by the returned task id.
		mGetPaymentChannelTaskId = channelService.getDataFromService(new MFPaymentChannelParam(
				mApp.getUID()), this, (NetworkManager.OnDataParseListener) this);
	}
	
	/**
	 * 获取虚劣币任务
	 * */
	private void getMaxAvailablePoint(String count, String sumPrice) {
	        // The small loading view stays visible until the response arrives;
	        // refreshMaxPointsView hides it again.
	        startLoadingMaxPointView();
		if (mMaxPointService == null) {
			mMaxPointService = (BasicSimpleService) ServiceFactory.instant()
					.createService(8);
		}
		MFMaxAvailablePointsParams mMaxPointsParams = new MFMaxAvailablePointsParams(mApp.getUID());
		mMaxPointsParams.setCount(count);
		mMaxPointsParams.setSumPrice(sumPrice);
		// A newer request overwrites mMaxPointsTaskId, so a response for an earlier quantity no
		// longer matches any branch in the callbacks.
		mMaxPointsTaskId = mMaxPointService.getDataFromService(mMaxPointsParams,this, this);
	}

	public void onHttpDownLoadDone(int taskId, String result) {
		// Any failure, in parsing or as a server code other than "0", falls back to zero points,
		// so the choice list becomes just "0" and the full price is shown.
		if (mMaxPointsTaskId == taskId) {// 可使用虚劣币解析任务
			endLoadingMaxPointView();
			if ("Success".equals(result)) {
				if ("0".equals(mMaxPointsAdapter.getCode())) { // 成功时
					mMaxAvailablePoints = mMaxPointsAdapter.getMaxAvailablePoints();
					refreshMaxPointsView(mMaxAvailablePoints);
				} else {
					refreshMaxPointsView("0");
					Toast.makeText(this, R.string.get_max_point_error_notice, Toast.LENGTH_SHORT).show();
				}
			} else {
				refreshMaxPointsView("0");
				Toast.makeText(this, R.string.get_max_point_error_notice, Toast.LENGTH_SHORT).show();
			}
		} else if (mReferCouponOrderTaskId == taskId) { // 创建优惠券订单任务
			endLoading();
			// Clears the tap guard set on confirm, allowing quantity changes or another submit
			// once the reply is in.
			isClick = false; 
			if ("Success".equals(result)) { // 成功时
				if ("0".equals(couponOrderAdapter
						.getCode())) {
					// The order response carries one item; its price plus commission is the amount
					// sent to payment, e.g. "25" and "1.5" give "26.5".
					mCouponOrderItem = couponOrderAdapter.get(0);
					String mOrderId = mCouponOrderItem.getOid();// 券的编号
					String mOrderCouponPrice = mCouponOrderItem.getCouponPrice();// 券价格
					String mOrderServiceCharge = mCouponOrderItem.getCommissionCharge();// 券的手续费
					String mTotalPrice = String.valueOf(Float.parseFloat(mOrderCouponPrice)
							+ Float.parseFloat(mOrderServiceCharge));// 总价
					// Guests never spend points, so they pay with "0"; logged-in users pay with
					// the value last picked in the points dialog or its default.
					if (loginState) {
						gotoPayment(mUsePointStr, mTotalPrice, mOrderId);
					} else {
						gotoPayment("0", mTotalPrice, mOrderId);
					}
				} else {
					showNoticeInfo(couponOrderAdapter.getErrorDescription());
				}
			} else {
				showNoticeInfo(getText(R.string.refer_error_notice).toString());
			}
		} else if (mGetPaymentChannelTaskId == taskId) {
			  if ("Success".equals(result)) { // 成功时
				// Channel buttons are built only for server code "0"; without them nothing can be
				// checked and referCouponOrder stops with a toast unless points cover the whole
				// price.
				if ("0".equals(channelAdapter.getCode())) {
				    showPayChannel();
				} else {
					showNoticeInfo(getString(R.string.pay_failed));
				}
			} else {
				showNoticeInfo(getString(R.string.pay_failed));
			}	
		}
	}

	public String onDataParse(int id, InputStream is) {
		// Returns "Success" only if the XML parsed fully into a fresh adapter; otherwise null, or
		// "" for the order task, which onHttpDownLoadDone treats as failure.
		String result = null;
		if (mMaxPointsTaskId == id) { // 查询虚劣币解析
			try {
				// A new adapter per response means onHttpDownLoadDone always reads the latest
				// parse, not values left from an earlier request.
				mMaxPointsAdapter = new MaxAvailablePointsAdapter();
				Xml.parse(is, Xml.Encoding.UTF_8, new MFMaxAvailablePointsParser(mMaxPointsAdapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		} else if (mReferCouponOrderTaskId == id) { // 创建券的订单的解析
			couponOrderAdapter = new ItemAdapter<CouponItem>();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFCouponOrderParser(
						couponOrderAdapter));
				result = "Success";
			} catch (IOException e) {
				result = "";
				e.printStackTrace();
			} catch (SAXException e) {
				result = "";
				e.printStackTrace();
			}
		} else if (mGetPaymentChannelTaskId == id) {
			channelAdapter = new ChannelAdapter();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFPaymentChannelParser(channelAdapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 刷新最大可用虚劣币
	 * */
	private void refreshMaxPointsView(String maxPoint) {
		endLoadingMaxPointView();
		// The options are the full maximum, then every multiple of ten down to zero: "35" gives
		// count 3, remainder 5 and ["35","30","20","10","0"], while "30" gives
		// ["30","20","10","0"] without repeating the maximum.
		int count = Integer.parseInt(maxPoint) / 10;
		int remain = Integer.parseInt(maxPoint) % 10;
		if(remain > 0){
			mPoints = new String[count + 2];
			mPoints[0] = maxPoint;
			// Index count - i + 1 fills slots 1 to count + 1 with descending tens, leaving slot 0
			// for the exact maximum.
			for(int i = count; i >= 0; i --){
				mPoints[count - i + 1] = new StringBuilder(String.valueOf(i * 10)).toString();
			}
		}else{
			mPoints = new String[count + 1];
			for(int i = count; i >= 0; i --){
				mPoints[count - i] = new StringBuilder(String.valueOf(i * 10)).toString();
			}
		}
		
		mUsePoint = (TextView) findViewById(R.id.coupon_user_selected_spend_score);
		// The length check covers an empty array; otherwise the default is the first and largest
		// entry.
		mUsePointStr = (mPoints.length == 0) ? "0" : mPoints[0];//默认可用积分数
		mUsePoint.setText(mUsePointStr);
		// Registers the same click handler that initializeView already set on this view, which
		// opens showPointsDialog.
		mUsePoint.setOnClickListener(this);

		// Example: face total 50.0, commission total 3.0 and 35 points give a payment sum of 18.0;
		// with 53 or more points the channel list is hidden and pointChannel is set.
		String totalPrice = String.valueOf(mCouponTotalPrice + mCouponCommissionChargeTotal - Integer.parseInt(mUsePointStr));
		if((mCouponTotalPrice + mCouponCommissionChargeTotal) <= Integer.parseInt(mUsePointStr)){//全额支付时
		    payChannelView.setVisibility(View.GONE);
		    pointChannel = true;
		}else{
		    payChannelView.setVisibility(View.VISIBLE);
		    pointChannel = false;
		}
		paymentSum.setText(new StringBuilder(String.valueOf(totalPrice)).append(
				getString(R.string.price_units)).toString());
	}
	/**
	 * 刷新总面值，总手续费
	 * */
	private void refreshSumPriceView(int mCouponCount) {
		// Parses the selected coupon's strings on every call, so refreshCouponInfo must have run
		// first; price "25", commission "1.5" and count 2 give 50.0, 3.0 and a sum of 53.0 plus
		// the unit, overwriting any points deduction until the next points response.
		mCouponPirce = Float.parseFloat(mCouponPriceStr);
		mCouponTotalPrice = mCouponPirce * mCouponCount;
		totalCouponPrice.setText(new StringBuilder(String.valueOf(mCouponTotalPrice)).toString()); 
		mCouponCommissionCharge = Float.parseFloat(mCouponCommissionChargeStr);
		mCouponCommissionChargeTotal = mCouponCommissionCharge * mCouponCount;
		paymentSum.setText(new StringBuilder(String.valueOf(mCouponTotalPrice + mCouponCommissionChargeTotal)).append(getString(R.string.price_units)).toString());
	}
	/**
	 * 刷新优惠券信息
	 * */
	private void refreshCouponInfo(int index) {
		// Choosing a coupon resets the quantity to 1 and recomputes totals, so quantity never
		// carries over between coupons; a null or blank provider hides the provider row.
		CouponItem coupon = mCouponList.get(index);
		mCouponId = coupon.getCouponId(); // 获取券ID
		mCouponPriceStr = coupon.getCouponPrice(); // 面值
		mCouponCommissionChargeStr = coupon.getCommissionCharge(); // 手续费
		mCouponProvideSourceStr = coupon.getProvideSource();// 供应商
		mCouponNoticeStr = coupon.getExplain(); // 券描述

		couponName.setText(coupon.getCouponName());
		couponPrice.setText(mCouponPriceStr);
		couponCommissionCharge.setText(mCouponCommissionChargeStr );

		mCouponCount = 1;
		couponCount.setText(new StringBuilder(String.valueOf(mCouponCount)).toString());
		refreshSumPriceView(mCouponCount);

		if (mCouponProvideSourceStr == null
				|| "".equals(mCouponProvideSourceStr.trim())) {
			provideSourceView.setVisibility(View.GONE);
		} else {
			provideSourceView.setVisibility(View.VISIBLE);
			provideSourceName.setText(mCouponProvideSourceStr);
		}
		couponNotice.setText(mCouponNoticeStr);
	}
	
	/**
	 * 显示选择积分界面
	 * */
	private void showPointsDialog() {
		// Nothing to show before the first points response, since mPoints and mUsePoint are both
		// set only in refreshMaxPointsView.
		if (mPoints == null || mUsePoint == null) {
			return;
		}
		mPointDialog = new Dialog(this);
		ListView pointList = new ListView(this);
		pointList.setCacheColorHint(getResources().getColor(R.color.white));
		pointList.setBackgroundColor(getResources().getColor(R.color.white));
		pointList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, mPoints));
		pointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Repeats refreshMaxPointsView's pricing for the picked amount and decides again
				// whether points alone pay and the channel list is hidden.
				mUsePointStr = mPoints[position];
				mUsePoint.setText(mUsePointStr);
				mUsePoint.setTextColor(getResources().getColor(R.color.black));

				String totalPrice = String.valueOf(mCouponTotalPrice + mCouponCommissionChargeTotal - Integer.parseInt(mUsePointStr));
				paymentSum.setText(new StringBuilder(String.valueOf(totalPrice)).append(getString(R.string.price_units)).toString());
				if((mCouponTotalPrice + mCouponCommissionChargeTotal) <= Integer.parseInt(mUsePointStr)){//全额支付时
				    payChannelView.setVisibility(View.GONE);
				    pointChannel = true;
				}else{
				    payChannelView.setVisibility(View.VISIBLE);
				    pointChannel = false;
				}
				mPointDialog.dismiss();
			}
		});

		mPointDialog.setContentView(pointList);
		mPointDialog.setTitle(R.string.user_point);
		mPointDialog.show();
	}

	/**
	 * 创建订单
	 * */
	private void referCouponOrder() {
		showLoading();
		if (mCouponService == null) {
			mCouponService = (CouponService) ServiceFactory.instant()
					.createService(17);// 创建券的服务
		}
		// Guests send a null user phone; the receiving phone from the text field is sent in both
		// cases.
		String telOfUser = null;
		if (loginState) {
			telOfUser = mApp.getLoginUser().getTelephone(); // 登录用户的手机号
		}
		// This total is face value times quantity and excludes commission.
		mCouponTotalPriceStr = new StringBuilder(String.valueOf(mCouponTotalPrice)).toString();
		// When points cover everything the channel is "0"; otherwise it is the checked button id,
		// which showPayChannel set to the channel number, and "-1" means nothing is checked.
		String payChannel = pointChannel ? "0" : new StringBuilder(String.valueOf(payWayRadioGroup.getCheckedRadioButtonId())).toString();
		if(payChannel != null && !payChannel.equals("-1")){//已选择支付渠道
			mReferCouponOrderTaskId = mCouponService.getCouponOrder(
					new MFCouponOrderParams(mApp.getUID(), mTheaterId, String.valueOf(mCouponCount), payChannel, mCouponId, mCouponTotalPriceStr,
							mCouponTelephoneStr, telOfUser), this, this);
			// payFlag marks a payment to finish on return, and isClick stays true so the controls
			// stay locked until onHttpDownLoadDone clears it.
			payFlag = true;
			isClick = true;
		}else{//未选择支付渠道
			endLoading();
			payFlag = false;
			isClick = false;
			Toast.makeText(this, R.string.no_selected_pay_channel, Toast.LENGTH_SHORT).show();
		}
	}
	
    private void showPayChannel(){
    	// Codes "1", "2", "3" and "0" map to label strings and the button id is the parsed code,
    	// so each code must be numeric; a code outside these four gets a button with null text.
    	int channleSize = channelAdapter.size();
    	for(int i = 0; i < channleSize; i ++){
    		String channelNo = channelAdapter.get(i).getChannel();
    		String channelName = null;
    		if("1".equals(channelNo)){
    			channelName = getString(R.string.dallanex);
    		}else if("2".equals(channelNo)){
    			channelName = getString(R.string.yidapay);
    		}else if("3".equals(channelNo)){
    			channelName = getString(R.string.alipay);
    		}else if("0".equals(channelNo)){		
    			channelName = getString(R.string.pointpay);
    		}
    		RadioButton radioButton = new RadioButton(this);
    		radioButton.setText(channelName);
    		radioButton.setId(Integer.parseInt(channelNo));
    		payWayRadioGroup.addView(radioButton);
    	
    	}
   }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_count_decrease: // 优惠券减
			// Quantity changes are ignored while an order request is pending; the minimum is 1.
			if(!isClick){
			    if(mCouponCount > 1){
			    	mCouponCount--;
			    	couponCount.setText(new StringBuilder(String.valueOf(mCouponCount)).toString());
			    	refreshSumPriceView(mCouponCount);
			    	if(loginState){
			    	    // Logged-in users need a fresh maximum point figure, because it depends on
			    	    // quantity and face total.
			    	    getMaxAvailablePoint(new StringBuilder(String.valueOf(mCouponCount)).toString(), 
							    		     new StringBuilder(String.valueOf(mCouponCount * Float.parseFloat(mCouponPriceStr))).toString());
			    	}
			    }
			}
			break;
		case R.id.coupon_count_increase: // 优惠券加
			if(!isClick){
			    // Upper bound of 100 coupons per order.
			    if(mCouponCount < 100){
		    	        mCouponCount++;
		    	        couponCount.setText(new StringBuilder(String.valueOf(mCouponCount)).toString());
		    	        refreshSumPriceView(mCouponCount);
		    	        if (loginState) {
						getMaxAvailablePoint(new StringBuilder(String.valueOf(mCouponCount)).toString(), new StringBuilder(String.valueOf(mCouponCount * Float.parseFloat(mCouponPriceStr))).toString());
		    	        }
			    }
			}
			break;
		case R.id.coupon_user_selected_spend_score: // 已用积分
			showPointsDialog();
			break;
		case R.id.coupon_comfirm_bar: // 确认购买
			// isClick is set before validation so a second tap during the checks or the request is
			// dropped; every rejecting branch clears it again.
			if(!isClick){
		 	    isClick = true;
			    if (mCouponCount > 0) { // 判断是或否拥有优惠券
				if (mCouponTelephoneStr == null|| mCouponTelephoneStr.length() == 0) {
					Toast.makeText(this,R.string.input_phone_title, Toast.LENGTH_SHORT).show();
					isClick = false;
				} else {
					// isMoPhone returns 0 for a valid number; any other status is passed to the
					// toast as a string resource id.
					int phoneStatus = StringUtils.isMoPhone(mCouponTelephoneStr);
					if (phoneStatus == 0) { // 号码输入正确
						referCouponOrder();// 提交券订单任务
					} else {
						Toast.makeText(this, StringUtils.isMoPhone(mCouponTelephoneStr), Toast.LENGTH_SHORT).show();
						isClick = false;
					}
				}
			    } else {
				Toast.makeText(this, R.string.pay_for_money_error,Toast.LENGTH_SHORT).show();
				isClick = false;
			    }
			}
			break;
		case R.id.coupon_to_user_login: // 登录
	        	// Logs an analytics event and opens the login screen; onResume picks up the new
	        	// login state on return.
	        	MobclickAgent.onEvent(this, "login2");
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Coupon switches are ignored while an order is pending; checkedId equals the list index
		// assigned in initializeView.
		if (!isClick) {// 点击事件处理后失效 
			if (group == couponRadioGroup) { // couponRadioGroup监听处理事件
				refreshCouponInfo(checkedId);
				if (loginState) {
					getMaxAvailablePoint(String.valueOf(mCouponCount), String.valueOf(mCouponCount * Float.parseFloat(mCouponPriceStr)));
				}
			}
		}
	}

	// 弹出错误信息提示框
	private void showNoticeInfo(String resultMsg) {
		// Skips the dialog when the activity is closing, since it could no longer be attached to a
		// window.
		if (isFinishing()) {
			return;
		}

		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_notice, null);
		TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_notcie_title);
		TextView content = (TextView) dialogView.findViewById(R.id.error_msg_content);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dialogTitle.setText(R.string.attention_notice);
		content.setText(resultMsg);
		builder.setView(dialogView);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Dismissing calls onResume directly to clear the tap guard, refresh
				// login-dependent views and, when logged in, request points again.
				onResume();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void startLoadingMaxPointView(){
	    maxPointsView.setVisibility(View.VISIBLE);
	}
	
	private void endLoadingMaxPointView(){
	    maxPointsView.setVisibility(View.GONE);
	}
	
	private void gotoPayment(String point, String total, String oid){
		mPaymentUtil = PaymentUtil.instance();
		// Points-only orders pay through channel 0, matching the channel sent with the order.
		int channel = pointChannel ? 0 : payWayRadioGroup
				.getCheckedRadioButtonId();
		// The activity is passed both as context and as the OnPayListener that receives
		// payComplete.
		mPaymentUtil.pay(this, this, mApp, point, total, oid, String.valueOf(channel));
	  
	}

	public void showLoading() {
	    findViewById(R.id.loading_coupon_view).setVisibility(View.VISIBLE);
	}

	public void endLoading() {
	    findViewById(R.id.loading_coupon_view).setVisibility(View.GONE);
	}
	
	/**
	 * Called through OnPayListener on success; the theater id from the launching intent is
	 * forwarded to the completion screen.
	 */
	public void payComplete(){
	    Toast.makeText(this, R.string.trade_success, Toast.LENGTH_SHORT).show();
	    String tid = getIntent().getStringExtra("tid");
	    PayCompleteActivity.launch(this, tid);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a submitted order whose PaymentUtil channel is 1 is finished here, and the flag is
		// cleared even when the request code is not 8888.
		if (payFlag && mPaymentUtil.getPayChannel() == 1) {
		    payFlag = false;
		    if (requestCode == 8888) {// 判断是否使用的联动优势支付
			mPaymentUtil.dallaNexComplete(requestCode, resultCode);
		    }
		}

	}
	
}
