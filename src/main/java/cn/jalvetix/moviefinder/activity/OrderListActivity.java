/*
 * Lists the signed-in user's past orders in two expandable lists, one for movie tickets and one
 * for coupons, and two buttons switch between them. onCreate builds the views, shows the loading
 * view and asks OrderService for the orders. The service answers through onHttpDownLoadDone, which
 * matches the stored task id, ends loading and hands the result to initializeData. initializeData
 * splits the downloaded items by whether they carry a coupon name and binds each list to its own
 * OrderExpandableListAdapter, where every order is a group with a single detail child. Button
 * clicks are ignored until the first response arrives, because loadState only turns true in
 * endLoading.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.OrderItem;
import cn.jalvetix.moviefinder.model.param.MFGetOrdersParam;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.OrderService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单列表界面
 *
 */
public class OrderListActivity extends Activity implements AdapterView.OnItemClickListener,NetworkManager.OnHttpDownloadListener,View.OnClickListener{

	public static final String TAG_ORDERMOVIENAME = "OrderMovieName";//订单名称(电影)
	public static final String TAG_ORDERTHEATERNAME = "OrderTheaterName";//订单名称(影院)
	public static final String TAG_ORDERDATE = "OrderDate";//购买电影日期
	public static final String TAG_ORDERNAVIGATION = "OrderNavigation";//下拉按钮
	public static final String TAG_HALLNAME = "HallName";//影厅名称
	public static final String TAG_ORDERSEATSINFO = "OrderSeatsInfo";//座位信息
	public static final String TAG_ORDERMOBILE = "OrderMobile";//订单手机号
	public static final String TAG_TICKETNO = "TicketNo";//电子票号
	public static final String TAG_ORDERPLAYTIME = "OrderPlayTime";//放映时间
	public static final String TAG_ORDERPRICE = "DarenTicketPrice";//票价格总数
	public static final String TAG_ORDERSERVICECHARGE = "TicketServiceCharge";//服务费用
	public static final String TAG_ORDERUSEPOINTS = "TicketUsePoints";//积分使用
	public static final String TAG_COUPONNAME = "CouponName";//优惠劵名称
	/**
	 * Extra key under which a coupon order's coupon id is handed to CouponTicketListActivity from
	 * the coupon detail row.
	 */
	public static final String TAG_COUPONID = "CouponId";//优惠劵订单id
	public static final String TAG_COUNPONSTATUS = "CouponStatus";//优惠劵状态
	public static final String TAG_ORDERCOUNT = "OrderCount";//订单数
	public static final String TAG_ORDERID = "OrderId";//订单id
	public static final String TAG_REMAINCOUNT = "RemainCount";//电影票剩余(优惠劵信息)
	public static final String TAG_ENDDATE = "EndDate";//优惠卷过期日期
	private TextView mOrderHeadTitle;
	private Button movieOrderButton;
	private Button couponOrderButton;
	private ExpandableListView mOrderTicketListView;
	private ExpandableListView mOrderCouponListView;
	private View mLoadingOrderDataView;
	private View mNoOrderDataView;
	private TextView mNoOrderDataNoticeContent;
	private OrderService service;
	/**
	 * Holds the id returned by the last getOrders call; onHttpDownLoadDone compares against it so
	 * that callbacks for other tasks are ignored.
	 */
	private int mGetOrdersTaskID = 0;
	private MovieFinderApp mMovieFinderApp;
	/**
	 * Set only on a successful response; initializeData reads it, so that method must not run
	 * before the download has succeeded.
	 */
	private ItemAdapter<OrderItem> orderAdapter;
	/**
	 * These two lists stay null until a successful, non-empty download, which is why onClick
	 * checks them for null as well as for size.
	 */
	private List<OrderItem> mOrderTicketList;
	private List<OrderItem> mOrderCouponList;
	//标记网络请求时候页面可点击
	private boolean loadState = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_list);	
			
		mMovieFinderApp = (MovieFinderApp)getApplication();
		initializeView();
		// startLoading comes before the request so that the buttons stay locked (loadState false)
		// while it is in flight.
		startLoading();
		getHistoryOrder();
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

	private void initializeData(){
		// Items with a null coupon name count as ticket orders and every other item as a coupon
		// order; for example, three items of which one has a coupon name give two ticket rows and
		// one coupon row.
		int orderAdapterSize = orderAdapter.size();
		mOrderTicketList = new ArrayList<OrderItem>();
		mOrderCouponList = new ArrayList<OrderItem>();
		for(int i=0; i< orderAdapterSize; i++){
			OrderItem orderItem = (OrderItem)orderAdapter.get(i);
			if(orderItem.getCouponName()==null){
				mOrderTicketList.add(orderItem);
			}else{
				mOrderCouponList.add(orderItem);
			}
		}


		// Each list gets its own adapter. The boolean picks the coupon layouts, and the adapter
		// keeps the list it is given rather than a copy.
		OrderExpandableListAdapter TicketListadapter = 
			new OrderExpandableListAdapter(OrderListActivity.this, mOrderTicketList, false);
		mOrderTicketListView.setAdapter(TicketListadapter);
		
		OrderExpandableListAdapter CouponListAdapter = 
			new OrderExpandableListAdapter(OrderListActivity.this, mOrderCouponList, true);
		mOrderCouponListView.setAdapter(CouponListAdapter);
		
		// The ticket tab is the one shown after loading, so only the ticket list's size decides
		// what appears here, and the coupon list stays hidden until its button is pressed. When
		// the ticket list is empty, the notice is updated only if it was hidden.
		if(mOrderTicketList != null && mOrderTicketList.size() == 0){
			if(mNoOrderDataView.getVisibility()==View.GONE){
				mOrderTicketListView.setVisibility(View.GONE);
				mOrderCouponListView.setVisibility(View.GONE);
				mNoOrderDataView.setVisibility(View.VISIBLE);
				mNoOrderDataNoticeContent.setText(R.string.no_order_info);
			}
		}else{
			mOrderTicketListView.setVisibility(View.VISIBLE);
			mOrderCouponListView.setVisibility(View.GONE);
			mNoOrderDataView.setVisibility(View.GONE);
			
		}
	}	
	
	/**
	 * Both lists, the loading view and the no-data notice start hidden; startLoading and the
	 * download callback then decide what becomes visible.
	 */
	private void initializeView(){
		
		mOrderHeadTitle = (TextView)findViewById(R.id.more_head_title);
		mOrderHeadTitle.setText(R.string.my_order_title);
		movieOrderButton = (Button)findViewById(R.id.ticket_order_button);
		movieOrderButton.setOnClickListener(this);
		couponOrderButton = (Button)findViewById(R.id.coupon_order_button);
		couponOrderButton.setOnClickListener(this);
		
		mOrderTicketListView = (ExpandableListView)findViewById(R.id.order_ticket_listview);
		// A null group indicator removes the default expand arrow, because each group row draws
		// its own arrow in getGroupView.
		mOrderTicketListView.setGroupIndicator(null);
		mOrderTicketListView.setDividerHeight(0);
		
		mOrderCouponListView = (ExpandableListView)findViewById(R.id.order_coupon_listview);
		mOrderCouponListView.setGroupIndicator(null);
		mOrderCouponListView.setVisibility(View.GONE);
		mOrderCouponListView.setDividerHeight(0);
		
		mLoadingOrderDataView = findViewById(R.id.loading_order_data);
		mLoadingOrderDataView.setVisibility(View.GONE);
		
		mNoOrderDataView = findViewById(R.id.no_order_info_view);
		mNoOrderDataView.setVisibility(View.GONE);
		
		mNoOrderDataNoticeContent = ((TextView)findViewById(R.id.no_order_content));
	}
	
	private void getHistoryOrder() {
		
		// The service is created once and reused for later requests in this activity.
		if (service == null) {
			service = (OrderService) ServiceFactory.instant().createService(3);
		}
		
		    // The request carries the app's user id, two null arguments and a fixed filter string,
		    // and it passes this activity as the listener; the returned id is kept for matching in
		    // the callback.
		    mGetOrdersTaskID = 
		    	service.getOrders(new MFGetOrdersParam(mMovieFinderApp.getUID(),null,null,"6|8|9"), this);
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String status) {
		// endLoading runs for success and failure alike, so the buttons unlock even after a
		// network error.
		if (taskId == mGetOrdersTaskID) { 
			endLoading();
			
			// Putting the constant first means a null status falls into the error branch instead
			// of throwing.
			if ("Success".equals(status)) {
				// The first element of the service's download data is taken as the order list. An
				// empty list shows the no-order notice and leaves both split lists null.
				orderAdapter = (ItemAdapter<OrderItem>) service.getDownloadAdapterData().get(0);
				if(orderAdapter.size()==0){
					mOrderTicketListView.setVisibility(View.GONE);
					mNoOrderDataView.setVisibility(View.VISIBLE);
					mNoOrderDataNoticeContent.setText(R.string.no_order_info);
				}else{
					initializeData();
				}
			}else{
				// Any status other than "Success" shows the network error text in the notice.
				mOrderTicketListView.setVisibility(View.GONE);
				mNoOrderDataView.setVisibility(View.VISIBLE);
				mNoOrderDataNoticeContent.setText(R.string.network_error);
			}
		}
	}

	
	@Override
	public void onClick(View v){
		// Clicks that arrive before the first response are dropped.
		if(loadState){
			switch(v.getId()){
			case R.id.ticket_order_button:
				// The pressed button gets the selected drawable and the other button the plain
				// one, and then the matching list is shown.
				movieOrderButton.setBackgroundResource(R.drawable.selected_day);
				couponOrderButton.setBackgroundResource(R.drawable.not_selected_day);
				if(mOrderTicketList == null || mOrderTicketList.size() == 0)
				{
					// When the notice is already visible nothing changes here, so it keeps its
					// earlier text, and both lists are already hidden.
					if(mNoOrderDataView.getVisibility()==View.GONE){
						mOrderTicketListView.setVisibility(View.GONE);
						mOrderCouponListView.setVisibility(View.GONE);
						mNoOrderDataView.setVisibility(View.VISIBLE);
						mNoOrderDataNoticeContent.setText(R.string.no_order_info);}
				}else{
					mOrderTicketListView.setVisibility(View.VISIBLE);
					mOrderCouponListView.setVisibility(View.GONE);
					mNoOrderDataView.setVisibility(View.GONE);
				}
				break;
			case R.id.coupon_order_button:
				movieOrderButton.setBackgroundResource(R.drawable.not_selected_day);
				couponOrderButton.setBackgroundResource(R.drawable.selected_day);
				// The same rules as in the ticket case, applied to the coupon list.
				if(mOrderCouponList == null || mOrderCouponList.size() == 0)
				{
					if(mNoOrderDataView.getVisibility()==View.GONE){
						mOrderTicketListView.setVisibility(View.GONE);
						mOrderCouponListView.setVisibility(View.GONE);
						mNoOrderDataView.setVisibility(View.VISIBLE);
						mNoOrderDataNoticeContent.setText(R.string.no_order_info);}
				}else{
					mOrderTicketListView.setVisibility(View.GONE);
					mOrderCouponListView.setVisibility(View.VISIBLE);
					mNoOrderDataView.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the touched row with the selected background.
		view.setBackgroundResource(R.drawable.item_selected);
	}
	
	
	@Override
	public void onBackPressed(){
		// super.onBackPressed is not called, so this activity is not finished directly. If a
		// MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every activity above
		// it, this one included. The "from" extra tells MainActivity which screen the user came
		// from.
		Intent moreActivityIntent = new Intent(this, MainActivity.class);
		moreActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		moreActivityIntent.putExtra("from", "OrderListActivity");
		startActivity(moreActivityIntent);
	}
	
	/**
	 * loadState gates onClick: startLoading locks the buttons and endLoading unlocks them.
	 */
	public void startLoading(){
		loadState = false;
		mLoadingOrderDataView.setVisibility(View.VISIBLE);
	}
	
	public void endLoading(){
		mLoadingOrderDataView.setVisibility(View.GONE);
		loadState = true;
	}
	
	/**
	 * Adapter for one of the two lists. Each order is a group row showing its name and order date,
	 * and its single child row shows the full details. isCoupon is fixed at construction and
	 * selects which pair of layouts and which holder fields are used, so a recycled view always
	 * has the layout this adapter expects.
	 */
	public class OrderExpandableListAdapter extends BaseExpandableListAdapter{

		private List<OrderItem> mDataList;
		private LayoutInflater inflater;
		private Context mContext;
		private boolean isCoupon;
		
		public OrderExpandableListAdapter(Context context, List<OrderItem> dataList, boolean isCoupon){
			this.mDataList = dataList;
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
			this.isCoupon = isCoupon;
		}
		
		/**
		 * The child is the order itself, the same object as its group; childPosition is ignored
		 * because each group has exactly one child.
		 */
		public Object getChild(int groupPosition, int childPosition) {
			return mDataList.get(groupPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			OrderHolder holder;
			// New rows are inflated without a parent, and their views are cached in an OrderHolder
			// stored on the tag; recycled rows take the holder back from the tag instead of
			// looking the views up again.
			if(convertView==null){
				holder = new OrderHolder();
				if(isCoupon){
					convertView = inflater.inflate(R.layout.order_coupon_item_detail, null);
					
					holder.orderid = (TextView)convertView.findViewById(R.id.order_coupon_id);
					holder.usedPoints = (TextView)convertView.findViewById(R.id.order_coupon_use_points);
					holder.serviceCharge = (TextView)convertView.findViewById(R.id.order_coupon_service_charge);
					holder.couponNum = (TextView)convertView.findViewById(R.id.order_coupon_count_total);
					holder.totalPrice = (TextView)convertView.findViewById(R.id.history_order_coupon_price);
					holder.couponDeadLine = (TextView)convertView.findViewById(R.id.coupon_end_date);
					holder.telephone = (TextView)convertView.findViewById(R.id.coupon_order_telephone);
					holder.checkCouponTheater = (TextView)convertView.findViewById(R.id.check_coupon_theater);
					
					convertView.setTag(holder);
				}else{
					convertView = inflater.inflate(R.layout.order_ticket_item_detail, null);
					holder.orderid = (TextView)convertView.findViewById(R.id.order_ticket_id);
					holder.ticketId = (TextView)convertView.findViewById(R.id.order_ticket_no);
					holder.theaterName = (TextView)convertView.findViewById(R.id.history_order_theater_name);
					holder.hallName = (TextView)convertView.findViewById(R.id.history_order_hall_name);		
					holder.playTime = (TextView)convertView.findViewById(R.id.history_order_play_time);
					holder.usedPoints = (TextView)convertView.findViewById(R.id.history_order_use_points);
					holder.serviceCharge = (TextView)convertView.findViewById(R.id.history_order_service_charge);
					holder.tickerNum = (TextView)convertView.findViewById(R.id.history_order_ticket_total);
					holder.totalPrice = (TextView)convertView.findViewById(R.id.history_order_daren_price);
					holder.seatsInfo = (TextView)convertView.findViewById(R.id.history_order_seats_info);
					holder.telephone = (TextView)convertView.findViewById(R.id.history_order_mobile);
					
					convertView.setTag(holder);
				}
			}else{
				holder = (OrderHolder)convertView.getTag();
			}
			
			if(mDataList != null){
				final OrderItem orderItem = mDataList.get(groupPosition);
				
				if(isCoupon){
					holder.orderid.setText(orderItem.getId());
					holder.usedPoints.setText(orderItem.getPoints());
					holder.serviceCharge.setText(orderItem.getServiceCharge());
					holder.couponNum.setText(orderItem.getCount());
					holder.totalPrice.setText(orderItem.getPrice());
					holder.couponDeadLine.setText(orderItem.getEndDate());
					holder.telephone.setText(orderItem.getTelephone());
					// The listener is replaced on every bind, so it opens CouponTicketListActivity
					// for the order now in this row and not for the one a recycled view showed
					// earlier.
					holder.checkCouponTheater.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(OrderListActivity.this, CouponTicketListActivity.class);
						intent.putExtra(TAG_COUPONID, orderItem.getCouponId());
						startActivity(intent);
						}
					});
				}else{
					holder.orderid.setText(orderItem.getId());
					holder.ticketId.setText(orderItem.getTicketNo());
					holder.theaterName.setText(orderItem.getTheaterName());
					holder.hallName.setText(orderItem.getHallName());
					holder.playTime.setText(orderItem.getPlayDate());
					holder.serviceCharge.setText(orderItem.getServiceCharge());
					holder.usedPoints.setText(orderItem.getPoints());
					holder.tickerNum.setText(orderItem.getCount());
					holder.totalPrice.setText(orderItem.getPrice());
					holder.seatsInfo.setText(orderItem.getSeats());
					holder.telephone.setText(orderItem.getTelephone());
				}
			}
		
			return convertView;
		}

		/**
		 * Every order has exactly one child, which is its detail row.
		 */
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		public Object getGroup(int groupPosition) {
			return mDataList.get(groupPosition);
		}

		public int getGroupCount() {
			return mDataList.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
								View convertView, ViewGroup parent) {
			
			OrderHolder holder;
			if(convertView == null){
				holder = new OrderHolder();
				if(isCoupon){
					convertView = inflater.inflate(R.layout.order_coupon_item, null);
					if(isExpanded){
						convertView.setBackgroundResource(R.drawable.item_selected);
					}else{
						convertView.setBackgroundResource(R.drawable.item_not_selected);
					}
					
					holder.couponName = (TextView)convertView.findViewById(R.id.order_coupon_name);
					holder.orderTime = (TextView)convertView.findViewById(R.id.coupon_order_date);
					holder.itemNavigation = (ImageView)convertView.findViewById(R.id.order_coupon_navigation);
					convertView.setTag(holder);
				}else{
					convertView = inflater.inflate(R.layout.order_ticket_item, null);
					if(isExpanded){
						convertView.setBackgroundResource(R.drawable.item_selected);
					}else{
						convertView.setBackgroundResource(R.drawable.item_not_selected);
					}
					
					holder.movieName = (TextView)convertView.findViewById(R.id.order_movie_name);
					holder.orderTime = (TextView)convertView.findViewById(R.id.ticket_order_date);
					holder.itemNavigation = (ImageView)convertView.findViewById(R.id.order_ticket_navigation);
					convertView.setTag(holder);
				}
			}else{
				holder = (OrderHolder)convertView.getTag();
			}
			
			final OrderItem orderItem = mDataList.get(groupPosition);
			// The background and arrow are set again on every bind, because a recycled row may
			// have been drawn for a group in the other expanded state.
			if(isExpanded){
				convertView.setBackgroundResource(R.drawable.item_selected);
			}else{
				convertView.setBackgroundResource(R.drawable.item_not_selected);
			}
			if(isCoupon){
				holder.couponName.setText(orderItem.getCouponName());
				holder.orderTime.setText(orderItem.getOrderDate());
				if(isExpanded){
					holder.itemNavigation.setBackgroundResource(R.drawable.down_anrrow);
				}else{
					holder.itemNavigation.setBackgroundResource(R.drawable.next_anrrow);
				}
			}else{
				holder.movieName.setText(orderItem.getMovieName());
				holder.orderTime.setText(orderItem.getOrderDate());
				if(isExpanded){
					holder.itemNavigation.setBackgroundResource(R.drawable.down_anrrow);
				}else{
					holder.itemNavigation.setBackgroundResource(R.drawable.next_anrrow);
				}
			}
			return convertView;
		}

		/**
		 * Ids are plain positions, so they are not stable across changes to the list.
		 */
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Detail rows cannot be selected, so tapping them triggers no child-click handling.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		
	}

	/**
	 * Holds the cached views for all four row layouts at once. Each layout fills only its own
	 * fields and leaves the rest null, so a holder may only be used with the layout that filled
	 * it; here that holds because each adapter uses a single isCoupon value.
	 */
	class OrderHolder{
		TextView movieName;
		TextView orderTime;
		TextView theaterName;
		TextView ticketId;
		TextView seatsInfo;
		TextView telephone;
		TextView hallName;
		TextView playTime;
		TextView usedPoints;
		TextView serviceCharge;
		TextView tickerNum;
		TextView totalPrice;
		TextView orderid;
		TextView couponName;
		TextView couponNum;
		TextView couponDeadLine;
		TextView checkCouponTheater;
		ImageView itemNavigation;
	}
}
