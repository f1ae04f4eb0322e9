/*
 * Draws one map marker per theater taken from an ItemAdapter and, after a tap, a bubble over the
 * focused theater showing its name, address and ticket icons. setTheaterData rebuilds the item
 * list and calls populate. draw paints custom bitmaps instead of calling super.draw, then calls
 * drawSelectedItem for the focused item while mSelected is set. drawSelectedItem stores the bubble
 * bounds in mSelectRect, which onTap(GeoPoint, MapView) later hit-tests to forward a bubble click
 * to the OnClickOverlayListener or to close the bubble. draw also sets winMgr, which
 * drawSelectedItem reads.
 */
package cn.jalvetix.moviefinder.model.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class GoogleTheaterOverlay extends ItemizedOverlay<GoogleTheaterOverlayItem>{
	private Drawable normalTheaterMarker;
	private List<GoogleTheaterOverlayItem> geoList;
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	private boolean mSelected;
	
	private Drawable mTip;
    private Drawable mAvailableOrder;
    private Drawable mAvailableAll;
    
    /**
     * Screen bounds of the last drawn bubble; written only by drawSelectedItem and read by onTap
     * to test whether a tap landed inside it.
     */
    private Rect mSelectRect;
	private int mLastFocus;
	private WindowManager winMgr;
	private Context mContext;
	
	private OnClickOverlayListener mListener;
	/**
	 * Icon sizes are cached on first use; a value of 0 is taken to mean not yet read.
	 */
	private int oneIconWidth;
	private int oneIconHeight;
	private int allIconWidth;
	private int allIconHeight;
	
	public GoogleTheaterOverlay(Context context, Drawable normal) {
		super(normal);
		mContext = context;
		normalTheaterMarker = normal;
		mSelected = false;
		
		geoList = new ArrayList<GoogleTheaterOverlayItem>();
		mTip = context.getResources().getDrawable(R.drawable.tip_bg);
        mAvailableOrder = context.getResources().getDrawable(R.drawable.list_tag_ticket);
        mAvailableAll = context.getResources().getDrawable(R.drawable.list_ticket_and_coupon);
	}
	
	@Override
	protected GoogleTheaterOverlayItem createItem(int i) {
		return geoList.get(i);
	}

	@Override
	public int size() {
		return geoList.size();
	}
	
	public void setTheaterData(ItemAdapter<TheaterItem> ta) {
		mTheaterAdapter = ta;
		geoList.clear();
		initTheaterOverlayItem();
	}
	
	/**
	 * Requires mTheaterAdapter to be set. populate must follow the list changes so the base class
	 * rebuilds its items.
	 */
	private void initTheaterOverlayItem() {
		int Count = mTheaterAdapter.size();
		TheaterItem theater = null;
		GeoPoint geoPoint = null;
		GoogleTheaterOverlayItem geoItem = null;
		
		for (int i = 0; i < Count; i ++) {
			theater = mTheaterAdapter.get(i);
			// GeoPoint takes integer microdegrees, so degrees are scaled by 1e6 and truncated:
			// latitude 39.915 becomes 39915000.
			geoPoint = new GeoPoint((int)(theater.getLatAsDouble()*1e6), 
					(int)(theater.getLonAsDouble()*1e6));
			geoItem = new GoogleTheaterOverlayItem(geoPoint, theater);
			geoList.add(geoItem);
		}
		populate();
	}
	
	@Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    	//将GeoPoint转化为Android屏幕上的投影点坐标
		Projection projection = mapView.getProjection();
		/*
		 * 获取窗口管理器，绘制气泡时用于计算气泡的最大宽度。
		 */
		DisplayMetrics dm = new DisplayMetrics();
		winMgr = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		winMgr.getDefaultDisplay().getMetrics(dm);
    	
		/* 加载放映点图标。 */
    	Bitmap bookTheaterBitDraw = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.buy_cinema_for_map);
    	Bitmap normalTheaterBitDraw = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.normal_cinema_for_map);
    	
    	/* 先绘制放映点基本图标 */
    	int size = size();
    	for (int i = 0; i < size; i++) {
    		GoogleTheaterOverlayItem overlayItem = (GoogleTheaterOverlayItem) createItem(i);
	    	TheaterItem theater = (TheaterItem) overlayItem.getData();
	    	// A theater whose status or coupon equals "1" gets the buy_cinema_for_map bitmap; all
	    	// others get normal_cinema_for_map. Both bitmaps are decoded once per draw call.
	    	Bitmap bitmap = "1".equals(theater.getStatus()) || "1".equals(theater.getCoupon()) ?
	    			bookTheaterBitDraw : normalTheaterBitDraw;
	    	Point point = projection.toPixels(overlayItem.getPoint(), null);
            // 绘制圈符的位置，其中x、y需要加上画圈符的bound中心偏移量。
            boundCenterBottom(this.normalTheaterMarker);
            Rect marketRect = this.normalTheaterMarker.getBounds();
            canvas.drawBitmap(bitmap, point.x + marketRect.left, point.y + marketRect.top, null);
    	}
    	
    	/* 再绘制放映点被选中后的特效 */
    	GoogleTheaterOverlayItem theaterOverlayItem = (GoogleTheaterOverlayItem) getFocus();
        
        // getFocus may be null before any tap; mSelected is set by onTap(int) and cleared by a
        // later tap on the map.
        if(theaterOverlayItem != null && mSelected) {
	        Point point = projection.toPixels(theaterOverlayItem.getPoint(), null);
	        drawSelectedItem(theaterOverlayItem, point, canvas);
        } 
    }
    
    private void drawSelectedItem(GoogleTheaterOverlayItem overlayItem, 
        		Point point, Canvas canvas) {
    	// Reused across draws so that onTap sees the latest bubble bounds.
    	if (mSelectRect == null){
    		mSelectRect = new Rect();
    	}
    	
    	TheaterItem theater = overlayItem.getData();
    	// winMgr was assigned by draw, the only caller, before this runs.
    	Display display = winMgr.getDefaultDisplay();
    	int maxTipWidth = display.getWidth()-DisplayUtils.dp2pix(mContext, 40);
    	int wOffInTip = DisplayUtils.dp2pix(mContext, 8);
    	int textNameSize = DisplayUtils.dp2pix(mContext, 20);
    	int textAddrSize = DisplayUtils.dp2pix(mContext, 12);
    	int lOffInTip = DisplayUtils.dp2pix(mContext, 8);
    	
        Paint ptName = new Paint(Paint.ANTI_ALIAS_FLAG);
    	ptName.setColor(Color.WHITE);
    	ptName.setTextSize(textNameSize);
    	ptName.setTextAlign(Paint.Align.LEFT);
    	
    	Paint ptAddr = new Paint(Paint.ANTI_ALIAS_FLAG);
    	ptAddr.setColor(Color.rgb(0x94, 0xce, 0xf5));
    	ptAddr.setTextSize(textAddrSize);
    	ptAddr.setTextAlign(Paint.Align.LEFT);
    	
    	if (oneIconWidth == 0)
    		oneIconWidth = mAvailableOrder.getIntrinsicWidth();
    	if (oneIconHeight == 0) 
    		oneIconHeight = mAvailableOrder.getIntrinsicHeight();
    	if (allIconWidth == 0)
    		allIconWidth = mAvailableAll.getIntrinsicWidth();
    	if (allIconHeight == 0)
    		allIconHeight = mAvailableAll.getIntrinsicHeight();
    	
    	//气泡背景图下沿图片高度
    	int hCornerInTip = DisplayUtils.dp2pix(mContext, 8);
    	//气泡中名称文字可用的最大宽度
    	int wMaxTxtInTip = maxTipWidth - wOffInTip*2 - allIconWidth;
    	
    	//名称文字实际高度
    	int hTxtNameInTip = ptName.getFontMetricsInt().descent - 
    			ptName.getFontMetricsInt().ascent;
    	//地址文字实际高度
    	int hTxtAddrInTip = ptAddr.getFontMetricsInt().descent - 
    			ptAddr.getFontMetricsInt().ascent;
    	
    	// 气泡名称长度
    	float widths[] = new float[1];
		// breakText measures forwards and returns how many leading characters of the name fit in
		// wMaxTxtInTip. It writes their pixel width into widths[0], which sets the bubble's text
		// width.
		int nCountChar = ptName.breakText(theater.getName(), true, 
				wMaxTxtInTip, widths);
		int wTxtNameInTip = (int)widths[0];
		int wTip;
		int hTip;
		// Width is both side paddings plus the text plus a gap, plus the icon slot when needed.
		// With padding 12, text 200, one icon 40 and gap 12, wTip is 12*2+200+40+12 = 276.
		if ("1".equals(theater.getStatus()) && "1".equals(theater.getCoupon())) {
			wTip = wOffInTip*2 + wTxtNameInTip + allIconWidth + lOffInTip;
		} else if ("1".equals(theater.getStatus()) || "1".equals(theater.getCoupon())) {
			wTip = wOffInTip*2 + wTxtNameInTip + oneIconWidth + lOffInTip;
		} else {
			wTip = wOffInTip*2 + wTxtNameInTip + lOffInTip;
		}
		// 算高度
		hTip = wOffInTip*2;
		// Height is both paddings plus the taller of the single-icon height and the two text lines
		// stacked.
		if (oneIconHeight > hTxtNameInTip + hTxtAddrInTip) {
			hTip += oneIconHeight;
		} else {
			hTip += hTxtNameInTip + hTxtAddrInTip;
		}

        // The bubble is centred horizontally on the point, nudged right by a quarter of the marker
        // width less 10 px. Its bottom sits 4 px above the marker top, giving a total height of
        // hTip + hCornerInTip - 8.
        mSelectRect.left = point.x - wTip/2 + this.normalTheaterMarker.getIntrinsicWidth()/4 - 10;
        mSelectRect.right = mSelectRect.left + wTip;
        mSelectRect.top = point.y - hTip - hCornerInTip - this.normalTheaterMarker.getIntrinsicHeight() + 4;
        mSelectRect.bottom = point.y - this.normalTheaterMarker.getIntrinsicHeight() - 4;
        String txtName = overlayItem.getTitle();
        // When the name was cut, it keeps nCountChar - 1 characters and appends "...": a
        // 30-character name of which 18 fit shows 17 characters plus the dots.
        if (nCountChar < txtName.length()) {
        	txtName = overlayItem.getTitle().substring(0, nCountChar-1);
        	txtName = txtName + "...";
        }
        mTip.setBounds(mSelectRect);
        mTip.setAlpha(0xdf);
        mTip.draw(canvas);

        int orig_y = mSelectRect.top + hCornerInTip;
        int orig_x = mSelectRect.left + wOffInTip;
        // The text starts after the icon slot so it does not overlap the ticket icon drawn at the
        // bubble's top-left.
        if ("1".equals(theater.getStatus()) && "1".equals(theater.getCoupon())) {
        	orig_x = orig_x + allIconWidth + lOffInTip;
        } else if ("1".equals(theater.getStatus()) || "1".equals(theater.getCoupon())) {
        	orig_x = orig_x + oneIconWidth + lOffInTip;
        }
        // ascent is negative, so subtracting it turns the top of the vertically centred text block
        // into a baseline.
        int yTxtNameInTip = orig_y + (hTip - hCornerInTip*2 - hTxtNameInTip - hTxtAddrInTip)/2 - ptName.getFontMetricsInt().ascent;
        canvas.drawText(txtName, orig_x, yTxtNameInTip, ptName);
        
        // The address limit is the full bubble width minus the side paddings, so the address is
        // fitted to a bubble already sized for the name.
        nCountChar = ptAddr.breakText(theater.getAddress(), true, mSelectRect.right-mSelectRect.left-wOffInTip*2, widths);
        String txtAddr = overlayItem.getSnippet();
        if (nCountChar < txtAddr.length()) {
        	txtAddr = overlayItem.getSnippet().substring(0, nCountChar-1);
        	txtAddr = txtAddr + "...";
        }
        orig_x = mSelectRect.left + wOffInTip;
        orig_y = mSelectRect.top + hCornerInTip;
        // The address is bottom-aligned: its descent line lands at mSelectRect.top + hTip -
        // wOffInTip.
        int nTxtAddrTop = orig_y + hTip - hCornerInTip - wOffInTip - hTxtAddrInTip - ptAddr.getFontMetricsInt().ascent;
        canvas.drawText(txtAddr, orig_x, nTxtAddrTop, ptAddr);
        
        // Icon choice: both flags give ticket_and_coupon, status alone gives tag_ticket, and
        // coupon alone gives digital_ticket. Each is decoded on every draw.
        if (theater.getStatus().equals("1") && theater.getCoupon().equals("1") ) {
        	orig_x = mSelectRect.left + wOffInTip;
        	orig_y = mSelectRect.top + hCornerInTip;
        	canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(),
        			  (R.drawable.list_ticket_and_coupon)),
        			  orig_x, orig_y, null);
        } else if (theater.getStatus().equals("1")) {
        	orig_x = mSelectRect.left + wOffInTip;
        	orig_y = mSelectRect.top + hCornerInTip;
        	canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(),
      			  (R.drawable.list_tag_ticket)),
      			  orig_x, orig_y, null);
        } else if (theater.getCoupon().equals("1")) {
        	orig_x = mSelectRect.left + wOffInTip;
        	orig_y = mSelectRect.top + hCornerInTip;
        	canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(),
      			  (R.drawable.list_tag_digital_ticket)),
      			  orig_x, orig_y, null);
        }
    }
	
	@Override
    protected boolean onTap(int index) {
		// Marks the bubble visible and focuses the item, so the next draw shows it. The listener
		// gets bPop true for a marker tap.
		mSelected = true;
		setFocus(geoList.get(index));
		mLastFocus = index;
		if (mListener != null) {
			mListener.onClickItem(geoList.get(index).getPoint(),
					geoList.get(index).getData(), true);
		}
    	return true;
    }
	
	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		/*
		 * 当前气泡已显示的情况下，
		 * 判断点击是否在当前气泡内，如果是，则将点击事件发送给监听器，
		 * 否则关闭气泡；气泡未显示时按默认处理。
		 */
		boolean ret = false;
        // While a bubble shows, any tap closes it. Only a tap inside mSelectRect with a listener
        // set is reported, with bPop false, and consumed.
        if (mSelected) {
	        //将GeoPoint转化为Android屏幕坐标
	        Projection projection = mapView.getProjection();
	        Point point = projection.toPixels(geoPoint, null);
	        Rect rect;
	        rect = mSelectRect;
	        if (rect.contains(point.x, point.y) && mListener != null) {
	    		mListener.onClickItem(geoPoint, 
	    				((GoogleTheaterOverlayItem) getFocus()).getData(),
	    				false);
	    		mSelected = false;
	    		return true;
	    	} else {
	    		// A tap outside the bubble returns false, leaving the tap to other overlays or the
	    		// map.
	    		mSelected = false;
	    	}
        } else {
        	// With no bubble showing, the base class hit-tests the markers and calls onTap(int)
        	// for a hit.
        	ret = super.onTap(geoPoint, mapView);
        }
        return ret;
	}
	
	public interface OnClickOverlayListener {
		void onClickItem(GeoPoint pt, TheaterItem item, boolean bPop);
	}
	
	public void setOnClickItemListener(OnClickOverlayListener listener) {
		mListener = listener;
	}
}
