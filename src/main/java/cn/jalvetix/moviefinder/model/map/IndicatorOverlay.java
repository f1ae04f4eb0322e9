/*
 * Shows one movable position marker on a Mapbar map and lets a long press followed by a tap
 * relocate it. onTouchEvent, active only when changable, times each one-finger press and records
 * slides in mTouchState. It also posts MoveToPoint to the mOnPress handler, which sends message 0
 * with the pressed GeoPoint unless cancelled. onTap first asks the OnIndicatorChangedListener. If
 * the listener declines and the last press was long without sliding, the marker moves to the tap
 * point and the listener is notified.
 */
package cn.jalvetix.moviefinder.model.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

import cn.jalvetix.moviefinder.R;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class IndicatorOverlay extends ItemizedOverlay<OverlayItem> {

	private OnIndicatorChangedListener mListener;
	private Drawable mMarker;
	private boolean mNeedShadow = true;
	private List<OverlayItem> mGeoList;
	private boolean mChangable;
	
	//位置弹出浮动层框
	private Rect mSelectedRect;
	private boolean mSelected;
	private String addressString;
	private Context mContext;
	private Drawable mTip;

	private Handler mOnPress;
	
	Point mLastPoint;
	
	GeoPoint mLastPressed;
	MoveToPoint mTask;
	final int STD_TIME = 500;//所谓标准时间
	int mTouchState = 0;     //0为正常，0x0001表示长按，0x0002表示滑动
	long mLastPressedTime;
	/**
	 * Delay before MoveToPoint fires; STD_TIME is the separate down-to-up threshold for a long
	 * press. Both are 500 ms.
	 */
	long TIME_LEN = 500;
	final int LIMIT_DISTANCE = 20;
	
	public void setOnLongPressHandler(Handler handler) {
		mOnPress = handler;
	}
	
	class MoveToPoint extends TimerTask{
		/**
		 * True while no post is pending; it is cleared when the task is posted and set again
		 * whenever the task is removed.
		 */
		public boolean restore = true;
		@Override
		public void run() {
			mOnPress.sendMessage(mOnPress.obtainMessage(0, mLastPressed) );
		}
	}
	
	public IndicatorOverlay(Context context, Drawable indicator) {
		super(indicator);
		mMarker = indicator;
		mGeoList = new ArrayList<OverlayItem>();
		mChangable = false;
		mTask = new MoveToPoint();
		mSelected = false;
	    mContext = context;
	    mTip = context.getResources().getDrawable(R.drawable.tip_bg);
	}

	public void setNeedShadow(boolean needShadow) {
		mNeedShadow = needShadow;
	}
	
	public void setAddress(String addr) {
		addressString = addr;
	}
	
	public void setChangable(boolean changable) {
		mChangable = changable;
	}
	
	public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
		mListener = listener;
	}
	
	/**
	 * 设置地理位置对象数据。
	 * 
	 * 前提条件：此类只能设置一个数据!!!
	 * 
	 * @param pt 地理位置
	 */
	public void setData(GeoPoint pt) {
		mGeoList.clear();
		mGeoList.add(new OverlayItem(pt, "", ""));
		populate();
	}
	
	@Override
	public void draw(android.graphics.Canvas canvas, 
			com.mapbar.android.maps.MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();

		// In the shadow pass the marker is drawn only when a shadow is wanted. The normal pass
		// always draws, bottom-anchored with a shadow and centred without one.
		if (shadow) {
			if(mNeedShadow) {
				boundCenterBottom(mMarker);
				super.draw(canvas, mapView, shadow);
			}
		} else {
			if(mNeedShadow) {
				boundCenterBottom(mMarker);
			}
			else {
				boundCenter(mMarker);
			}
			super.draw(canvas, mapView, shadow);
			
		}
	}
	
	@Override
	protected OverlayItem createItem(int index) {
		return mGeoList.get(index);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}
	
	@Override
	public boolean onTap(com.mapbar.android.maps.GeoPoint p, 
			com.mapbar.android.maps.MapView mapView) {
		boolean ret = false;
		// Without a listener no tap is handled and false is returned.
		if (mListener != null) {
			ret = mListener.OnTap(p, mapView);
			if (!ret) {
				// The check is for exactly 1. A long press that also slid leaves bits 1 and 2 set
				// (3) and does not move the marker, and a short press has already reset the state
				// to 0.
				if (mGeoList.size() > 0 && mChangable) {
					// 长按之后的点击：把标记移到点击位置
					if (mTouchState == 1) {
						setData(p);
						mListener.OnIndicatorChanged(p);
						return true;
					}
					mTouchState = 0;
					mSelected = true;
				}
			} else {
				// When the listener consumes the tap, the selection is cleared. The base class
				// result is ignored and true is returned.
				mSelected = false;
				super.onTap(p, mapView);
			}
		}
		return ret;
	}
	
	@Override  
	public boolean onTouchEvent(MotionEvent e, com.mapbar.android.maps.MapView mapView) {
        /**
         * 如果处于可改变状态，则检测长按并把按下点的地理坐标发送给处理句柄
         */
        boolean ret = false;
        if (!mChangable) {
            ret = super.onTouchEvent(e, mapView);
        }
        else{
        	
        	switch(e.getAction() & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_DOWN:
					if(e.getPointerCount()>1){//若多指
						// With a start time of -500, the later ACTION_UP finds far more than
						// STD_TIME elapsed, so the gesture ends with bit 1 set.
						mLastPressedTime = -500;
						mTask.restore = true;
						// mOnPress must already be set, because both here and in MoveToPoint it is
						// used without a null check.
						mOnPress.removeCallbacks(mTask);
					}else{//单指
						mLastPressedTime = System.currentTimeMillis();
						// Only the first single-finger down of a gesture posts the task and
						// captures the point and GeoPoint that MoveToPoint will send.
						if(mTask.restore){
							mTask.restore = false;
							mOnPress.postDelayed(mTask, TIME_LEN);
							Projection projection = mapView.getProjection();
							if(mLastPoint == null){
								mLastPoint = new Point();
							}
							mLastPoint.x = (int)e.getX();
							mLastPoint.y = (int)e.getY();
							mLastPressed = projection.fromPixels((int)e.getX(), (int)e.getY());
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(mLastPoint != null){
						if (Math.abs(mLastPoint.x - (int)e.getX()) > LIMIT_DISTANCE || 
								Math.abs(mLastPoint.y - (int)e.getY()) > LIMIT_DISTANCE) {
							mTouchState |= 2;//滑动
							mTask.restore = true;
							mOnPress.removeCallbacks(mTask);
							mLastPoint = null;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					long t = System.currentTimeMillis();
					if((t - mLastPressedTime) > STD_TIME){//长按
						mTouchState |= 1;
					}
					else{
						// A short press resets all bits, including any slide bit.
						mTouchState = 0;
					}
					mTask.restore = true;
					mOnPress.removeCallbacks(mTask);
					mLastPoint = null;
					break;
            }
        }
		return ret;
	}
	
	public interface OnIndicatorChangedListener {
		public void OnIndicatorChanged(GeoPoint pt);
		public boolean OnTap(GeoPoint pt, MapView mapView);
	}
}
