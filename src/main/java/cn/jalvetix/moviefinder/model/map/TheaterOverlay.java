/*
 * Shows a list of theaters as pins on a map and pops up an info bubble for the pin the user
 * tapped. setData turns each theater's longitude and latitude strings into an overlay item and
 * calls populate, after which the map base class reads the items back through size and createItem.
 * draw paints every pin and then, while a pin is selected, a bubble for the focused item, storing
 * its screen rectangle in mSelectRect. A pin tap selects it and notifies the listener with
 * isDailog true; the next map tap either hits the bubble, notifying again with false, or just
 * closes it.
 */
package cn.jalvetix.moviefinder.model.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class TheaterOverlay extends ItemizedOverlay<TheaterOverlayItem> {

	/**
	 * True while the bubble is shown; set by a pin tap, cleared by setData and by the next map
	 * tap.
	 */
	private boolean mSelected = false;
	private List<TheaterOverlayItem> mGeoList = new ArrayList<TheaterOverlayItem>();
	/**
	 * Screen rectangle of the last drawn bubble, reused across draws; the map tap handler
	 * hit-tests against it, so it must have been drawn since the pin was tapped.
	 */
	private Rect mSelectRect;
	private Drawable mTip;
	private Drawable mAvailAbleOrder;
	private Drawable mAvailAbleAll;
	private BitmapDrawable mMarker;
	private BitmapDrawable mBookMarker;
	private BitmapDrawable mTicketMarker;
	private ItemAdapter mTheaterAdapter;
	private Context mContext;
	private int mLastFocus;
	private boolean isClickable;

	/**
	 * The given marker is also the base class default; the bubble background and badge drawables
	 * are loaded once here, and the context is kept for dp conversion and window queries while
	 * drawing.
	 */
	public TheaterOverlay(Context context, BitmapDrawable marker) {
		super(marker);
		mTip = context.getResources().getDrawable(R.drawable.tip_bg);
		mAvailAbleOrder = context.getResources().getDrawable(R.drawable.list_tag_ticket);
		mAvailAbleAll = context.getResources().getDrawable(R.drawable.list_ticket_and_coupon);
		mMarker = marker;
		mBookMarker = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.buy_cinema_for_map));
		mTicketMarker = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.buy_cinema_for_map));
		mContext = context;
	}

	private OnClickOverlayListener mListener;

	public void setOnClickItemListener(OnClickOverlayListener l) {
		mListener = l;
	}

	/**
	 * Add the Overlay Item
	 */
	private boolean add(TheaterItem theater, int id) {
		try {
			double x = Double.valueOf(theater.getLon()).doubleValue();
			double y = Double.valueOf(theater.getLat()).doubleValue();
			// GeoPoint takes latitude first; the int cast truncates any fraction of a millionth.
			GeoPoint point = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
			TheaterOverlayItem item = new TheaterOverlayItem(point, theater);
			mGeoList.add(item);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	// Set the Item Data
	public void setData(ItemAdapter data) {
		// Clearing comes before the null check, so passing null empties the pins and hides the
		// bubble without calling populate.
		mGeoList.clear();
		mSelected = false;
		if (data != null) {
			mTheaterAdapter = data;
			int size = mTheaterAdapter.size();
			List<TheaterItem> d = mTheaterAdapter.getList();
			for (int i = 0; i < size; i++) {
				add(d.get(i), i);
			}
			// Must run only after the list is complete, because the base class reads the items
			// through size and createItem.
			populate();
		}
	}

	/**
	 * The Call Back Interface
	 * 
	 */
	public interface OnClickOverlayListener {
		/**
		 * isDailog is true when a pin was tapped and false when the open bubble was tapped.
		 */
		public void onClickItem(GeoPoint geo, TheaterItem item, boolean isDailog);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow pass only sets marker bounds and draws nothing.
		if (shadow) { // Draw Shadow
			boundCenterBottom(mMarker);
			return;
		}
		int padding = 10;
		int padding_px = DisplayUtils.dp2pix(mContext, padding);
		Projection projection = mapView.getProjection();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		final int size = size();
		TheaterOverlayItem overLayItem = null;
		for (int i = 0; i < size; i++) {// Draw each item's marker
			BitmapDrawable d = mMarker;
			overLayItem = getItem(i);
			TheaterItem item = overLayItem.getData();
			// Theaters whose latitude string is exactly "0" get no pin.
			if (item.getLat().equals("0")) {
				overLayItem = null;
				continue;
			}
			// Pick the marker by booking status first, then by coupon
			if (item.getStatus().equals("1")) {
				d = mBookMarker;
			}else if(item.getCoupon().equals("1")){
				d = mTicketMarker;
			}
			String g = new StringBuilder().append(i + 1).toString();
			int price_color = Color.WHITE;

			Point point = projection.toPixels(overLayItem.getPoint(), null);
			// Centre-bottom bounds put the marker's left edge at minus half its width and its top
			// at minus its height. For a 40x50 marker the bitmap's top-left lands at point.x - 20
			// - 6dp, point.y - 50 - 10dp.
			boundCenterBottom(mMarker);// Set the bounds
			Rect markerRect = mMarker.getBounds();
			canvas.drawBitmap(d.getBitmap(), point.x + markerRect.left
					- DisplayUtils.dp2pix(mContext, 6), point.y + markerRect.top
					- DisplayUtils.dp2pix(mContext, 10), null);
			Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
			paintText.setColor(price_color);
			paintText.setTextSize(DisplayUtils.dp2pix(mContext, 14));
			paintText.setTextAlign(Paint.Align.CENTER);
			paintText.getFontMetricsInt();
		}

		// Drawn after all pins so the bubble sits on top.
		TheaterOverlayItem overlayItem = getFocus();
		if (overlayItem != null && mSelected) {
			Point point = projection.toPixels(overlayItem.getPoint(), null);
			drawFocusItem(overlayItem, point, canvas);
		}
	}

	/**
	 * Sizes the bubble to fit the truncated title and the badge width, and the taller of the two
	 * text lines or the ticket badge. It places the bubble above the pin, then draws the
	 * background, title, address and badge.
	 */
	private void drawFocusItem(TheaterOverlayItem overLayItem, Point point,
			Canvas canvas) {
		if (mSelectRect == null) {
			mSelectRect = new Rect();
		}

		TheaterItem item = overLayItem.getData();
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int dis_screen_w = display.getWidth() - DisplayUtils.dp2pix(mContext, 40);
		final int padding = DisplayUtils.dp2pix(mContext, 8);
		final int textSize = DisplayUtils.dp2pix(mContext, 20);
		final int textSize_address = DisplayUtils.dp2pix(mContext, 10);
		final int margin_right = DisplayUtils.dp2pix(mContext, 8);
		final int tip_frame_bottom_height = DisplayUtils.dp2pix(mContext, 8);
		Paint paintText2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText2.setColor(Color.WHITE);
		paintText2.setTextSize(textSize);
		paintText2.setTextAlign(Paint.Align.LEFT);

		Paint paintText3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText3.setColor(Color.rgb(0x94, 0xce, 0xf5));
		paintText3.setTextSize(textSize_address);
		paintText3.setTextAlign(Paint.Align.LEFT);

		int ticketIconWidth = mAvailAbleOrder.getIntrinsicWidth();
		int ticketIconHeight = mAvailAbleOrder.getIntrinsicHeight();
		int allIconWidth = mAvailAbleAll.getIntrinsicWidth();
		int allIconHeight = mAvailAbleAll.getIntrinsicHeight();
		int aval_width = dis_screen_w - padding * 2 - ticketIconWidth
				- allIconWidth;
		final int visible_text_w = aval_width;
		int line_title_height = (paintText2.getFontMetricsInt().descent - paintText2
				.getFontMetricsInt().ascent);
		int line_address_height = (paintText3.getFontMetricsInt().descent - paintText3
				.getFontMetricsInt().ascent);
		float[] acw = new float[1];
		// breakText returns how many title characters fit in the width left after padding and both
		// badge widths; acw[0] receives their measured width.
		int n = paintText2.breakText(overLayItem.getTitle(), true,
				visible_text_w, acw);
		int act = (int) acw[0];
		int actual_w;
		// Both flags reserve the combined-badge width, one flag the single-ticket width, neither
		// no badge. For example, padding 16, title 200, badge 60 and margin 16 give 2*16+200+60+16
		// = 308.
		if("1".equals(item.getStatus()) && "1".equals(item.getCoupon())){
			actual_w= 2 * padding + act+ allIconWidth+ margin_right;
		}else if("1".equals(item.getStatus()) || "1".equals(item.getCoupon())){
			actual_w= 2 * padding + act+ ticketIconWidth+ margin_right;
		}else{
			actual_w= 2 * padding + act+ margin_right;
		}
		int actual_h = padding * 2;
		if (ticketIconHeight > line_title_height + line_address_height) {
			actual_h += ticketIconHeight;
		} else {
			actual_h += line_title_height + line_address_height;
		}
		// Centres the bubble on the pin, nudged right by a quarter marker width and left by 20px.
		mSelectRect.left = point.x - actual_w / 2 + mMarker.getIntrinsicWidth() / 4 - 20;
		mSelectRect.right = mSelectRect.left + actual_w;
		mSelectRect.top = point.y - actual_h - tip_frame_bottom_height
				- mMarker.getIntrinsicHeight() + 4;
		// The bottom sits 4px above the marker's top; the top adds the content height and the
		// frame's bottom tail.
		mSelectRect.bottom = point.y - mMarker.getIntrinsicHeight() - 4;

		String s = overLayItem.getTitle();

		// A cut title keeps its first n-1 characters plus "...".
		if (n < s.length()) {
			s = overLayItem.getTitle().substring(0, n - 1);
			s = s + "...";
		}
		mTip.setBounds(mSelectRect);
		// Alpha 223 of 255 leaves the background slightly see-through.
		mTip.setAlpha(0xdf);
		mTip.draw(canvas);
		int orignal_y = mSelectRect.top;
		int x = mSelectRect.left + padding;
		int y;
		y = orignal_y + padding;
		
		int vertical_seperate = padding;
		// The title starts past the badge plus one padding gap.
		if("1".equals(item.getStatus()) && "1".equals(item.getCoupon())){
			x += allIconWidth + vertical_seperate;
		}else if("1".equals(item.getStatus()) || "1".equals(item.getCoupon())){
			x += ticketIconWidth + vertical_seperate;
		}
		// Centres the two text lines vertically; subtracting the negative ascent turns the line
		// top into a baseline.
		y = (actual_h - line_title_height - line_address_height) / 2
				+ orignal_y - paintText2.getFontMetricsInt().ascent;
		canvas.drawText(s, x, y, paintText2);
		// The address may span the full inner width, because it starts at the left padding below
		// the badge.
		n = (int) paintText3.breakText(overLayItem.getSnippet(), true,
				mSelectRect.right - mSelectRect.left - padding * 2, acw);
		String address = overLayItem.getSnippet();
		if (n < address.length()) {
			address = overLayItem.getSnippet().substring(0, n - 1);
			address = address + "...";
		}
		x = mSelectRect.left + padding;
		y = orignal_y + padding;
		int address_seperate = 0;
		x+=address_seperate;
		// The address line's bottom ends one padding above the bubble's bottom.
		y = actual_h - line_address_height - padding + orignal_y
				- paintText3.getFontMetricsInt().ascent;
		canvas.drawText(address, x, y, paintText3);
		// The badge is decoded from resources on each draw: combined for both flags, ticket tag
		// for status only, digital-ticket tag for coupon only.
		if(item.getStatus().equals("1") && item.getCoupon().equals("1")){
			x = mSelectRect.left + padding;
			y = mSelectRect.top + padding;
			canvas.drawBitmap(BitmapFactory.decodeResource(
					mContext.getResources(),
					R.drawable.list_ticket_and_coupon), x, y, null);
		} else if (item.getStatus().equals("1")) {
			x = mSelectRect.left + padding;
			y = mSelectRect.top + padding;
			canvas.drawBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.list_tag_ticket), x, y,
					null);
		} else if (item.getCoupon().equals("1")) {
			x = mSelectRect.left + padding;
			y = mSelectRect.top + padding;
			canvas.drawBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.list_tag_digital_ticket), x, y,
					null);
		}
	}

	@Override
	protected TheaterOverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		mSelected = true;
		setFocus(mGeoList.get(i));
		mLastFocus = i;
		if (mListener != null) {
			mListener.onClickItem(mGeoList.get(i).getPoint(), mGeoList.get(i)
					.getData(), true);
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		boolean ret = false;
		if (mSelected) {
			Point point1 = mapView.getProjection().toPixels(p, null);
			Rect r = mSelectRect;
			if (r.contains(point1.x, point1.y) && mListener != null) {
				mListener.onClickItem(p, getFocus().getData(), false);
				mSelected = false;
				ret = true;
			} else {
				mSelected = false;
			}
		} else {
			ret = super.onTap(p, mapView);
		}
		return ret;
	}
}
