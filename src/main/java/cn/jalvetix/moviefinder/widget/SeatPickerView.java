/*
 * Draws a seat map as a custom View with two modes. Full-screen mode scales the whole hall down
 * into one view-sized bitmap of colored squares. Zoomed mode shows a view-sized window cut from a
 * larger off-screen buffer bitmap of seat images with "row:column" labels. setSeatAdapter, then
 * initSeats after the view is measured, build the seat grid, the layout sizes and the row and
 * column lines, and start in full-screen mode. A tap in full-screen mode centers a new buffer on
 * that point and switches to zoomed mode. In zoomed mode, dragging moves the window inside the
 * buffer, and near its edges run() redraws a shifted buffer on a background thread, swapped in
 * under the view's monitor. A polling thread keeps invalidating while zoomed, and listeners get
 * seat clicks, mode changes and left/center/right position codes.
 */
package cn.jalvetix.moviefinder.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.Seat;
import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.parser.adapter.SeatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座的自定义view
 */
public class SeatPickerView extends View implements Runnable {
    /**
     * Needed by DisplayUtils.dp2pix when initSeats and initFullScreenBitmap turn the 5, 10 and 12
     * dp gaps into pixels.
     */
    private Context mContext;
    /**
     * 选座adapter
     */
    private SeatAdapter seatAdapter;
    /**
     * 区域对象
     */
    private SeatSection mSection;
    /**
     * 选座View维护的内存中的座位图
     */
    private Seat[][] mSeats = null;
    /**
     * 局部更新位图时屏幕左上角横坐标
     */
    private float mUpdateScreenLeftTopX = 0f;
    /**
     * 局部更新位图时屏幕左上角纵坐标
     */
    private float mUpdateScreenLeftTopY = 0f;
    /**
     * view滚动过程中横坐标
     */
    private float mTouchPointX = 0f;
    /**
     * view滚动过程中纵坐标
     */
    private float mTouchPointY = 0f;
    /**
     * view点击时横坐标
     */
    private float mClickPointX = 0f;
    /**
     * view点击时纵坐标
     */
    private float mClickPointY = 0f;
    /**
     * 当前内存中缓存位图左上角对应的横坐标
     */
    private int mBufferLeftTopX = 0;
    /**
     * 当前内存中缓存位图左上角对应的纵坐标
     */
    private int mBufferLeftTopY = 0;
    /**
     * 当前屏幕界面左上角横坐标
     */
    private int mScreenLeftTopX = 0;
    /**
     * 当前屏幕界面左上角纵坐标
     */
    private int mScreenLeftTopY = 0;
    /**
     * 全屏模式下单个座位实际上所占的宽度和高度
     */
    private float mFullScreenSeatSpan = 0f;
    /**
     * 全屏模式下座位之间的纵向间隔
     */
    private float mFullScreenSeatHeightSpace = 0f;
    /**
     * 全屏模式下座位之间的横向间隔
     */
    private float mFullScreenSeatWidthSpace = 0f;
    /**
     * 全屏模式下一排座位所占的实际高度，包括座位之间间隔
     */
    private float mFullScreenSeatModuleHeight = 0f;
    /**
     * 全屏模式下一个座位所占的实际宽度，包括左右间隔
     */
    private float mFullScreenSeatModuleWidth = 0f;
    /**
     * 全屏模式下座位区距顶部的距离
     */
    private float mFullScreenDistanceY = 0f;
    /**
     * 全屏模式下座位区距左侧的距离
     */
    private float mFullScreenDistanceX = 0f;
    /**
     * 点击点纵坐标
     */
    private float mClickY = -1f;
    /**
     * 点击点横坐标
     */
    private float mClickX = -1f;
    /**
     * 视图高度
     */
    private int mHeight = 0;
    /**
     * 视图宽度
     */
    private int mWidth = 0;
    /**
     * true完成视图初始化
     */
    private boolean init = false;
    /**
     * true正在更新位图
     */
    private volatile boolean isUpdating = false;
    /**
     * 座位区距左侧的距离
     */
    private float mDistanceX = 0f;
    /**
     * 座位区距顶部的距离
     */
    private float mDistanceY = 0f;
    /**
     * 缓存位图超出用户可见屏幕的边距
     */
    private float mBufferSpan = 0f;
    /**
     * 用户滑动位图时，触发更新内存中位图的横纵向间距
     */
    private float mUpdateBufferSpan = 0f;
    /**
     * 座位图展开的高度
     */
    private float mHallHeight = 0f;
    /**
     * 座位图展开的宽度
     */
    private float mHallWidth = 0f;
    /**
     * 用户点击的座位
     */
    private Seat mClickSeat = null;
    /**
     * 可见座位的实际宽度
     */
    private float seatSpanWidth = 0f;
    /**
     * 可见座位的实际高度
     */
    private float seatSpanHeight = 0f;
    /**
     * 座位横向间距(像素)
     */
    private float seatWidthSpace = 0f;
    /**
     * 座位纵向间距(像素)
     */
    private float seatHeightSpace = 0f;
    /**
     * 一个座位所占的实际宽度，包括左右间距
     */
    private float seatModuleWidthSpan = 0f;
    /**
     * 一个座位所占的实际高度，包括上下间距
     */
    private float seatModuleHeightSpan = 0f;
    /**
     * 文本显示实际位移距离
     */
    private float seatTextOffset = 0f;
    /**
     * 文本尺寸
     */
    private int seatTextSize = 0;
    /**
     * 内存中存储的位图
     */
    private Bitmap mBufferBitmap;
    /**
     * 全屏下存储的位图
     */
    private Bitmap mFullScreenBitmap;
    /**
     * 存储可用座位图片资源
     */
    private Bitmap mAvailSeatBitmap;
    /**
     * 存储已选座位图片资源
     */
    private Bitmap mBookedSeatBitmap;
    /**
     * 存储已卖座位图片资源
     */
    private Bitmap mSoldSeatBitmap;
    /**
     * 存储全屏状态下可选图片资源
     */
    private Bitmap mFullScreenAvailSeatBitmap;
    /**
     * 存储全屏状态下已选图片资源
     */
    private Bitmap mFullScreenBookedSeatBitmap;
    /**
     * 存储全屏状态下已卖图片资源
     */
    private Bitmap mFullScreenSoldSeatBitmap;
    /**
     * 各行分割线集合
     */
    private List<RowLine> mRowLines = null;
    /**
     * 各列分割线集合
     */
    private List<ColumnLine> mColumnLine = null;
    /**
     * 退出标识
     */
    private boolean isFinish = false;
    /**
     * true全屏模式
     */
    private boolean isFullScreenMode = false;
    /**
     * 全屏模式下缩放系数
     */
    private float mZoomParam = 0f;
    /**
     * 点击座位监听器
     */
    private OnSeatClickListener mListener;
    /**
     * 模式改变监听器（1.从全屏模式到非屏模式切换，2.从非全屏模式到全屏模式的切换）
     */
    private OnModeChangeListener mModeChangeListener;
    /**
     * 屏幕位置改变观察者
     */
    private OnScreenPosListener mScreenPosListener;
    /**
     * 已选座位数
     */
    private int selectedSeatNum = 0;

