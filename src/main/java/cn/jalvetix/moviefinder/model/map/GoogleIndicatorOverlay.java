/*
 * Shows one marker on a Google map and, when changeable, detects a long press from raw touches. A
 * one-finger ACTION_DOWN records the pressed pixel and its GeoPoint and posts MoveToPoint on the
 * caller's Handler with a PRESS_TIME delay. Sliding past LIM_DISTANCE, a second finger or
 * ACTION_UP removes that post. If the post survives the delay, the task sends message 0 carrying
 * the pressed GeoPoint. The task's restore flag, shared by onTouchEvent and the task, tracks
 * whether a post is pending.
 */
package cn.jalvetix.moviefinder.model.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class GoogleIndicatorOverlay extends ItemizedOverlay<OverlayItem> {

	
	/**
	 * Milliseconds. Serves both as the delay before the long-press task fires and as the
	 * down-to-up time above which ACTION_UP sets bit 1 of onTouchState.
	 */
	private static long PRESS_TIME = 500;
	/**
	 * Pixels the finger may drift on either axis from the pressed point before the gesture counts
	 * as a slide and the pending task is cancelled.
	 */
	private static int LIM_DISTANCE = 20;
	
	private boolean mChangeable;
	private boolean mNeedShadow;
	private Drawable mMarker;
	/**
	 * Holds at most one item, because addOverlayItem clears the list before adding.
	 */
	private List<OverlayItem> mGeoList;
	
	private Point mPressPoint;             //mPressPoint:按下点在MapView中的坐标
	private Handler mPressHandler;
	private GeoPoint mPressGeopoint;
	
	MoveToPoint mTask;
	GeoPoint mGeoPoint;
	
	/*
	 * onTouchState代表用户的点击状态
	 * onTouchState为0x0000,表示正常，0x0001表示长按
	 * 0x0002表示滑动效果
	 * 当用户不拖动时，根据是否按下时间大于PRESS_TIME ，判断是不是长按
	*/
	private int onTouchState = 0;
	private long pressStartTime;
	private long pressEndTime;
	
	public GoogleIndicatorOverlay(Drawable indicator) {
		super(indicator);
		mMarker = indicator;
		mGeoList = new ArrayList<OverlayItem>();
		mChangeable = false;
		mNeedShadow = true;
		mTask = new MoveToPoint();
	}

	@Override
	protected OverlayItem createItem(int index) {
		return mGeoList.get(index);
	}

	public int size() {
		return mGeoList.size();
	}
	
	@Override
	public void draw(android.graphics.Canvas canvas, 
			com.google.android.maps.MapView mapView, boolean shadow) {
		// With shadow on, both passes anchor the marker bottom-centre so the pin tip sits on the
		// point; with it off, the normal pass centres the marker on the point instead.
		if(shadow) {
			if(mNeedShadow) {
				boundCenterBottom(mMarker);
			}
		}
		else {
			if(mNeedShadow) {
				boundCenterBottom(mMarker);
			}
			else {
				boundCenter(mMarker);
			}
		}
		super.draw(canvas, mapView, shadow);
	}
	
	public void addOverlayItem(GeoPoint gpt) {
		mGeoList.clear();
		mGeoList.add(new OverlayItem(gpt,"",""));
		populate();//修改列表之后需要调用populate方法
	}
	
	public void setChangeable(boolean flag) {
		mChangeable = flag;
	}
	
	public void setShadow(boolean flag) {
		mNeedShadow = flag;
	}
	
	/**
	 * Must be set before touch events arrive in changeable mode, since onTouchEvent and
	 * MoveToPoint use it with no null check.
	 */
	public void longClickListener(Handler handler) {
		mPressHandler = handler;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        /**
         * 如果处于可改变状态，则检测长按并把按下点的地理坐标发送给处理句柄
         */
        boolean ret = false;
        if (!mChangeable) {
            ret = super.onTouchEvent(e, mapView);
        } else {
        	switch(e.getAction() & MotionEvent.ACTION_MASK){
        	case MotionEvent.ACTION_POINTER_DOWN:
        	case MotionEvent.ACTION_DOWN:
        		if(e.getPointerCount()>1){//多指滑动，并不是长按
					// Moving the start back by PRESS_TIME makes the later ACTION_UP measure over
					// the threshold: a start of 1000 becomes 500, so an up at 1100 gives 600.
					pressStartTime -= PRESS_TIME;
					mTask.restore = true;
					mPressHandler.removeCallbacks(mTask);
        		}
        		else{
        			pressStartTime = System.currentTimeMillis();//点击按下时间
        			// Posts only when no task is pending, so repeated downs in one gesture neither
        			// stack posts nor overwrite the captured point.
        			if(mTask.restore){
        				mTask.restore = false;
            			mPressHandler.postDelayed(mTask, PRESS_TIME);//将任务mTask加入任务队列，当时间超过PRESS_TIME时，执行mTask
    					Projection projection = mapView.getProjection();
            			if(mPressPoint == null){
            				mPressPoint = new Point();//mPressPoint:按下点在MapView中的坐标
            			}
                        mPressPoint.x = (int)e.getX();
                        mPressPoint.y = (int)e.getY();
                        mPressGeopoint = projection.fromPixels(mPressPoint.x, mPressPoint.y);//将按下点的屏幕坐标转换为地理坐标GeoPoint
        			}
        		}
        		break;
        	case MotionEvent.ACTION_MOVE:
    			if(mPressPoint != null){
        			if (Math.abs(mPressPoint.x - (int)e.getX()) > LIM_DISTANCE || 
        					Math.abs(mPressPoint.y - (int)e.getY()) > LIM_DISTANCE) {
        				mTask.restore = true;
            			onTouchState |= 2;
            			mPressHandler.removeCallbacks(mTask);
        				mPressPoint = null;
        			}
        		}
        		break;
        	case MotionEvent.ACTION_UP:
        		pressEndTime = System.currentTimeMillis();
        		long d = pressEndTime - pressStartTime;
        		if(d > PRESS_TIME){
        			onTouchState |= 1;
        		}
        		else{
        			// A short press clears the whole state, including the slide bit set during
        			// ACTION_MOVE.
        			onTouchState = 0;
        		}
    			mTask.restore = true;
    			mPressHandler.removeCallbacks(mTask);
    			mPressPoint = null;
        		break;
            }
        }
		return ret;
	};
	
	class MoveToPoint extends TimerTask {
		/**
		 * True while no post is pending; it is cleared when the task is posted and set again
		 * whenever the task is removed.
		 */
		public boolean restore = true;
		@Override
		public void run()
		{//发送地理坐标到消息处理句柄
			mPressHandler.sendMessage(mPressHandler.obtainMessage(0, mPressGeopoint) );
		}
	}
}
