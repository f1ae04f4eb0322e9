/*
 * Draws a column of adapter values with the current one in a tinted middle band. Drags and flings
 * pass through the gesture detector and animationHandler into doScroll, which builds up
 * scrollingOffset in pixels and moves currentItem a row at a time; when the finger lifts or a
 * fling ends, justify animates the remaining offset to a row edge. setCurrentItem tells the
 * listeners of each change, and the wheel wraps around only when isCyclic is set.
 */
package com.dallanex.creditcard.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values that the user turns by dragging or flinging; on release it snaps to the value
 * in its middle row. Message 0 of animationHandler runs a fling and then justify(), which snaps
 * under message 1 and ends in finishScrolling().
 */
public final class WheelView extends View {
	/**
	 * The view is measured five rows tall; onDraw paints one extra row above and below.
	 */
	private static final int VISIBLE_ITEMS = 5;
	WheelAdapter adapter;
	int currentItem;
	boolean isCyclic;
	boolean isScrollingPerformed;
	/**
	 * Pixel shift of the drawn rows from rest; doScroll keeps it under one row height.
	 */
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler = new WheelScrollHandler(this);
	private final GestureDetector gestureDetector;
	private final List<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint();
	private String label;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		float size = 20 * context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextSize(size);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		valuePaint.set(itemPaint);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setFakeBoldText(true);
		barPaint.setColor(0x3300AAFF);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.isCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(WheelChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * With 12 items and cyclic on, -1 becomes 11 and 13 becomes 1; without it an out-of-range
	 * index is ignored. Listeners hear only of a real change of index.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			currentItem = index;
			for (WheelChangeListener l : listeners) {
				l.onChanged();
			}
		}
		invalidate();
	}

	int getItemHeight() {
		// 1.8 times the text size: 40-pixel text gives 72-pixel rows.
		return (int) (itemPaint.getTextSize() * 1.8f);
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void setNextMessage() {
		// Clearing both codes first leaves a single pending step, so a fling never runs alongside
		// a snap.
		clearMessages();
		animationHandler.sendEmptyMessage(0);
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	/** Moves the wheel by delta pixels, down for positive values, a whole row at a time. */
	void doScroll(int delta) {
		int h = getItemHeight();
		// Assumes an adapter is set; onTouchEvent checks this before any gesture starts.
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// With h 72 and offset 0, a delta of 80 gives offset 80 and steps 1: the item above
		// becomes current and 8 pixels remain. Division rounds toward zero, so a partial row only
		// builds up.
		int steps = scrollingOffset / h;
		if (steps != 0) {
			int target = currentItem - steps;
			if (!isCyclic && (target < 0 || target >= count)) {
				// Past either end of a plain list the index is clamped and the partial offset
				// dropped.
				target = Math.max(0, Math.min(count - 1, target));
				scrollingOffset = 0;
			} else {
				scrollingOffset -= steps * h;
			}
			setCurrentItem(target);
		}
		invalidate();
	}

	/** Turns the wheel the rest of the way to the nearest row. */
	void justify() {
		if (adapter == null) {
			return;
		}
		int h = getItemHeight();
		int offset = scrollingOffset;
		int delta = -offset;
		// With h 72, offset 40 exceeds 36, so the wheel moves the 32 pixels left toward the row
		// above; offset 20 moves back 20; at the first row of a plain list it always moves back.
		if (offset > h / 2 && (isCyclic || currentItem > 0)) {
			delta = h - offset;
		} else if (offset < -h / 2 && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
			delta = -h - offset;
		}
		if (delta == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		// Runs from 0 to -delta over 300 ms; lastScrollY was reset to 0 to match this start.
		scroller.startScroll(0, 0, 0, -delta, 300);
		clearMessages();
		animationHandler.sendEmptyMessage(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The up event reaches justify only when the detector did not consume it; a consumed one,
		// as for a fling, leaves snapping to the fling's end. Returning true keeps the rest of the
		// gesture coming to this view.
		if (adapter != null && !gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Room for the longest item, the label and two spare characters, each 1.5 times the width
		// of "0".
		int chars = (adapter == null ? 2 : adapter.getMaxTextLength()) + (label == null ? 0 : label.length()) + 2;
		int width = (int) (valuePaint.measureText("0") * chars * 1.5f);
		setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight();
		float centre = getHeight() / 2f;
		// ascent is negative, so this is the distance from the baseline to the text's middle;
		// subtracting it centres each string on its row.
		float baseline = (valuePaint.descent() + valuePaint.ascent()) / 2;
		canvas.drawRect(0, centre - h / 2f, getWidth(), centre + h / 2f, barPaint);
		int count = adapter.getItemsCount();
		// i runs from -3 to 3, one row beyond each visible edge, so rows sliding in during a
		// scroll are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			// The label follows only the middle value.
			if (i == 0 && label != null) {
				text += label;
			}
			canvas.drawText(text, getWidth() / 2f, centre + i * h + scrollingOffset - baseline, i == 0 ? valuePaint : itemPaint);
		}
	}
}