    /**
     * Bound to the looper of the thread that constructs the view, so updateScreenBitmap can post
     * from a background task and the listener still runs on that looper; msg.what carries the 1, 0
     * or -1 position code unchanged, and mScreenPosListener must be set before the first message
     * arrives.
     */
    private Handler handler = new Handler() {
    	// 接受message并且更新ui
        @Override
        public void handleMessage(Message msg) {
            mScreenPosListener.onScreenPosChange(msg.what);
        }
    };

    /**
     * Keeps redrawing zoomed mode so buffer swaps made on other threads reach the screen: each
     * pass sleeps 1 ms and calls postInvalidate. The loop ends once onFinish sets isFinish or the
     * view enters full-screen mode, so each entry into zoomed mode (handleOnFullScreenClick,
     * setMode(false)) starts a fresh thread with this runnable.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted() && !isFinish && !isFullScreenMode) {
                try {
                    Thread.sleep(1);
                    postInvalidate();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Stores only the context; the seat images whose size initSeats reads are decoded solely by
     * the attribute-set constructor below.
     */
    public SeatPickerView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Used when the view is inflated from a layout; the available-seat image decoded here later
     * fixes the pixel width and height of every seat in zoomed mode.
     */
    public SeatPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init = false;
        isFullScreenMode = false;
        mAvailSeatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_avilable_sits);
        mBookedSeatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_picked_sits);
        mSoldSeatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sold_sits);
        mFullScreenAvailSeatBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_avilable_sits_full_screen);
        mFullScreenBookedSeatBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_picked_sits_full_screen);
        mFullScreenSoldSeatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sold_sits_full_screen);

    }

    /**
     * 设置选座适配器
     *
     * @param seatAdapter 选座适配器
     */
    public void setSeatAdapter(SeatAdapter seatAdapter) {
        this.seatAdapter = seatAdapter;
        // Only the adapter's first element is used, cast to SeatSection; this must happen before
        // initSeats, which reads the section's row and column maxima and its seats.
        mSection = (SeatSection) seatAdapter.get(0);
    }

    /**
     * 设置模式改变监听器
     *
     * @param listener 模式改变监听器
     */
    public void setModeChangeListener(OnModeChangeListener listener) {
        // handleOnFullScreenClick calls this listener each time, so it must be set before the
        // first tap in full-screen mode.
        this.mModeChangeListener = listener;
    }

    /**
     * 初始化全屏图片缓存
     */
    private void initFullScreenBitmap() {
        // 根据宽高计算缩放系数
        float heightParam = mHallHeight / mHeight;
        // Example: a 3000x1500 hall in a 1080x1800 view gives heightParam 0.83 and widthParam
        // 2.78; the zoom becomes 2.78, so the hall width shrinks to exactly 1080 and the height to
        // about 540.
        float widthParam = mHallWidth / mWidth;
        // 取宽高中较大的系数，保证完整显示座位图
        mZoomParam = heightParam > widthParam ? heightParam : widthParam;
        // 计算单个座位所占的实际宽度和高度
        mFullScreenSeatSpan = (seatSpanHeight + seatSpanWidth) / 2 / mZoomParam;
        // 计算座位之间的实际间距
        mFullScreenSeatWidthSpace = DisplayUtils.dp2pix(mContext, 5 / mZoomParam);
        // The gaps are the same 5 and 12 dp as in initSeats divided by the zoom, and the seat side
        // averages the seat image's width and height, so every seat becomes a square and the
        // layout is roughly the zoomed one shrunk by mZoomParam.
        mFullScreenSeatHeightSpace = DisplayUtils.dp2pix(mContext, 12 / mZoomParam);
        // 一个座位所占位置的实际长和宽
        mFullScreenSeatModuleWidth = mFullScreenSeatSpan + mFullScreenSeatWidthSpace;
        mFullScreenSeatModuleHeight = mFullScreenSeatSpan + mFullScreenSeatHeightSpace;
        // 计算第一个座位左上点对应的实际点
        mFullScreenDistanceY = mFullScreenSeatModuleHeight;
        // A margin of one module on each side, matching mDistanceX and mDistanceY in zoomed mode.
        mFullScreenDistanceX = mFullScreenSeatModuleWidth;
        // Exactly the view's size, so onDraw can blit it at (0, 0) with no scaling; a new bitmap
        // is made on each call.
        mFullScreenBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mFullScreenBitmap); 
        for (int i = 0; i < mSeats.length; i++) {
            // Row 0's length stands for every row because initSeats allocates the grid as a
            // rectangle; null cells are gaps with nothing drawn.
            for (int j = 0; j < mSeats[0].length; j++) {
                Seat seat = mSeats[i][j];
                if (seat != null) {
                    Paint paint = new Paint();
                    // Status "0" is gold, "2" blue, "1" grey; any other status keeps the Paint
                    // default color, which is black.
                    if ("0".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(211, 163, 13));
                    } else if ("2".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(51, 134, 243));
                    } else if ("1".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(150, 150, 150));
                    }
                    // Placement uses the seat's own row and column, which equal i and j because
                    // initSeats stores each seat at mSeats[row][column].
                    canvas.drawRect(mFullScreenDistanceX + seat.getColumn() * mFullScreenSeatModuleWidth, mFullScreenDistanceY + seat.getRow()
                            * mFullScreenSeatModuleHeight, mFullScreenDistanceX + seat.getColumn() * mFullScreenSeatModuleWidth + mFullScreenSeatSpan, mFullScreenDistanceY
                            + seat.getRow() * mFullScreenSeatModuleHeight + mFullScreenSeatSpan, paint);
                }
            }
        }
    }

    /**
     * 初始化缓存
     */
    private void initBufferBitmap() {
        // The buffer is the view's size plus mBufferSpan on each side, so the screen window can
        // move that far before a rebuild is needed.
        mBufferBitmap = createInitBuffer();
        Canvas canvas = new Canvas(mBufferBitmap);
        // Only rows and columns that overlap the buffer rectangle are visited; the returned bounds
        // are inclusive.
        RowColumnNum rowColumnNum = computeSeatsParams(mBufferLeftTopX, mBufferLeftTopY, getBufferWidth(),
                getBufferHeight());
        // 根据位图偏移量计算绘图起点
        for (int i = rowColumnNum.getRowStart(); i <= rowColumnNum.getRowEnd(); i++) {
            for (int j = rowColumnNum.columnStart; j <= rowColumnNum.getColumnEnd(); j++) {
                Seat seat = mSeats[i][j];
                if (seat != null) {
                    Paint paint = new Paint();
                    // Seat position in hall coordinates minus the buffer origin gives buffer-local
                    // pixels; e.g. column 3 with module width 60, margin 60 and buffer left 120
                    // lands at 60 + 180 - 120 = 120.
                    RectF seatDRect = new RectF(mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX, mDistanceY + seat.getRow()
                            * seatModuleHeightSpan - mBufferLeftTopY, mDistanceX + seat.getColumn() * seatModuleWidthSpan + seatSpanWidth - mBufferLeftTopX, 
                            mDistanceY + seat.getRow() * seatModuleHeightSpan + seatSpanHeight - mBufferLeftTopY);
                    // The color set in each branch does not affect the drawn image; it colors the
                    // label text drawn below.
                    if ("0".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(211, 163, 13));
                        canvas.drawBitmap(mAvailSeatBitmap, null, seatDRect, null);
                    } else if ("2".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(51, 134, 243));
                        canvas.drawBitmap(mBookedSeatBitmap, null, seatDRect, null);
                    } else if ("1".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(150, 150, 150));
                        canvas.drawBitmap(mSoldSeatBitmap, null, seatDRect, null);
                    }
                    paint.setTextSize(seatTextSize);
                    // The label's baseline sits seatTextOffset below the seat's top, i.e. 10 dp
                    // under the bottom of the seat image, starting at the seat's left edge.
                    canvas.drawText(seat.getRowName() + ":" + seat.getColName(), mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX,
                            mDistanceY + seat.getRow() * seatModuleHeightSpan + seatTextOffset - mBufferLeftTopY, paint);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        if (init) {
            if (isFullScreenMode) {
                canvas.drawBitmap(mFullScreenBitmap, 0, 0, null);
            } else if (mBufferBitmap != null) {
                // Shares the view's monitor with drags, seat redraws and the buffer swap in run(),
                // so the two origins and the bitmap are read as one consistent set.
                synchronized (this) {
                    Rect src = new Rect(mScreenLeftTopX - mBufferLeftTopX, mScreenLeftTopY - mBufferLeftTopY, 
                            mScreenLeftTopX - mBufferLeftTopX + mWidth, mScreenLeftTopY - mBufferLeftTopY + mHeight);
                    Rect des = new Rect(0, 0, mWidth, mHeight);
                    canvas.drawBitmap(mBufferBitmap, src, des, null);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates to View; the measured size it stores is what initSeats copies into mWidth and
        // mHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 释放资源
     */
    public void onFinish() {
        // Meant as the last call on the view: it recycles the buffer, the full-screen bitmap and
        // the three zoomed seat images, which the drawing code then can no longer use.
        if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
            mBufferBitmap.recycle();
        }
        
        if (mFullScreenBitmap != null && !mFullScreenBitmap.isRecycled()) {
            mFullScreenBitmap.recycle();
        }
        if (mAvailSeatBitmap != null && !mAvailSeatBitmap.isRecycled()) {
            mAvailSeatBitmap.recycle();
        }
        if (mBookedSeatBitmap != null && !mBookedSeatBitmap.isRecycled()) {
            mBookedSeatBitmap.recycle();
        }

        if (mSoldSeatBitmap != null && !mSoldSeatBitmap.isRecycled()) {
            mSoldSeatBitmap.recycle();
        }
        // Makes the refresh thread's loop exit on its next check.
        isFinish = true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true in both modes so the view keeps receiving the rest of each gesture.
        int action = event.getAction();
        if (!isFullScreenMode) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按下时获取初始横坐标点和纵坐标点
                    mClickPointX = event.getX();
                    mClickPointY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up event within 7 px of the down point on both axes; down at
                    // (100, 100) and up at (105, 94) differ by -5 and 6, so handleOnClick runs.
                    if (mClickPointX - event.getX() < 7 && mClickPointX - event.getX() > -7 && mClickPointY - event.getY() < 7 && mClickPointY - event.getY() > -7) {
                        handleOnClick();
                    }
                    // Zero marks "no previous point" for the next drag.
                    mTouchPointX = 0;
                    mTouchPointY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 获取所有轨迹
                    int N = event.getHistorySize();
                    for (int i = 0; i < N; i++) {
                        float curX = event.getHistoricalX(0, i);
                        float curY = event.getHistoricalY(0, i);
                        // 第一次，初始化
                        if (mTouchPointX == 0 && mTouchPointY == 0) {
                            mTouchPointX = curX;
                            mTouchPointY = curY;
                        } else {
                            float movementX = curX - mTouchPointX;
                            float movementY = curY - mTouchPointY;
                            // 保存前一个点
                            mTouchPointX = curX;
                            mTouchPointY = curY;
                            // 画出下一个图片，动态初始化缓冲图
                            synchronized (this) {
                                // Runs under the view's monitor so the screen origin never changes
                                // while onDraw or a buffer swap is using it.
                                drawOffsetImage(movementX, movementY);
                            }
                        }
                    }
                    break;
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mClickPointX = event.getX();
                    mClickPointY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Full-screen taps allow 10 px of drift, and moves in this mode are ignored.
                    if (mClickPointX - event.getX() < 10 && mClickPointX - event.getX() > -10 && mClickPointY - event.getY() < 10 && mClickPointY - event.getY() > -10) {
                        handleOnFullScreenClick();
                    }
                    mTouchPointX = 0;
                    mTouchPointY = 0;
                    break;
            }
        }
        return true;
    }

    /**
     * 处理全屏模式下点击屏幕事件
     */
    private void handleOnFullScreenClick() {
        // 根据点击点计算相应位图位置
        float screenY = mClickPointY * mZoomParam;
        // Scaling by the zoom turns a full-screen tap into hall coordinates; with zoom 2.5 a tap
        // at x = 400 becomes 1000.
        float screenX = mClickPointX * mZoomParam;
        // Five vertical cases: the screen window reaches past the bottom (both pinned to the
        // bottom, floored at 0); only the buffer would (buffer pinned, screen centered); the
        // window reaches above the top (both at 0); only the buffer would (buffer at 0, screen
        // centered); otherwise both centered on the point.
        if (mHeight / 2 + screenY > mHallHeight) {
            mBufferLeftTopY = (int) (mHallHeight - getBufferHeight() < 0 ? 0 : mHallHeight - getBufferHeight());
            mScreenLeftTopY = (int) (mHallHeight - mHeight < 0 ? 0 : mHallHeight - mHeight);
        } else if (getBufferHeight() / 2 + screenY > mHallHeight) {
            mBufferLeftTopY = (int) (mHallHeight - getBufferHeight() < 0 ? 0 : mHallHeight - getBufferHeight());
            mScreenLeftTopY = (int) (screenY - mHeight / 2);
        } else if (screenY - mHeight / 2 < 0) {
            mBufferLeftTopY = 0;
            mScreenLeftTopY = 0;
        } else if (screenY - getBufferHeight() / 2 < 0) {
            mBufferLeftTopY = 0;
            mScreenLeftTopY = (int) (screenY - mHeight / 2);
        } else {
            mScreenLeftTopY = (int) (screenY - mHeight / 2);
            mBufferLeftTopY = (int) (screenY - getBufferHeight() / 2);
        }
        // Same cases horizontally. Example: hall 3000, view 1080, buffer 1480, x = 1000 hits none
        // of the edge cases, so the screen left is 460 and the buffer left 260, a 200 px margin on
        // both sides.
        if (mWidth / 2 + screenX > mHallWidth) {
            mBufferLeftTopX = (int) (mHallWidth - getBufferWidth() < 0 ? 0 : mHallWidth - getBufferWidth());
            mScreenLeftTopX = (int) (mHallWidth - mWidth < 0 ? 0 : mHallWidth - mWidth);
        } else if (getBufferWidth() / 2 + screenX > mHallWidth) {
            mBufferLeftTopX = (int) (mHallWidth - getBufferWidth() < 0 ? 0 : mHallWidth - getBufferWidth());
            mScreenLeftTopX = (int) (screenX - mWidth / 2);
        } else if (screenX - mWidth / 2 < 0) {
            mBufferLeftTopX = 0;
            mScreenLeftTopX = 0;
        } else if (screenX - getBufferWidth() / 2 < 0) {
            mBufferLeftTopX = 0;
            mScreenLeftTopX = (int) (screenX - mWidth / 2);
        } else {
            mScreenLeftTopX = (int) (screenX - mWidth / 2);
            mBufferLeftTopX = (int) (screenX - getBufferWidth() / 2);
        }
        if (mBufferBitmap != null) {
            // Recycling before replacement is possible because the mode is still full-screen here,
            // so onDraw is not reading the buffer.
            mBufferBitmap.recycle();
        }
        mBufferBitmap = createInitBuffer();
        Canvas canvas = new Canvas(mBufferBitmap);
        // Same drawing as initBufferBitmap, at the origin chosen above.
        RowColumnNum rowColumnNum = computeSeatsParams(mBufferLeftTopX, mBufferLeftTopY, getBufferWidth(), getBufferHeight());
        for (int i = rowColumnNum.getRowStart(); i <= rowColumnNum.getRowEnd(); i++) {
            for (int j = rowColumnNum.getColumnStart(); j <= rowColumnNum.getColumnEnd(); j++) {
                Seat seat = mSeats[i][j];
                if (seat != null) {
                    Paint paint = new Paint();
                    RectF seatDRect = new RectF(
                            mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX,
                            mDistanceY + seat.getRow() * seatModuleHeightSpan - mBufferLeftTopY,
                            mDistanceX + seat.getColumn() * seatModuleWidthSpan + seatSpanWidth - mBufferLeftTopX,
                            mDistanceY + seat.getRow() * seatModuleHeightSpan + seatSpanHeight - mBufferLeftTopY
                    );
                    if ("0".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(211, 163, 13));
                        canvas.drawBitmap(mAvailSeatBitmap, null, seatDRect,null);
                    } else if ("2".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(51, 134, 243));
                        canvas.drawBitmap(mBookedSeatBitmap, null, seatDRect,null);
                    } else if ("1".equals(seat.getStatus())) {
                        paint.setColor(Color.rgb(150, 150, 150));
                        canvas.drawBitmap(mSoldSeatBitmap, null, seatDRect, null);
                    } 
                    paint.setTextSize(seatTextSize);
                    canvas.drawText(seat.getRowName() + ":" + seat.getColName(), mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX,
                                                                                 mDistanceY + seat.getRow() * seatModuleHeightSpan + seatTextOffset - mBufferLeftTopY, paint);
                }
            }
        }
        // Reports the new left/center/right position through the handler.
        updateScreenBitmap();
        // The mode flips only once the buffer is fully drawn, so onDraw never shows zoomed mode
        // from a half-built buffer.
        this.isFullScreenMode = false;
        this.mModeChangeListener.onModeChange(isFullScreenMode);
        // The refresh thread from any earlier zoomed session ended when full-screen mode began, so
        // a new one is started.
        new Thread(refreshRunnable).start();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Delegates to View unchanged.
        return super.onTrackballEvent(event);
    }

    /**
     * 初始化选座图（分行参数 分列参数 用户可选区域计算）
     */
    public void initSeats() {
        // 获取可选座位图的实际大小
        seatSpanWidth = mAvailSeatBitmap.getWidth();
        // The available-seat image's pixel size is the seat size for zoomed drawing and hit
        // testing.
        seatSpanHeight = mAvailSeatBitmap.getHeight();
        // 根据不同的机器密度转换座位间间距
        seatWidthSpace = DisplayUtils.dp2pix(mContext, 5);
        seatHeightSpace = DisplayUtils.dp2pix(mContext, 12);
        // 一个座位所占的宽和高，包括间距
        seatModuleWidthSpan = seatSpanWidth + seatWidthSpace;
        seatModuleHeightSpan = seatSpanHeight + seatHeightSpace;
        // The label baseline goes 10 dp below the bottom of the seat image.
        seatTextOffset = seatSpanHeight + DisplayUtils.dp2pix(mContext, 10);
        seatTextSize = DisplayUtils.dp2pix(mContext, 12);
        // The margin before the first seat is one full module, horizontally and vertically.
        mDistanceX = seatModuleWidthSpan;
        mDistanceY = seatModuleHeightSpan;
        // Both values come from the row height: the buffer overhangs the screen by two row modules
        // per side, and a rebuild moves the buffer by one, on either axis.
        mBufferSpan = seatModuleHeightSpan * 2;
        mUpdateBufferSpan = seatModuleHeightSpan * 1;
        mRowLines = new ArrayList<RowLine>();
        mColumnLine = new ArrayList<ColumnLine>();
        // 初始化座位数组
        mSeats = new Seat[Integer.parseInt(mSection.getMaxRowNum()) + 1][Integer.parseInt(mSection.getMaxColNum()) + 1];
        List<Seat> seats = mSection.getSeats();
        for (Seat seat : seats) {
            // A later seat with the same row and column replaces the earlier one in the grid.
            mSeats[seat.getRow()][seat.getColumn()] = seat;
            // Each seat keeps its absolute rectangle in hall coordinates, which Seat.isHitted
            // tests against in isSeatHitted.
            seat.setLeft(mDistanceX + seat.getColumn() * seatModuleWidthSpan);
            seat.setTop(mDistanceY + seat.getRow() * seatModuleHeightSpan);
            seat.setWidth(seatSpanWidth);
            seat.setHeight(seatSpanHeight);
        }
        // 计算完整座位图尺寸
        mHallWidth = mDistanceX + mSeats[0].length * seatModuleWidthSpan - seatWidthSpace + mDistanceX;
        // Margin, every module, minus the last gap, plus the margin again: 20 columns of 45 px
        // seats with 15 px gaps and a 60 px margin give 60 + 1200 - 15 + 60 = 1305.
        mHallHeight = mDistanceY + mSeats.length * seatModuleHeightSpan - seatHeightSpace + mDistanceY;
        isFinish = false;
        // Must run after measurement; a zero height or width makes the zoom in
        // initFullScreenBitmap infinite and Bitmap.createBitmap reject the size.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        for (int i = 0; i < mSeats.length; i++) {
            // One line per grid row, at the row's top and as tall as the seat image (gap
            // excluded), in grid order; isSeatHitted uses the list index as the row index.
            RowLine rowLine = new RowLine(mDistanceY + i * seatModuleHeightSpan, seatSpanHeight);
            mRowLines.add(rowLine);
        }
        for (int j = 0; j < mSeats[0].length; j++) {
            // One line per grid column; getColEndNum uses the last one to cap column ranges.
            ColumnLine colLine = new ColumnLine(mDistanceX + j * seatModuleWidthSpan, seatSpanWidth);
            mColumnLine.add(colLine);
        }
        
        // 初始化控件，默认先展示全屏
        this.isFullScreenMode = true;
        // The view opens in full-screen mode, and its bitmap is ready before the invalidate
        // requests the first draw.
        init = true;
        initFullScreenBitmap();
        invalidate();
    }

    /**
     * 根据缓存位图，偏移量绘图，改变屏幕位置
     *
     * @param x
     * @param y
     */
    private void drawOffsetImage(float x, float y) {
        // Dragging the finger right (positive x) moves the window left over the hall.
        float tempX = mScreenLeftTopX - x;
        float tempY = mScreenLeftTopY - y;
        // Each axis moves only if the whole screen stays inside the buffer: with buffer left 100,
        // buffer width 1480 and view width 1080, tempX must lie in [100, 500].
        if (tempX >= mBufferLeftTopX && mWidth + tempX <= mBufferLeftTopX + getBufferWidth()) {
            mScreenLeftTopX = (int) tempX;
        }
        if (tempY >= mBufferLeftTopY && mHeight + tempY <= mBufferLeftTopY + getBufferHeight()) {
            mScreenLeftTopY = (int) tempY;
        }
        // 判断当前拖动到的位置是否需要调整实际缓存位图
        if (tempX != mScreenLeftTopX - x || tempY != mScreenLeftTopY - y) {
            // With a 3000 px hall, a left edge under 1200 reports 1, between 1200 and 1800 reports
            // 0, over 1800 reports -1; exactly 1200 or 1800 reports nothing. This call goes
            // straight to the listener on the touch thread.
            if (mScreenLeftTopX > mHallWidth * 2 / 5 && mScreenLeftTopX < mHallWidth * 3 / 5) {
                mScreenPosListener.onScreenPosChange(0);
            } else if (mScreenLeftTopX < mHallWidth * 2 / 5) {
                mScreenPosListener.onScreenPosChange(1);
            } else if (mScreenLeftTopX > mHallWidth * 3 / 5) {
                mScreenPosListener.onScreenPosChange(-1);
            }
            // At most one rebuild thread runs at a time; drags during a rebuild just move inside
            // the current buffer.
            if (!isUpdating) {
                judgeUpdateBuffer(mScreenLeftTopX, mScreenLeftTopY);
            }
        }
    }

    /**
     * 实时改变选座屏幕位置指示，发送异步消息
     */
    private void updateScreenBitmap() {

        // The same left/center/right rule as in drawOffsetImage, but posted through the handler so
        // callers on background threads can use it.
        if (mScreenLeftTopX > mHallWidth * 2 / 5 && mScreenLeftTopX < mHallWidth * 3 / 5) {
            handler.sendMessage(Message.obtain(handler, 0));
        } else if (mScreenLeftTopX < mHallWidth * 2 / 5) {
            handler.sendMessage(Message.obtain(handler, 1));
        } else if (mScreenLeftTopX > mHallWidth * 3 / 5) {
            handler.sendMessage(Message.obtain(handler, -1));
        }
    }

    /**
     * 更新缓存位图
     *
     * @param updateBitmap 新的缓存位图
     */
    private void updateBufferBitmap(Bitmap updateBitmap) {
        // Callers hold the view's monitor so the bitmap and its origin change together.
        mBufferBitmap = updateBitmap;
    }

    /**
     * 更新位图
     */
    @Override
    public void run() {
        // Works from the screen origin saved by judgeUpdateBuffer; if neither axis needs to move,
        // the origin stays the same and nothing is redrawn.
        float updateBufferTopLeftX = mBufferLeftTopX;
        float updateBufferTopLeftY = mBufferLeftTopY;
        // Horizontally, the buffer moves left by one step when the screen is within a step of its
        // left edge and the buffer is not already at 0 (floored at 0). Otherwise it moves right
        // when near the right edge and the hall continues, capped at hall width minus buffer
        // width. Example: step 100, buffer left 260, screen left 340 gives 80 ≤ 100, so the new
        // buffer left is 160.
        if (mUpdateScreenLeftTopX - mBufferLeftTopX <= mUpdateBufferSpan && mBufferLeftTopX > 0) {
            if (mBufferLeftTopX - mUpdateBufferSpan < 0) {
                updateBufferTopLeftX = 0;
            } else {
                updateBufferTopLeftX = mBufferLeftTopX - mUpdateBufferSpan;
            }
        } else if (mBufferLeftTopX + getBufferWidth() - (mUpdateScreenLeftTopX + mWidth) <= mUpdateBufferSpan && mBufferLeftTopX + 
        		getBufferWidth() < mHallWidth) {
            if (mBufferLeftTopX + getBufferWidth() + mUpdateBufferSpan > mHallWidth) {
                updateBufferTopLeftX = mHallWidth - getBufferWidth();
            } else {
                updateBufferTopLeftX = mBufferLeftTopX + mUpdateBufferSpan;
            }
        }

        // Vertically the same rule, against the top, the bottom and the hall height.
        if (mUpdateScreenLeftTopY - mBufferLeftTopY <= mUpdateBufferSpan && mBufferLeftTopY > 0) {
            if (mBufferLeftTopY - mUpdateBufferSpan < 0) {
                updateBufferTopLeftY = 0;
            } else {
                updateBufferTopLeftY = mBufferLeftTopY - mUpdateBufferSpan;
            }
        } else if (mBufferLeftTopY + getBufferHeight() - (mUpdateScreenLeftTopY + mHeight) <= mUpdateBufferSpan && mBufferLeftTopY + 
        		getBufferHeight() < mHallHeight) {
            if (mBufferLeftTopY + getBufferHeight() + mUpdateBufferSpan > mHallHeight) {
                updateBufferTopLeftY = mHallHeight - getBufferHeight();
            } else {
                updateBufferTopLeftY = mBufferLeftTopY + mUpdateBufferSpan;
            }
        }
        if (updateBufferTopLeftX != mBufferLeftTopX || updateBufferTopLeftY != mBufferLeftTopY) {
            // The new buffer is drawn without holding the lock, so onDraw keeps showing the old
            // one during the redraw.
            Bitmap tempBufferBitmap = createInitBuffer();
            Canvas canvas = new Canvas(tempBufferBitmap);
            RowColumnNum rowColumnNum = computeSeatsParams(updateBufferTopLeftX, updateBufferTopLeftY, getBufferWidth(), getBufferHeight());
            for (int i = rowColumnNum.getRowStart(); i <= rowColumnNum.getRowEnd(); i++) {
                for (int j = rowColumnNum.getColumnStart(); j <= rowColumnNum.getColumnEnd(); j++) {
                    Seat seat = mSeats[i][j];
                    if (seat != null) {
                        Paint paint = new Paint();
                        RectF seatDRect = new RectF(
                                                    mDistanceX + seat.getColumn() * seatModuleWidthSpan - updateBufferTopLeftX, 
                                                    mDistanceY + seat.getRow() * seatModuleHeightSpan - updateBufferTopLeftY,
                                                    mDistanceX + seat.getColumn() * seatModuleWidthSpan + seatSpanWidth - updateBufferTopLeftX,
                                                    mDistanceY + seat.getRow() * seatModuleHeightSpan + seatSpanHeight - updateBufferTopLeftY);
                        if ("0".equals(seat.getStatus())) {
                            paint.setColor(Color.rgb(211, 163, 13));
                            canvas.drawBitmap(mAvailSeatBitmap, null, seatDRect, null);
                        } else if ("2".equals(seat.getStatus())) {
                            paint.setColor(Color.rgb(51, 134, 243));
                            canvas.drawBitmap(mBookedSeatBitmap, null, seatDRect, null);
                        } else if ("1".equals(seat.getStatus())) {
                            paint.setColor(Color.rgb(150, 150, 150));
                            canvas.drawBitmap(mSoldSeatBitmap, null, seatDRect, null);
                        }
                        paint.setTextSize(seatTextSize);
                        canvas.drawText(seat.getRowName() + ":" + seat.getColName(), mDistanceX + seat.getColumn() * seatModuleWidthSpan - updateBufferTopLeftX, 
                                        mDistanceY + seat.getRow() * seatModuleHeightSpan + seatTextOffset - updateBufferTopLeftY, paint);
                    }
                }
            }
            synchronized (this) {
                // The new origin and bitmap are installed under the lock so onDraw never pairs one
                // with the other's old value.
                updateBufferByOffset(updateBufferTopLeftX, updateBufferTopLeftY, tempBufferBitmap);
            }
        }
        // Cleared on every path, including when nothing moved, so the next drag can start another
        // rebuild.
        isUpdating = false;
    }

    /**
     * 点击事件的处理
     */
    private void handleOnClick() {
        // 获取点击处的x，y坐标点
        obtainClickPoint();
        // 判断该点击点是否点中某一座位
        if (isSeatHitted()) {
            // false marks the change as the user's tap, which is handed to the click listener.
            changeSeatStatus(mClickSeat, false);
        }
    }

    /**
     * 获取每次点击的实际点坐标
     */
    private void obtainClickPoint() {
        // Adding the screen origin turns view coordinates into hall coordinates, the frame the
        // seats' stored rectangles use.
        mClickX = mScreenLeftTopX + mClickPointX;
        mClickY = mScreenLeftTopY + mClickPointY;
    }

    /**
     * 根据点击点的坐标信息，判断点击到了哪个座位(非全屏模式)
     *
     * @return true点击到座位
     */
    private boolean isSeatHitted() {
        // Three stages: a bounding-box check, then the row whose RowLine contains the y, then a
        // scan of that row for the seat whose own rectangle contains the point. Points in the gaps
        // between rows or seats fail. mClickSeat changes only on a hit.
        boolean isHitted = false;
        // 先判断是否在座位范围内
        if (isInSeatArea(mClickX, mClickY)) {
            // 定位具体是哪一行(加快定位速度，在一行中定位所点击区域)
            int row = -1;
            int i;
            for (i = 0; i < mRowLines.size(); i++) {
                RowLine rowLine = mRowLines.get(i);
                if (rowLine.isInRow(mClickY)) {
                    row = i;
                    break;
                }
            }
            if (row != -1) {
                // 在点击的行中继续定位具体座位
                for (i = 0; i < mSeats[row].length; i++) {
                    Seat seat = mSeats[row][i];
                    if (seat != null && seat.isHitted(mClickX, mClickY)) {
                        isHitted = true;
                        mClickSeat = seat;
                        break;
                    }
                }
            }
        }
        return isHitted;
    }

    /**
     * 改变座位状态
     *
     * @param seat    执行操作的目标座位
     * @param isOut true为外部触发取消选座，false为内部用户个人行为触发取消或选中操作
     */
    public void changeSeatStatus(Seat seat, boolean isOut) {
        // With isOut the seat is forced back to status "0" and redrawn. Otherwise the listener
        // handles the click and may change the status, and the seat is redrawn with whatever
        // status it then has. Both paths draw into mBufferBitmap, so zoomed mode must have been
        // entered once.
        if (isOut) {
            seat.setStatus("0");
            updateBufferBySeatStatus(seat);
        } else {
            // 由监听器处理选座后，重绘该座位
            mListener.onSeatClick(seat);
            updateBufferBySeatStatus(seat);
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 点击座位监听器
     */
    public void setListener(OnSeatClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置屏幕所在位置指示
     *
     * @param listener 屏幕位置监听器
     */
    public void setScreenPosListener(OnScreenPosListener listener) {
        this.mScreenPosListener = listener;
    }

    /**
     * 设置切换模式
     *
     * @param isFullMode false为非全屏模式，true为全屏模式
     */
    public void setMode(boolean isFullMode) {
        // The flag changes first, so onDraw switches at once: to the previous full-screen bitmap
        // until the rebuild ends, or to the existing buffer in zoomed mode.
        isFullScreenMode = isFullMode;
        if (isFullMode) {
            AsyncTask<Void, Void, Void> loadFullScreenTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Rebuilt each time, so seat statuses changed since the last build appear.
                    initFullScreenBitmap();
                    return null;
                }
                
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    invalidate();
                    // The whole hall is visible, so the position is reported as center.
                    mScreenPosListener.onScreenPosChange(0);
                }
            };
            loadFullScreenTask.execute();
        } else {
            AsyncTask<Void, Void, Void> loadScreenTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // 缓存尚未创建时先初始化缓存
                    if (mBufferBitmap == null) {
                    	initBufferBitmap();
                        updateScreenBitmap();
                    }
                    return null;
                }
                
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (mScreenLeftTopX > mHallWidth * 2 / 5 && mScreenLeftTopX < mHallWidth * 3 / 5) {
                        mScreenPosListener.onScreenPosChange(0);
                    } else if (mScreenLeftTopX < mHallWidth * 2 / 5) {
                        mScreenPosListener.onScreenPosChange(1);
                    } else if (mScreenLeftTopX > mHallWidth * 3 / 5) {
                        mScreenPosListener.onScreenPosChange(-1);
                    }
                    // Started after the buffer exists; the loop runs until the next switch to
                    // full-screen mode or onFinish.
                    new Thread(refreshRunnable).start();
                }
            };
            loadScreenTask.execute();
        }
    }

    /**
     * 判断点是否在座位图区域中
     *
     * @param x
     * @param y
     * @return true在座位区域内
     */
    private boolean isInSeatArea(float x, float y) {
        // The area runs from the first seat's left to the last column's right edge: 20 columns
        // give 19 * 60 + 45 = 1185 px wide.
        float areaHeight = (mSeats.length - 1) * seatModuleHeightSpan + seatSpanHeight;
        float areaWidth = (mSeats[0].length - 1) * seatModuleWidthSpan + seatSpanWidth;
        return (x > mDistanceX && x < mDistanceX + areaWidth && y > mDistanceY && y < mDistanceY + areaHeight);
    }

    /**
     * 根据偏移量更新位图
     *
     * @param offsetX
     * @param offsetY
     */
    private void updateBufferByOffset(float offsetX, float offsetY, Bitmap updateBitmap) {
        // Offsets are truncated to whole pixels.
        mBufferLeftTopX = (int) offsetX;
        mBufferLeftTopY = (int) offsetY;
        updateBufferBitmap(updateBitmap);
    }

    /**
     * 根据座位状态更新位图
     *
     * @param seat 状态改变的座位
     */
    private synchronized void updateBufferBySeatStatus(Seat seat) {
        // Synchronized on the same monitor as onDraw's block. The seat's image and label are drawn
        // again over the existing buffer pixels; a seat outside the buffer is clipped away and
        // shows its current status when a later rebuild reads it from mSeats.
        Canvas canvas = new Canvas(mBufferBitmap);
        Paint paint = new Paint();
        RectF seatDRect = new RectF(mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX, 
                                    mDistanceY + seat.getRow() * seatModuleHeightSpan - mBufferLeftTopY,
                                    mDistanceX + seat.getColumn() * seatModuleWidthSpan + seatSpanWidth - mBufferLeftTopX,
                                    mDistanceY + seat.getRow() * seatModuleHeightSpan + seatSpanHeight - mBufferLeftTopY);
        
        if ("0".equals(seat.getStatus())) {
            paint.setColor(Color.rgb(211, 163, 13));
            canvas.drawBitmap(mAvailSeatBitmap, null, seatDRect, null);
        } else if ("2".equals(seat.getStatus())) {
            paint.setColor(Color.rgb(51, 134, 243));
            canvas.drawBitmap(mBookedSeatBitmap, null, seatDRect, null);
        } else if ("1".equals(seat.getStatus())) {
            paint.setColor(Color.rgb(150, 150, 150));
            canvas.drawBitmap(mSoldSeatBitmap, null, seatDRect, null);
        }
        paint.setTextSize(seatTextSize);
        canvas.drawText(seat.getRowName() + ":" + seat.getColName(), mDistanceX + seat.getColumn() * seatModuleWidthSpan - mBufferLeftTopX, mDistanceY
                + seat.getRow() * seatModuleHeightSpan + seatTextOffset - mBufferLeftTopY, paint);
        updateScreenBitmap();
    }

    /**
     * 根据当前屏幕位置判断是否需要在后台线程更新缓存位图
     *
     * @param screenLeftTopX
     * @param screenLeftTopY
     * @return 始终返回0
     */
    private int judgeUpdateBuffer(float screenLeftTopX, float screenLeftTopY) {
        // Any edge of the buffer closer to the screen than one step (strict <) starts a thread.
        // run() uses ≤ and also checks the hall edges, so a thread may find nothing to move and
        // just clear isUpdating.
        if (screenLeftTopX - mBufferLeftTopX < mUpdateBufferSpan || mBufferLeftTopX + getBufferWidth() - (mWidth + screenLeftTopX) < mUpdateBufferSpan
                || screenLeftTopY - mBufferLeftTopY < mUpdateBufferSpan || mBufferLeftTopY + getBufferHeight() - (mHeight + screenLeftTopY) < mUpdateBufferSpan) {
            Thread updateBufferBitThread = new Thread(this);
            // The screen position and isUpdating are set before the thread starts, so run() reads
            // this snapshot and further drags cannot start a second thread.
            mUpdateScreenLeftTopX = screenLeftTopX;
            mUpdateScreenLeftTopY = screenLeftTopY;
            isUpdating = true;
            updateBufferBitThread.start();
        }
        return 0;
    }

    /**
     * 创建空的缓存位图
     *
     * @return Bitmap
     */
    private Bitmap createInitBuffer() {
        // Float sizes are truncated to whole pixels; RGB_565 has no alpha channel.
        int width = (int) getBufferWidth();
        int height = (int) getBufferHeight();
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    /**
     * 返回缓存位图宽度
     *
     * @return float
     */
    private float getBufferWidth() {
        // Example: view width 1080 with a 200 px buffer margin gives 1480.
        return mWidth + (mBufferSpan * 2);
    }

    /**
     * 返回缓存位图高度
     *
     * @return float
     */
    private float getBufferHeight() {
        return mHeight + (mBufferSpan * 2);
    }

    /**
     * 根据区域位置信息，计算绘图时需要呈现的座位行列范围
     *
     * @param left   区域左端横坐标
     * @param top    区域顶部纵坐标
     * @param width  区域宽度
     * @param height 区域高度
     * @return RowColumnNum
     */
    private RowColumnNum computeSeatsParams(float left, float top, float width, float height) {
        // Indices are inclusive: start indices are floored and clamped at 0, and end indices are
        // capped at the last row or column.
        RowColumnNum rowColumnNum = new RowColumnNum(getRowStartNum(top), getRowEndNum(top + height), 
                getColStartNum(left), getColEndNum(left + width));
        return rowColumnNum;
    }

    /**
     * 获取左列起始位置
     *
     * @param left 参数
     * @return int
     */
    private int getColStartNum(float left) {
        // Example: left 260, margin 60, module 60 gives 200 / 60 = 3.33, so column 3, which spans
        // 240 to 285 and overlaps the area.
        int num = (int) (((int) left - mDistanceX) / seatModuleWidthSpan);
        if (num < 0) {
            num = 0;
        }
        return num;
    }

    /**
     * 获取行起始位置(纵坐标参数)
     *
     * @param top 参数
     * @return int
     */
    private int getRowStartNum(float top) {
        int num = (int) (((int) top - mDistanceY) / seatModuleHeightSpan);
        if (num < 0) {
            num = 0;
        }
        return num;
    }

    /**
     * 获取右列截至位置
     *
     * @param right 参数
     * @return int
     */
    private int getColEndNum(float right) {
        ColumnLine col = mColumnLine.get(mColumnLine.size() - 1);
        // Any right edge at or past the last column's left gives the last index; otherwise it
        // floors, e.g. (700 - 60) / 60 = 10.67 gives 10.
        return right >= col.getLeft() ? (int) (mColumnLine.size() - 1) : (int) (((int)right - mDistanceX) / seatModuleWidthSpan);
    }

    /**
     * 获取行截至位置(纵坐标)
     *
     * @param bottom 参数
     * @return int
     */
    private int getRowEndNum(float bottom) {
        RowLine row = mRowLines.get(mRowLines.size() - 1);
        // Same rule as getColEndNum, using row tops and the row module height.
        return bottom >= row.getTop() ? (int) (mRowLines.size() - 1) : (int) (((int)bottom - mDistanceY) / seatModuleHeightSpan);
    }

    /**
     * 获取座位数组
     *
     * @return Seat[][]
     */
    public Seat[][] getSeatArray() {
        // Returns the field itself, null before initSeats; changes to these Seat objects appear in
        // the next buffer or full-screen redraw.
        return mSeats;
    }

    /**
     * 屏幕位置改变监听器
     *
     */
    public interface OnScreenPosListener {

        /**
         * 当前屏幕所在位置改变
         *
         * @param pos 值为1在座位图左侧，值为0在中间，值为-1在右侧
         */
        void onScreenPosChange(int pos);
    }

    /**
     * 模式改变监听器，目前只对全屏模式和非全屏模式的切换作监听
     *
     */
    public interface OnModeChangeListener {

        /**
         * 模式切换完毕的回调方法
         *
         * @param isFullScreen true为全屏，false为非全屏
         */
        void onModeChange(boolean isFullScreen);
    }

    /**
     * 座位点击事件的监听器
     *
     */
    public interface OnSeatClickListener {

        /**
         * 点击座位的回调函数
         *
         * @param seat 被点击的座位
         */
        public void onSeatClick(Seat seat);

        /**
         * 是否超出选座规则限制
         *
         * @return boolean
         */
        public boolean getPickSeatOutOfRule();
    }

    /**
     * 各行分割线
     *
     */
    class RowLine {

        /**
         * top is the row's top in hall coordinates and height the seat image height, leaving out
         * the gap below.
         */
        public RowLine(float top, float height) {
            this.top = top;
            this.height = height;
        }

        /**
         * 分割线的纵坐标值
         */
        private float top = -1;
        /**
         * 分割线的实际高度
         */
        private float height = -1;

        /**
         * 获取分割线纵坐标
         *
         * @return float
         */
        public float getTop() {
            return top;
        }

        /**
         * 获取分割线高度
         *
         * @return float
         */
        public float getHeight() {
            return height;
        }

        /**
         * 点是否在所在行中
         *
         * @param y 纵坐标参数
         * @return boolean
         */
        public boolean isInRow(float y) {
            // Strict bounds: a y on either edge or in the gap between rows is in no row.
            return (y > top && y < top + height) ? true : false;
        }
    }

    /**
     *     各列分割线
     *
     */
    class ColumnLine {

        /**
         * left is the column's left in hall coordinates and width the seat image width.
         */
        public ColumnLine(float left, float width) {
            this.left = left;
            this.width = width;
        }

        /**
         * 分割线的横坐标值
         */
        private float left = -1;
        /**
         * 分割线的实际宽度
         */
        private float width = -1;

        /**
         * 获取分割线横坐标
         *
         * @return float
         */
        public float getLeft() {
            return left;
        }

        /**
         * 获取分割线宽度
         *
         * @return float
         */
        public float getWidth() {
            return width;
        }

        /**
         * 点是否在所在列中
         *
         * @param y 横坐标参数
         * @return boolean
         */
        public boolean isInRow(float y) {
            // Tests the given value as an x against this column's span, with the same strict
            // bounds as RowLine.
            return (y > left && y < left + width) ? true : false;
        }
    }

    /**
     * 绘制范围内的行列下标
     *
     */
    class RowColumnNum {

        /**
         * Holds inclusive start and end indices for rows and columns, as computeSeatsParams
         * produces them.
         */
        public RowColumnNum(int rowStart, int rowEnd, int columnStart, int columnEnd) {
            super();
            this.rowStart = rowStart;
            this.rowEnd = rowEnd;
            this.columnStart = columnStart;
            this.columnEnd = columnEnd;
        }

        /**
         * 行起始下标
         */
        private int rowStart = -1;
        /**
         * 行截至下标
         */
        private int rowEnd = -1;
        /**
         * 列起始下标
         */
        private int columnStart = -1;
        /**
         * 列截至下标
         */
        private int columnEnd = -1;

        /**
         * 获取行起始下标
         *
         * @return int
         */
        public int getRowStart() {
            return rowStart;
        }

        /**
         * 获取行截至下标
         *
         * @return int
         */
        public int getRowEnd() {
            return rowEnd;
        }

        /**
         * 获取列起始下标
         *
         * @return int
         */
        public int getColumnStart() {
            return columnStart;
        }

        /**
         * 获取列截至下标
         *
         * @return int
         */
        public int getColumnEnd() {
            return columnEnd;
        }
    }
}
