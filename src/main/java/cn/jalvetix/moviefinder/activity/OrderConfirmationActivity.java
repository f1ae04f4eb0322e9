/*
 * Shows a ticket order's details and takes the user through choosing points and a payment channel
 * before handing the order to PaymentUtil. A caller starts it through lanuch, which packs the
 * order into Intent extras; the views read those extras, and the remaining state is held in
 * activity fields. onCreate shows the loading view and calls initializeData, which requests the
 * payment channels; onResume requests the maximum usable points when the user is logged in. Each
 * request's task id is matched in onDataParse, which parses the XML reply into an adapter, and
 * then in onHttpDownLoadDone, which updates the views. The flag field marks a started payment,
 * finished later by onResume or onActivityResult depending on the channel.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.PaymentUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.param.MFMaxAvailablePointsParams;
import cn.jalvetix.moviefinder.model.param.MFPaymentChannelParam;
import cn.jalvetix.moviefinder.model.parser.MFMaxAvailablePointsParser;
import cn.jalvetix.moviefinder.model.parser.MFPaymentChannelParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ChannelAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.MaxAvailablePointsAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.OrderAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Acts as its own click, download, parse and payment listener, so every request and the payment
 * flow report back to this one instance.
 */
public class OrderConfirmationActivity extends Activity implements View.OnClickListener,
        NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener, PaymentUtil.OnPayListener {

    /**
     * Copies the order fields from confirmAdapter, plus the seat, time, name and tid strings, into
     * extras. It starts the screen for a result with request code 1000. The price and service
     * charge extras must be integer strings, because initializeData and
     * refreshMaxAvailablePointsView parse them with Integer.parseInt.
     */
    public static void lanuch(Activity activity, OrderAdapter confirmAdapter, String seats, String play_time,
            String play_date, String theater_name, String movie_name, String tid,
            String saveMoney) {
        Intent intent = new Intent(activity, OrderConfirmationActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("seats", seats);
        bundle.putString("max_point", confirmAdapter.getMaxAvailablePoints());
        bundle.putString("oid", confirmAdapter.getOid());
        bundle.putString("price", confirmAdapter.getPrice());
        bundle.putString("play_date", play_date);
        bundle.putString("play_time", play_time);
        bundle.putString("service_charge", confirmAdapter.getCommissionCharge());
        bundle.putString("count", confirmAdapter.getCount());
        bundle.putString("telephone", confirmAdapter.getTelephone());
        bundle.putString("save_money", saveMoney);
        // onResume acts on login state only when this marker is "SeatPicker", so a launch that
        // omits it keeps the layout that initializeData set.
        bundle.putString("from", "SeatPicker");
        bundle.putString("source", confirmAdapter.getProvideSource());
        bundle.putString("TheaterName",theater_name);
        bundle.putString("MovieName",movie_name);
        bundle.putString("tid", tid);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Shared payment helper. It stores the chosen channel that onResume and onActivityResult read
     * back.
     */
    private PaymentUtil mPaymentUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_order);

        mPaymentUtil = PaymentUtil.instance();
        mApp = (MovieFinderApp) getApplication();
        
        showLoading();
        initializeData();
    }
    
    public void onResume() {
    	// A payment on channel 2 finishes when the user comes back to this screen. flag is cleared
    	// first, so later resumes do not complete the same payment again.
    	if (flag && mPaymentUtil.getPayChannel() == 2) {
    		flag = false;
    		mPaymentUtil.yidaComplete();
    	}
    	
        super.onResume();
        if ("release".equals("release")){
        	UmengUtil.onResume(this);
        }
  
		// 	判断登录状态
		isLogin = mApp.getLoginState();  
		
  	    // Runs on each resume, so a user who logged in through UserLoginActivity sees the
  	    // logged-in layout and their points as soon as they return.
  	    String from = getIntent().getExtras().getString("from");
        if (from != null && "SeatPicker".equals(from)) {  
		    if (isLogin) {
			    isLoginView.setVisibility(View.VISIBLE);
			    noLoginView.setVisibility(View.GONE);
			    toUserLoginBar.setVisibility(View.GONE);
				ticketScoreView.setVisibility(View.VISIBLE);
		        mComfirmBarText.setText(R.string.register_submit);
		        // Each logged-in resume asks the server again for the points this order may use.
		        getMaxAvailablePoints();
		    } else {
		    	ticketScoreView.setVisibility(View.GONE);
		        toUserLoginBar.setVisibility(View.VISIBLE);
		    }
        }
    }
    
    public void onPause() {
        super.onPause();
        if ("release".equals("release")){
        	UmengUtil.onPause(this);
        }
    }
    
    protected void onDestroy() {
    	super.onDestroy();
    	System.gc();
    }

    /**
     * Starts the payment-channel request before binding the views. The loading view shown in
     * onCreate stays up until showPayChannel or onHttpDownLoadDone hides it.
     */
    public void initializeData() {
    	getPayChannel();
    	
    	boolean isLogin = mApp.getLoginState();
    	
        mTitle = (TextView) findViewById(R.id.head_title);
        mTitle.setText(R.string.order_confirm_title);

        mMovieName = (TextView) findViewById(R.id.order_movie_name);
        mMovieName.setText(getIntent().getExtras().getString("MovieName"));
        
        mTheaterName = (TextView) findViewById(R.id.order_theater_name);
        mTheaterName.setText(getIntent().getExtras().getString("TheaterName"));

        mTicketPrice = (TextView) findViewById(R.id.order_ticket_price);
        String priceStr = getIntent().getExtras().getString("price");
        // A missing or empty price leaves the label unset instead of showing only the unit.
        if (priceStr != null && ! "".equals(priceStr) && priceStr.length() != 0) {
            mTicketPrice.setText(priceStr + getText(R.string.price_units));
        }

        mServiceCharge = (TextView) findViewById(R.id.service_charge_price);
        String serviceCharge = getIntent().getExtras().getString("service_charge");
        if (serviceCharge != null && ! "".equals(serviceCharge) && serviceCharge.length() != 0) {
            mServiceCharge.setText(serviceCharge + getText(R.string.price_units));
        }
        
        mPlayDate = (TextView) findViewById(R.id.play_date);
        mPlayDate.setText(getIntent().getExtras().getString("play_date"));
        
        mPlayTime = (TextView) findViewById(R.id.play_time);
        mPlayTime.setText(getIntent().getExtras().getString("play_time"));
        
        mOrderPhone = (TextView) findViewById(R.id.phone_num);
        mOrderPhone.setText(getIntent().getExtras().getString("telephone"));
        
        TextView seatsInfo = (TextView) findViewById(R.id.seats_info);
        mSeatsInfo = getIntent().getExtras().getString("seats");
        seatsInfo.setText(mSeatsInfo);

        //suggested price (save money)
        saveMoneyView = findViewById(R.id.ticket_save_money_bar);
        saveMoneyText = (TextView) findViewById(R.id.ticket_save_money);
        String saveMoney = getIntent().getExtras().getString("save_money");
        // Only a null extra hides the bar. An empty string still shows it, with empty text.
        if (saveMoney != null) {
        	saveMoneyView.setVisibility(View.VISIBLE);
        	saveMoneyText.setText(saveMoney);
        } else {
        	saveMoneyView.setVisibility(View.GONE);
        }
        
        //the origin of the ticket provide source
        ticketProvideSourceView = findViewById(R.id.ticket_source_view);
        provideSourceName = (TextView) findViewById(R.id.ticket_provide_source);
        String proSource = getIntent().getExtras().getString("source");
        // A source that is only whitespace counts as absent.
        if (proSource != null && ! "".equals(proSource.trim())) {
        	ticketProvideSourceView.setVisibility(View.VISIBLE);
        	provideSourceName.setText(proSource);
        } else {
        	ticketProvideSourceView.setVisibility(View.GONE);
        }
        
        isLoginView = findViewById(R.id.order_is_Login_view);
        noLoginView = findViewById(R.id.order_no_login_view);
        toUserLoginBar = findViewById(R.id.to_user_login_bar);
        
        paymentSum = (TextView) findViewById(R.id.order_payment_sum);
        ticketScoreView = findViewById(R.id.user_score_view);
        loadMaxPointsView = findViewById(R.id.order_loading_max_points_view);
        loadMaxPointsView.setVisibility(View.GONE);
        
        payChannelView = findViewById(R.id.ticket_pay_list_view);
        payChannelList = (RadioGroup) findViewById(R.id.pay_channel_view);

        TextView totalPrice =(TextView) findViewById(R.id.total_pay_price);
        // Throws NumberFormatException unless both extras are integer strings. For example, "70"
        // and "5" give the total "75".
        String tempPrice = Integer.parseInt(getIntent().getExtras().getString("price"))
                + Integer.parseInt(getIntent().getExtras().getString("service_charge")) + "";
        totalPrice.setText(tempPrice);
        // Logged in, the amount to pay is filled later by refreshMaxAvailablePointsView, once
        // points are known. Logged out, it is the full total right away, and tapping the login bar
        // opens the login screen.
        if (isLogin) {
            isLoginView.setVisibility(View.VISIBLE);
            ticketScoreView.setVisibility(View.VISIBLE);
            noLoginView.setVisibility(View.GONE);
            toUserLoginBar.setVisibility(View.GONE);
        } else {
            isLoginView.setVisibility(View.VISIBLE);
            noLoginView.setVisibility(View.VISIBLE);
            ticketScoreView.setVisibility(View.GONE);
            paymentSum.setText(tempPrice + getString(R.string.price_units));
            toUserLoginBar.setOnClickListener(this);
        }
        
        mComfirmBarText = (TextView) findViewById(R.id.comfirm_text);

        mOrderComfirmBar = findViewById(R.id.order_comfirm_bar);
        // Both the confirm bar and the login bar use this activity's onClick, which tells them
        // apart by view id.
        mOrderComfirmBar.setOnClickListener(this);
    }
    
    /**
     * The service is created once and reused. The returned task id lets onDataParse and
     * onHttpDownLoadDone recognise this reply.
     */
    private void getPayChannel() {
    	if (channelService == null) {
    		channelService = (BasicSimpleService) ServiceFactory.instant().createService(8);
    	}
    	mGetPaymentChannelTaskId = channelService.getDataFromService(new MFPaymentChannelParam(mApp.getUID()), this, this);
    }

    /**
     * Called back by the payment flow when it succeeds. It shows a toast and opens
     * PayCompleteActivity with the tid extra.
     */
    public void payComplete() {
        Toast.makeText(this, R.string.trade_success, Toast.LENGTH_SHORT).show();
        String tid = getIntent().getStringExtra("tid");
        PayCompleteActivity.launch(this, tid);
     }
    
    public void showLoading() {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    }
    public void endLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }
    
    /**
     * A smaller loading view that covers only the points area while the max-points request runs.
     */
    private void showMaxPointsLoading() {
    	loadMaxPointsView.setVisibility(View.VISIBLE);
    }
    
    private void endMaxPointsLoading() {
    	loadMaxPointsView.setVisibility(View.GONE);
    }

    /**
     * Handles the points label, the confirm bar and the login bar.
     */
    public void onClick(View v) {
    	System.gc();
        switch (v.getId()) {
        case R.id.user_selected_spend_score:
            showPointsDialog();
            break;

        case R.id.order_comfirm_bar:
        	// A logged-out user always pays with "0" points. A logged-in user pays with the amount
        	// shown on the points label, which showPointsDialog updates.
        	String pointStr = "0";
        	if (mApp.getLoginState()) {
        		pointStr = mUsePoint.getText().toString();
        	} 
        	
        	String pChannel = null;
        	// When the chosen points cover the whole price, channel "0" is sent and the radio
        	// group is ignored.
        	if (pointChannel) {
        		pChannel = "0";
        	} else {        		
        		// showPayChannel gives each radio button the numeric channel code as its view id,
        		// so the checked id is the channel code itself. RadioGroup returns -1 when nothing
        		// is checked.
        		pChannel = payChannelList.getCheckedRadioButtonId() + "";
        	}
            // pChannel is never null here, so only the unchecked case "-1" reaches the toast.
            if (pChannel == null || pChannel.equals("-1")) {
            	flag = false;
            	Toast.makeText(this, R.string.no_selected_pay_channel, Toast.LENGTH_SHORT).show();
            } else {
            	// Marks a payment in progress. onResume or onActivityResult reads it to finish the
            	// payment for channel 2 or 1.
            	flag = true;
    			mPaymentUtil.pay(this, this, mApp, pointStr,
    					getIntent().getStringExtra("price"), getIntent().getStringExtra("oid"), pChannel);
            }
            break;

        // Swaps the bar background to its selected look before opening the login screen, and logs
        // a "login1" analytics event.
        case R.id.to_user_login_bar:
        	toUserLoginBar.setBackgroundResource(R.drawable.login_mark_selected);
        	MobclickAgent.onEvent(this, "login1");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
            break;
        }
    }

    /**
     * Builds a new dialog on each tap, listing mPoints from refreshMaxAvailablePointsView. It can
     * only open after that method has filled mPoints and set this listener.
     */
    private void showPointsDialog() {
        mPointDialog = new Dialog(this);
        ListView lstView = new ListView(this);
        lstView.setCacheColorHint(getResources().getColor(R.color.white));
        lstView.setBackgroundColor(getResources().getColor(R.color.white));
        lstView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, mPoints));
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an amount repeats the price calculation done in
                // refreshMaxAvailablePointsView. For example, price 70 plus charge 5 with 20
                // points shows 55.
                String point = mPoints[position];
                mUsePoint.setText(point);
                mUsePoint.setTextColor(getResources().getColor(R.color.black));
                
                String priceStr = ((price + serviceCharge) - Integer.parseInt(point)) + "";
                paymentSum.setText(priceStr + getString(R.string.price_units));
                
                // Points equal to or above the total hide the channel list and switch to
                // points-only payment. Choosing a smaller amount afterwards brings the list back.
                if ((price + serviceCharge) <= Integer.parseInt(point)) {
                	payChannelView.setVisibility(View.GONE);
                	pointChannel = true;
                } else {
                	payChannelView.setVisibility(View.VISIBLE);
                	pointChannel = false;
                }
                
                mPointDialog.dismiss();
            };
        });
        mPointDialog.setContentView(lstView);
        mPointDialog.setTitle(R.string.user_point);
        mPointDialog.show();
    }

    /**
     * Receives the outcome of both requests and picks the branch by task id.
     */
    @Override
    public void onHttpDownLoadDone(int task_id, String filter) {
        // Hides the full-screen loading view whatever the result, so a failed request does not
        // leave it covering the screen.
        endLoading();
        // filter is "Success" only when onDataParse finished the XML without an exception. A
        // server code of "0" marks a usable reply.
        if (task_id == mGetMaxAvailablePointsTaskId) {
            if ("Success".equals(filter)) {
                if ("0".equals(mMaxAvailablePointsAdapter.getCode())) {
                    mMaxAvailablePoints = mMaxAvailablePointsAdapter.getMaxAvailablePoints();
                    // Stores the amount in the Intent so that refreshMaxAvailablePointsView and
                    // onSaveInstanceState read it from the same place as the other order extras.
                    getIntent().putExtra("max_point", mMaxAvailablePoints);
                    refreshMaxAvailablePointsView();
                    endMaxPointsLoading();
                } else {
                	showNoticeInfo(getString(R.string.max_available_points_failed));
                }
            } else {
            	showNoticeInfo(getString(R.string.max_available_points_failed));
            }
            
        } else if (mGetPaymentChannelTaskId == task_id) {
        	// On success the radio buttons are built from the parsed channels. Any failure shows
        	// the pay-failed notice instead.
        	if ("Success".equals(filter)) {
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

    /**
     * Parses the reply stream into a fresh adapter for whichever request the id matches.
     */
    @Override
    public String onDataParse(int id, InputStream is) {
        // Stays null when the id matches neither request or parsing throws, which
        // onHttpDownLoadDone treats as failure.
        String filter = null;
        if (id == mGetMaxAvailablePointsTaskId) {
            // A new adapter per reply means results from an earlier request are not mixed into
            // this one.
            mMaxAvailablePointsAdapter = new MaxAvailablePointsAdapter();
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFMaxAvailablePointsParser(
                        mMaxAvailablePointsAdapter));
                filter = "Success";
            } catch (IOException e) {
            	e.printStackTrace();
            } catch (SAXException e) {
            	e.printStackTrace();
            } 

        } else if (mGetPaymentChannelTaskId == id) {
        	// A new adapter per reply, so channels from an earlier reply do not carry over.
        	channelAdapter = new ChannelAdapter();
        	 try {
                 Xml.parse(is, Xml.Encoding.UTF_8, new MFPaymentChannelParser(channelAdapter));
                 filter = "Success";
             } catch (IOException e) {
             	e.printStackTrace();
             } catch (SAXException e) {
             	e.printStackTrace();
             } 
        	
        	
        }
        return filter;
    }

    private MovieFinderApp mApp;
    private TextView mTitle;
    private TextView mMovieName;
    private TextView mTheaterName;
    private TextView mTicketPrice;
    private TextView mServiceCharge;
    private TextView mPlayDate;
    private TextView mPlayTime;
    private TextView mOrderPhone;
    private View mOrderComfirmBar;

    /**
     * Login state read on each resume. initializeData uses its own local copy instead.
     */
    private boolean isLogin;
    private View isLoginView;
    private TextView paymentSum;
    private View noLoginView;
    private View toUserLoginBar;
    private TextView mComfirmBarText;
    private View ticketScoreView;

    private TextView mUsePoint;
    private Dialog mPointDialog;
    private View payChannelView;
    private RadioGroup payChannelList;
    private View loadMaxPointsView;
    /**
     * -1 until the first request, then the id of the latest max-points request.
     */
    private int mGetMaxAvailablePointsTaskId = -1;
    private MaxAvailablePointsAdapter mMaxAvailablePointsAdapter;
    private String mMaxAvailablePoints = null;
    /**
     * Point amounts offered in the dialog, from the full maximum down to 0.
     */
    private String[] mPoints;
    /**
     * Set from the price extra in refreshMaxAvailablePointsView, for the dialog's calculations.
     */
    private int price;
    private int serviceCharge;

    private TextView provideSourceName;
    private View ticketProvideSourceView;

    private String mSeatsInfo = null;
    private View saveMoneyView;
    private TextView saveMoneyText;
    
    /**
     * Created on the first max-points request and reused afterwards.
     */
    private BasicSimpleService pointsService;

    private ChannelAdapter channelAdapter;
    /**
     * -1 until getPayChannel runs, then the id of the channel request.
     */
    private int mGetPaymentChannelTaskId = -1;
    /**
     * True when the selected points cover price plus service charge, so onClick sends channel "0".
     */
    private boolean pointChannel = false;
    private BasicSimpleService channelService;
    
    /**
     * True from the moment onClick starts a payment until onResume or onActivityResult completes
     * it.
     */
    private boolean flag = false;
    
    /**
     * Copies the order extras from the launching Intent into the saved state, including the
     * max_point value that onHttpDownLoadDone wrote back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tid", getIntent().getStringExtra("tid"));
        outState.putString("mid", getIntent().getStringExtra("mid"));
        outState.putString("seats", getIntent().getStringExtra("seats"));
        outState.putString("max_point", getIntent().getStringExtra("max_point"));
        outState.putString("oid", getIntent().getStringExtra("oid"));
        outState.putString("price", getIntent().getStringExtra("price"));
        outState.putString("play_date", getIntent().getStringExtra("play_date"));
        outState.putString("service_charge", getIntent().getStringExtra("service_charge"));
        outState.putString("count", getIntent().getStringExtra("count"));
        outState.putString("telephone", getIntent().getStringExtra("telephone"));
    }

    /**
     * Requests the points that may be spent on the order identified by the oid extra.
     */
    private void getMaxAvailablePoints() {
    	if (pointsService == null) {
    		pointsService = (BasicSimpleService) ServiceFactory.instant().createService(8);
    	}
    	
    	// The points area shows its own loading view until a successful reply calls
    	// endMaxPointsLoading.
    	showMaxPointsLoading();
        MFMaxAvailablePointsParams mMaxPoints = new MFMaxAvailablePointsParams(mApp.getUID());
        mMaxPoints.setOid(getIntent().getStringExtra("oid"));
        // Replaces the stored task id, so only the latest request's reply is matched.
        mGetMaxAvailablePointsTaskId = pointsService.getDataFromService(mMaxPoints, this,this);
    }

    /**
     * Builds the list of point amounts from the max_point extra, selects the largest, and
     * recalculates what is left to pay.
     */
    private void refreshMaxAvailablePointsView() {
        // A missing value counts as zero points, giving the one-entry list {"0"}.
        String maxPoint = getIntent().getExtras().getString("max_point");
        if (maxPoint == null) {
            maxPoint = "0";
        }
        // Steps of ten points. For example, "25" gives pNum 2 and remain 5.
        int pNum = Integer.parseInt(maxPoint)/10;
        int remain = Integer.parseInt(maxPoint)%10;
        
        // with a remainder, slot 0 offers all the points and the steps of ten start at index 1
        if (remain > 0) {
            // For "25" this builds {"25","20","10","0"}. With i running 2, 1, 0, index pNum-i+1
            // fills slots 1 to 3 with 20, 10 and 0.
            mPoints = new String[pNum + 2];
            mPoints[0] = maxPoint;
            for (int i = pNum; i >= 0; i--) {
                mPoints[pNum - i + 1] = "" + i*10;
            }       	
        } else {
            // For "30" this builds {"30","20","10","0"}. Slot 0 already holds the full amount, so
            // no extra entry is needed.
            mPoints = new String[pNum + 1];
            for (int i = pNum; i >= 0; i--) {
                mPoints[pNum - i] = "" + i*10;
            }       	
        }

        mUsePoint = (TextView) findViewById(R.id.user_selected_spend_score);
        // mPoints always has at least one entry, so the default is the largest amount the user may
        // spend.
        String point = mPoints.length == 0 ? "0" : mPoints[0];
        mUsePoint.setText(point);
        mUsePoint.setOnClickListener(this);
        // These also feed the dialog listener's later calculations. Both extras must be integer
        // strings.
        price = Integer.parseInt(getIntent().getExtras().getString("price"));
        serviceCharge = Integer.parseInt(getIntent().getExtras().getString("service_charge"));
        String priceStr = (price + serviceCharge)
                - Integer.parseInt(point) + "";
        
        // Same rule as the dialog. For example, price 70 plus charge 5 against 80 points hides the
        // channel list and sets pointChannel.
        if ((price + serviceCharge) <= Integer.parseInt(point)) {
        	payChannelView.setVisibility(View.GONE);
        	pointChannel = true;
        } else {
        	payChannelView.setVisibility(View.VISIBLE);
        	pointChannel = false;
        }
        paymentSum.setText(priceStr + getString(R.string.price_units));
    }
    
    /**
     * Adds one radio button per channel in the order the server listed them, then hides the
     * loading view.
     */
    private void showPayChannel() {
    	final int length = channelAdapter.size();
    	RadioButton radioButton = null;
    	for (int i = 0; i < length; i ++) {
    		String paynum = channelAdapter.get(i).getChannel();
    		String pay = null;
    		// Codes "1", "2", "3" and "0" get their labels. Any other code keeps a null label.
    		if ("1".equals(paynum)) {
    			pay = getString(R.string.dallanex);
    		} else if ("2".equals(paynum)) {
    			pay = getString(R.string.yidapay);
    		} else if ("3".equals(paynum)) {
    			pay = getString(R.string.alipay);
    		} else if ("0".equals(paynum)){
    			pay = getString(R.string.pointpay);
    		}
    		radioButton = new RadioButton(OrderConfirmationActivity.this);
    		radioButton.setText(pay);
    		// The channel code becomes the button id that onClick reads back. A code that is not a
    		// number throws NumberFormatException here.
    		radioButton.setId(Integer.parseInt(paynum));
    		payChannelList.addView(radioButton);
    	}
    	// end loading view after inflating payChannelList.
    	endLoading();
    }
    
    /**
     * Shows a notice dialog with the given message and one confirm button.
     */
    private void showNoticeInfo(String resultMsg) {
        // A finishing activity has no window to attach a dialog to, so the notice is skipped.
        if (isFinishing()) {
            return;
        }

		View view = LayoutInflater.from(OrderConfirmationActivity.this).inflate(R.layout.dialog_notice, null);
		TextView attentionTitle = (TextView) view.findViewById(R.id.dialog_notcie_title);
    	TextView ticket_show_phone = (TextView) view.findViewById(R.id.error_msg_content);
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderConfirmationActivity.this);
    	attentionTitle.setText(R.string.attention_notice);
    	ticket_show_phone.setText(resultMsg);
    	builder.setView(view);
    	builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    				// Confirming reruns the resume logic, which checks login again and, when
    				// logged in, repeats the max-points request.
    				OrderConfirmationActivity.this.onResume();
                } 
    		});
    	AlertDialog dialog = builder.create();
    	dialog.show();
	}

	/**
	 * Finishes a channel 1 payment when its screen returns with request code 8888.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// flag is cleared for any returning result while a channel 1 payment is pending, even one
		// with a different request code.
		if (flag && mPaymentUtil.getPayChannel() == 1) {
			flag = false;
			if (requestCode == 8888) {
				mPaymentUtil.dallaNexComplete(requestCode, resultCode);
			}
		}
	}
}
