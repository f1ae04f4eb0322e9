/*
 * Lets a user pick up to four seats for one showing, checks the choice against seating rules, and
 * sends it as an order. Show details arrive as intent extras written by launch; onCreate reads
 * them, builds the views and requests the seat map, whose answer comes back through
 * onHttpDownLoadDone and fills the seat view. Seat taps go to onSeatClick, which keeps
 * mSelectedSeats sorted by column. The confirm button runs validateSeat and then, after a phone
 * number is entered, lockSeat. The seat-map, lock and unlock requests share one callback and are
 * told apart by their stored task ids, while isLoading blocks clicks until an answer arrives.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.Seat;
import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.param.MFLockSeatParams;
import cn.jalvetix.moviefinder.model.param.MFSeatParams;
import cn.jalvetix.moviefinder.model.param.MFUnlockSeatParams;
import cn.jalvetix.moviefinder.model.parser.MFUnlockSeatParser;
import cn.jalvetix.moviefinder.model.parser.adapter.OrderAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PlayInformationAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.SeatAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UnlockSeatAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.OrderService;
import cn.jalvetix.moviefinder.service.SeatService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.widget.SeatPickerView;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xml.sax.SAXException;

public class SeatPickerActivity extends Activity implements
		SeatPickerView.OnSeatClickListener, View.OnClickListener,
		NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener,
		SeatPickerView.OnModeChangeListener, SeatPickerView.OnScreenPosListener {
	/**
	 * Request code that onActivityResult reacts to by asking the server to release the seats of
	 * the order held in oid.
	 */
	public static final int TAG_REQ_CODE = 1000;

	public static final String TAG_HALLNAME = "HallNum";

	public static final String TAG_DARENPRICE = "DarenPrice";

	public static final String TAG_TID = "tid";

	public static final String TAG_HID = "hid";

	public static final String TAG_MID = "mid";

	public static final String TAG_PID = "pid";

	public static final String TAG_MOVIEDIME = "MovieDimensional";

	public static final String TAG_THEATERPRICE = "TheaterPrice";

	public static final String TAG_IMAX = "IMAX";

	public static final String TAG_PLAY_TIME = "play_time";

	public static final String TAG_PLAY_DATE = "play_date";

	private TextView mDarenPrice;

	private TextView mTheaterprice;

	private TextView movieHillInfor;

	private String mMovieName;

	private String mTheaterId;

	private TextView mSeatHeadTitle;

	private Button mSeatPickerHeadButton;

	private TextView mSeatListView = null;

	private SeatPickerView mSeatPickerView;

	private SeatAdapter adapter;

	private Button confirmSeats;

	private TextView seatNo1;

	private TextView seatNo2;

	private TextView seatNo3;

	private TextView seatNo4;

	private View loadingView;

	private Button mSeatMode;

	private View theaterPriceView;

	/**
	 * Seats the user has picked, at most four, kept sorted by column so that index 0 is the
	 * leftmost seat and the last index the rightmost; the validation checks rely on this order.
	 */
	private List<Seat> mSelectedSeats = new ArrayList<Seat>();

	private OrderService orderService;

	private MovieFinderApp mApp;

	private String mSeatInfo;

	private String mTheaterName;

	/**
	 * Ids of the running network tasks, -1 until a request is made; onHttpDownLoadDone and
	 * onDataParse compare the incoming id against these to know which answer arrived.
	 */
	private int mGetSeatInformationTaskId = -1;

	private int mLockSeatTaskId = -1;

	private int mUnlockSeatTaskId = -1;

	/**
	 * While true, onClick ignores every button, so no second request can start before the current
	 * answer comes back.
	 */
	private boolean isLoading = false;

	private String mPid = null;

	private SeatService seatService;

	private boolean isFullScreenMode = true;

	private int mScreenPos = 0;

	/**
	 * Set when the seat map could not be loaded; it keeps the mode button from switching the empty
	 * seat view.
	 */
	private boolean getSeatFailed = false;

	private UnlockSeatAdapter mUnlockSeatAdapter;

	private BasicSimpleService mUnlockSeatService;

	// 选出的座位是否超过4个的标志
	private boolean isOutOfSeat = true;

	/**
	 * Order id returned by a successful lock, later sent with the unlock request when control
	 * returns under TAG_REQ_CODE.
	 */
	private String oid = null;

	/**
	 * Puts every show detail into the intent as a string extra; both prices are taken from the
	 * adapter's first item, so that adapter must hold at least one entry.
	 */
	public static void launch(Activity activity,
			PlayInformationAdapter playInformationAdapter, String tid,
			String mid, String theaterName, String movieName) {
		Intent intent = new Intent(activity, SeatPickerActivity.class);
		intent.putExtra(TAG_HALLNAME, playInformationAdapter.getName());
		intent.putExtra(TAG_DARENPRICE, playInformationAdapter.get(0)
				.getPrice());
		intent.putExtra(TAG_THEATERPRICE, playInformationAdapter.get(0)
				.getTheaterPrice());
		intent.putExtra(TAG_MOVIEDIME, playInformationAdapter.getDimensional());
		intent.putExtra("TheaterName", theaterName);
		intent.putExtra("MovieName", movieName);
		intent.putExtra(TAG_TID, tid);
		intent.putExtra(TAG_MID, mid);
		intent.putExtra(TAG_PID, playInformationAdapter.getPid());
		intent.putExtra(TAG_IMAX, playInformationAdapter.getImax());
		intent.putExtra(TAG_PLAY_TIME, playInformationAdapter.getTime());
		intent.putExtra(TAG_HID, playInformationAdapter.getHid());
		intent.putExtra(TAG_PLAY_DATE, playInformationAdapter.getDate());
		activity.startActivity(intent);
	}

	/**
	 * Records an analytics event for this screen, then builds the views, and building them also
	 * starts the seat-map request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seat_picker);
		MobclickAgent.onEvent(this, "buy1");
		initializeView();
	}

	@Override
	public void onResume() {
		System.gc();
		super.onResume();
		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}
		// Puts the confirm button back to its normal background; onClick switches it to the
		// pressed background when the user confirms.
		if (confirmSeats != null)
			confirmSeats.setBackgroundResource(R.drawable.seat_select_not_confirm);
	}

	@Override
	public void onPause() {
		super.onPause();
		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}
		System.gc();
	}

	/**
	 * Builds the hall caption as "hall|dimension", adding "|" plus the IMAX text only when the
	 * IMAX extra is exactly "1".
	 */
	private void initializeDate() {
		mApp = (MovieFinderApp) getApplication();
		mPid = getIntent().getStringExtra(TAG_PID);
		if ("1".equals(getIntent().getStringExtra(TAG_IMAX))) {
			mSeatInfo = getIntent().getStringExtra(TAG_HALLNAME)
					+ "|"
					+ getIntent().getStringExtra(TAG_MOVIEDIME)
					+ "|"
					+ getText(R.string.imax);
		} else {
			mSeatInfo = getIntent().getStringExtra(TAG_HALLNAME) + "|"
					+ getIntent().getStringExtra(TAG_MOVIEDIME);
		}
		mTheaterName = getIntent().getStringExtra("TheaterName");
		mMovieName = getIntent().getStringExtra("MovieName");
		mTheaterId = getIntent().getStringExtra(TAG_TID);
	}

	/**
	 * Shows the loading view and creates the seat service once; the returned task id is what lets
	 * onHttpDownLoadDone recognise this answer.
	 */
	private void getSeatInformation(String pid) {
		showLoading();
		if (seatService == null) {
			seatService = (SeatService) ServiceFactory.instant().createService(
					16);
		}
		mGetSeatInformationTaskId = seatService.getSeatInformation(
				new MFSeatParams(pid, mApp.getUID()), this);
	}

	private void getSeatInformationFailed() {
		getSeatFailed = true;
		Toast.makeText(SeatPickerActivity.this, R.string.get_seat_fail,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fills the price and hall labels from the intent, wires the seat view's listeners and keeps
	 * it hidden until the seat map arrives, then clears the seat labels and requests the map.
	 */
	private void initializeView() {
		initializeDate();
		theaterPriceView = findViewById(R.id.theater_price_view);
		mDarenPrice = (TextView) findViewById(R.id.seat_daren_price);
		String price = getIntent().getStringExtra(TAG_DARENPRICE);
		mDarenPrice.setText(price);
		mTheaterprice = (TextView) findViewById(R.id.seat_theater_price);

		// the theater price is only shown when it is higher than the daren price
		String theaterPrice = getIntent().getStringExtra(TAG_THEATERPRICE);
		if (null != theaterPrice && !"".equals(theaterPrice)) {
			// For example a theater price of "60" against a daren price of "45" shows the theater
			// price; an equal or lower one hides it.
			if (Float.parseFloat(theaterPrice) > Float.parseFloat(price)) {
				theaterPriceView.setVisibility(View.VISIBLE);
				mTheaterprice.setText(getText(R.string.money_mark)
						+ getIntent().getStringExtra(TAG_THEATERPRICE));
			} else {
				theaterPriceView.setVisibility(View.GONE);
			}
		} else {
			theaterPriceView.setVisibility(View.GONE);
		}
		mSeatPickerView = (SeatPickerView) findViewById(R.id.seat_picker_view);
		mSeatPickerView.setListener(this);
		mSeatPickerView.setModeChangeListener(this);
		mSeatPickerView.setScreenPosListener(this);
		// Hidden here and only shown by onHttpDownLoadDone once a seat map with code "0" has been
		// handed to the view.
		mSeatPickerView.setVisibility(View.INVISIBLE);

		mSeatMode = (Button) findViewById(R.id.seat_mode_change);
		mSeatMode.setOnClickListener(this);
		if (isFullScreenMode) {
			mSeatMode.setText(getString(R.string.seat_screen));
		} else {
			mSeatMode.setText(getString(R.string.full_screen));
		}

		loadingView = findViewById(R.id.loading_view);
		movieHillInfor = (TextView) findViewById(R.id.moive_hall_desc);
		movieHillInfor.setText(mSeatInfo);
		mSeatHeadTitle = (TextView) findViewById(R.id.seat_theater_name);
		mSeatHeadTitle.setText(mTheaterName);

		confirmSeats = (Button) findViewById(R.id.confirm_seats_button);

		confirmSeats.setOnClickListener(this);
		seatNo1 = (TextView) findViewById(R.id.seat_no_1);
		seatNo2 = (TextView) findViewById(R.id.seat_no_2);
		seatNo3 = (TextView) findViewById(R.id.seat_no_3);
		seatNo4 = (TextView) findViewById(R.id.seat_no_4);

		updateSeatLiseView();
		getSeatInformation(mPid);
	}

	@Override
	public void onClick(View v) {
		// Every click is dropped while a request is running.
		if (!isLoading) {
			switch (v.getId()) {
			case R.id.seat_mode_change:
				if (!getSeatFailed) {
					modeButtonClick();
				}
				break;
			case R.id.confirm_seats_button:
				confirmSeats
						.setBackgroundResource(R.drawable.seat_select_confirm);
				confirmClick();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Turns the code from validateSeat into either the phone dialog, for 0, or a toast naming the
	 * broken rule, for 1 to 6.
	 */
	private void confirmClick() {
		int result = validateSeat();
		String resultString = "";
		switch (result) {
		case 0:
			// input phone number
			final View inputPhoneView = LayoutInflater.from(this).inflate(
					R.layout.dialog_input_phone, null);
			final EditText inputPhoneNum = (EditText) inputPhoneView
					.findViewById(R.id.user_phone_num);
			// A logged-in user gets their stored phone number filled in, but it is still checked
			// when the dialog is confirmed.
			if (mApp.getLoginState()) {
				inputPhoneNum.setText(mApp.getLoginUser().getTelephone());
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.input_phone_title);
			dialog.setView(inputPhoneView);
			dialog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String phoneNum = inputPhoneNum.getText()
									.toString().trim();
							// Only a number that StringUtils.isMoPhone accepts with 0 goes on to
							// lockSeat; anything else shows an error and nothing is sent.
							if (StringUtils.isMoPhone(phoneNum) == 0) {
								lockSeat(phoneNum);
							} else {
								Toast.makeText(SeatPickerActivity.this,
										R.string.err_wrong_phone_num,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			dialog.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// cancel
							dialog.dismiss();
						}
					});
			dialog.show();
			break;
		case 1:
			resultString = getString(R.string.no_seat_picked);
			break;
		case 2:
			resultString = getString(R.string.beyond_limit);
			break;
		case 3:
			resultString = getString(R.string.invalid_for_left);
			break;
		case 4:
			resultString = getString(R.string.invalid_for_right);
			break;
		case 5:
			resultString = getString(R.string.discontinuous);
			break;
		case 6:
			resultString = getString(R.string.not_the_same_row);
			break;
		default:
			break;
		}
		if (!resultString.equals("")) {
			Toast.makeText(SeatPickerActivity.this, resultString,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns 0 when the selection may be ordered, otherwise 1 for none picked, 2 for more than
	 * four, 6 for different rows, 5 for gaps, 3 or 4 for a bad left or right edge.
	 */
	private int validateSeat() {
		int result = 0;
		if (mSelectedSeats == null || mSelectedSeats.size() == 0) {
			result = 1;
		} else if (mSelectedSeats.size() > 4) {
			result = 2;
		} else {
			// not more than 4 seats can be bought
			if (mSelectedSeats.size() > 1) {
				if (!isInTheSameRow()) {
					// seats bought should be in the same row
					result = 6;
				} else if (!isSeatContinuous()) {
					// seats bought should be continuous
					result = 5;
				}
			}
			// The edge checks run after the row and gap checks and overwrite their result, so a 5
			// or 6 is only returned when both edges pass.
			if (!isLeftSeatValid()) {
				// check the seats on the left of the selection
				result = 3;
			} else if (!isRightSeatValid()) {
				// check the seats on the right of the selection
				result = 4;
			}
		}
		return result;
	}

	/**
	 * Compares each neighbouring pair in the list, so one differing row anywhere makes the result
	 * false.
	 */
	private boolean isInTheSameRow() {
		boolean result = true;
		for (int i = 0; i < mSelectedSeats.size() - 1; i++) {
			Seat seat1 = mSelectedSeats.get(i);
			Seat seat2 = mSelectedSeats.get(i + 1);
			int sub = Integer.parseInt(seat2.getRowNum())
					- Integer.parseInt(seat1.getRowNum());
			if (sub != 0) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Because the list is sorted by column, neighbours must differ by exactly one: columns 3, 4, 5
	 * pass, while 3, 5 fail on the difference of 2.
	 */
	private boolean isSeatContinuous() {
		boolean result = true;
		for (int i = 0; i < mSelectedSeats.size() - 1; i++) {
			Seat seat1 = mSelectedSeats.get(i);
			Seat seat2 = mSelectedSeats.get(i + 1);
			if (Integer.parseInt(seat2.getColNum())
					- Integer.parseInt(seat1.getColNum()) != 1) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Looks at the seats left of the leftmost picked seat in the grid from the seat view, using
	 * row and column numbers as array indices.
	 */
	private boolean isLeftSeatValid() {
		Seat[][] mSeats = mSeatPickerView.getSeatArray();
		Seat L1 = mSelectedSeats.get(0);
		boolean result = true;
		if (L1.getColNum().equals("0")) {
			// there is not any space on the left of L1
			result = true;
		} else if (L1.getColNum().equals("1")) {
			// When the picked seat is in column 1, only column 0 is checked: no seat there, or one
			// with status "1", passes; any other status fails.
			Seat left0 = mSeats[Integer.parseInt(L1.getRowNum())][0];
			if (left0 == null) {
				// L1 is the second seat from left
				result = true;
			} else {
				if (left0 != null) {
					if (left0.getStatus().equals("1")) {
						result = true;
					} else {
						result = false;
					}
				}
			}
		} else {
			// Example: leftmost pick in column 5; if column 4 is empty or has status "1" it
			// passes, otherwise column 3 must hold a seat with status "0" or the choice is
			// rejected.
			Seat left0 = mSeats[Integer.parseInt(L1.getRowNum())][Integer
					.parseInt(L1.getColNum()) - 1];
			if (left0 == null) {
				// no seat directly on the left of L1
				result = true;
			} else if (left0.getStatus().equals("1")) {
				result = true;
			} else {
				// check the seat two places to the left
				Seat left1 = mSeats[Integer.parseInt(L1.getRowNum())][Integer
						.parseInt(L1.getColNum()) - 2];
				if (left1 != null && left1.getStatus().equals("0")) {
					// that seat is available
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Mirror of isLeftSeatValid for the rightmost picked seat, taking the width of row 0 as the
	 * width of every row.
	 */
	private boolean isRightSeatValid() {
		Seat[][] mSeats = mSeatPickerView.getSeatArray();
		Seat R1 = mSelectedSeats.get(mSelectedSeats.size() - 1);

		boolean result = true;
		// A seat in the last column has nothing to its right, so it always passes.
		if (R1.getColNum().equals(
				Integer.toString(mSeats[0].length - 1))) {
			// there is not any space on the right of R1
			result = true;
		} else if (R1.getColNum().equals(
				Integer.toString(mSeats[0].length - 2))) {
			Seat right0 = mSeats[Integer.parseInt(R1.getRowNum())][mSeats[0].length - 1];
			if (right0 == null) {
				result = true;
			} else {
				if (right0 != null) {
					if (right0.getStatus().equals("1")) {
						result = true;
					} else {
						result = false;
					}
				}
			}
		} else {
			// Example: in a row 10 wide, a pick in column 6 passes if column 7 is empty or has
			// status "1"; otherwise column 8 must hold a seat with status "0".
			Seat right0 = mSeats[Integer.parseInt(R1.getRowNum())][Integer
					.parseInt(R1.getColNum()) + 1];
			if (right0 == null) {
				// no seat directly on the right of R1
				result = true;
			} else if (right0.getStatus().equals("1")) {
				result = true;
			} else {
				// check the seat two places to the right
				Seat right1 = mSeats[Integer.parseInt(R1.getRowNum())][Integer
						.parseInt(R1.getColNum()) + 2];
				if (right1 != null && right1.getStatus().equals("0")) {
					// that seat is available
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Flips the display mode and sets the button text to name the mode it will switch to next, the
	 * same texts onModeChange uses.
	 */
	private void modeButtonClick() {
		if (isFullScreenMode) {
			isFullScreenMode = false;
			mSeatPickerView.setMode(isFullScreenMode);
			mSeatMode.setText(getString(R.string.full_screen));
		} else {
			isFullScreenMode = true;
			mSeatPickerView.setMode(isFullScreenMode);
			mSeatMode.setText(getString(R.string.seat_screen));
		}
	}

	/**
	 * Sends the order for the current selection; adapter is set only by a successful seat-map
	 * answer, and its first section supplies the section id and unit price.
	 */
	private void lockSeat(String phoneNum) {
		showLoading();
		if (orderService == null) {
			orderService = (OrderService) ServiceFactory.instant()
					.createService(3);
		}
		int count = mSelectedSeats.size();
		String tid = getIntent().getStringExtra(TAG_TID);
		String hid = getIntent().getStringExtra(TAG_HID);
		String mid = getIntent().getStringExtra(TAG_MID);
		SeatSection section = (SeatSection) adapter.get(0);
		String priceString = "";
		if (section.getPrice() == null) {
			// A section without a price is charged at "50" per seat.
			priceString = "50";
		} else {
			priceString = section.getPrice();
		}
		float price = Float.parseFloat(priceString);
		String telOfUser = null;
		if (mApp.getLoginState()) {
			telOfUser = mApp.getLoginUser().getTelephone();
		}
		// The total is seats times unit price, for example 3 seats at 35.0 give "105.0"; the seat
		// list comes from generateSeatParam.
		mLockSeatTaskId = orderService.sendOrder(new MFLockSeatParams(mPid,
				tid, mid, hid, section.getId(), mApp.getUID(),
				generateSeatParam(), Integer.toString(count), String
						.valueOf((float) mSelectedSeats.size() * price),
				phoneNum, "0", telOfUser), this);
	}

	private void lockSeatFailed(String errorCode) {
		Toast.makeText(SeatPickerActivity.this,
				getString(R.string.lock_seat_failed) + errorCode,
				Toast.LENGTH_SHORT).show();
		return;
	}

	/**
	 * Joins each picked seat as "row:col" with "|" and drops the last "|", so two seats give
	 * "5:7|5:8".
	 */
	private String generateSeatParam() {
		String content = "";
		for (Seat seat : mSelectedSeats) {
			content += seat.getRowName() + ":" + seat.getColName() + "|";
		}
		return content.substring(0, content.length() - 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the seat view release what it holds once the screen is gone.
		mSeatPickerView.onFinish();
	}

	/**
	 * A seat with status "0" becomes "2" and joins the list while fewer than four are picked;
	 * tapping a "2" seat sets it back to "0" and removes it.
	 */
	@Override
	public void onSeatClick(Seat seat) {
		if ("0".equals(seat.getStatus())) {
			if (mSelectedSeats.size() < 4) {
				seat.setStatus("2");
				mSelectedSeats.add(seat);
				// The flag is true after a normal pick and false after a refused fifth pick; the
				// seat view reads it through getPickSeatOutOfRule.
				isOutOfSeat = true;
			} else {
				Toast.makeText(SeatPickerActivity.this, R.string.beyond_limit,
						Toast.LENGTH_SHORT).show();
				// if the number of seat picked beyond limit, false.
				isOutOfSeat = false;
			}

		} else if ("2".equals(seat.getStatus())) {
			seat.setStatus("0");
			mSelectedSeats.remove(seat);
		}
		// Re-sorted after every tap by column number only, which is the order the gap and edge
		// checks depend on.
		Collections.sort(mSelectedSeats, new Comparator<Seat>() {
			@Override
			public int compare(Seat object1, Seat object2) {
				int result = Integer.parseInt(object1.getColNum())
						- Integer.parseInt(object2.getColNum());
				return result;
			}
		});
		updateSeatLiseView();
	}

	@Override
	public boolean getPickSeatOutOfRule() {
		return isOutOfSeat;
	}

	/**
	 * Blanks all four labels first so a removed seat leaves no stale text, then fills one label
	 * per picked seat in column order.
	 */
	private void updateSeatLiseView() {
		seatNo1.setText("");
		seatNo2.setText("");
		seatNo3.setText("");
		seatNo4.setText("");
		for (int i = 0; i < mSelectedSeats.size(); i++) {
			Seat seat = mSelectedSeats.get(i);
			switch (i) {
			case 0:
				seatNo1.setText(seat.getRowName() + getText(R.string.row)
						+ seat.getColName() + getText(R.string.col));
				break;
			case 1:
				seatNo2.setText(seat.getRowName() + getText(R.string.row)
						+ seat.getColName() + getText(R.string.col));
				break;
			case 2:
				seatNo3.setText(seat.getRowName() + getText(R.string.row)
						+ seat.getColName() + getText(R.string.col));
				break;
			case 3:
				seatNo4.setText(seat.getRowName() + getText(R.string.row)
						+ seat.getColName() + getText(R.string.col));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		// Seat-map answer: the view gets the adapter only when its code is "0"; any other code or
		// a failed download marks the map as failed.
		if (taskId == mGetSeatInformationTaskId) {
			endLoading();
			if ("Success".equals(result)) {
				adapter = (SeatAdapter) seatService.getDownloadAdapterData()
						.get(0);
				if (adapter.getCode().equals("0")) {
					getSeatFailed = false;
					mSeatPickerView.setSeatAdapter(adapter);
					mSeatPickerView.setVisibility(View.VISIBLE);
					mSeatPickerView.initSeats();
					Toast.makeText(SeatPickerActivity.this,
							R.string.get_seat_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					getSeatInformationFailed();
				}
			} else {
				getSeatInformationFailed();
			}
		} else if (taskId == mLockSeatTaskId) {
			if ("Success".equals(result)) {
				OrderAdapter orderAdapter = (OrderAdapter) orderService
						.getUploadAdapterData();
				// A lock with code "0" keeps the order id for a later unlock and opens the
				// confirmation screen with the seat list, show details and saving; a missing
				// adapter is reported as "401" and a failed download as "400".
				if (orderAdapter != null && orderAdapter.getCode().equals("0")) {
					oid = orderAdapter.getOid();
					OrderConfirmationActivity
							.lanuch(this, orderAdapter, generateSeatParam(),
									getIntent()
											.getStringExtra(TAG_PLAY_TIME),
									getIntent()
											.getStringExtra(TAG_PLAY_DATE),
									mTheaterName, mMovieName, mTheaterId,
									this.saveMoney());
				} else {
					lockSeatFailed(orderAdapter == null ? "401" : orderAdapter
							.getCode());
				}
			} else {
				lockSeatFailed("400");
			}
			endLoading();
		} else if (taskId == mUnlockSeatTaskId) {
			// Unlock answer: only on "Success" with code "0" are the picked seats freed in the
			// view and the selection cleared; the adapter read here is the one onDataParse fills.
			if ("Success".equals(result)
					&& mUnlockSeatAdapter.getCode().equals("0")) {
				for (Seat seat : mSelectedSeats) {
					mSeatPickerView.changeSeatStatus(seat, true);
				}
				mSelectedSeats.clear();
				updateSeatLiseView();
			}
			endLoading();
		}
	}

	private void showLoading() {
		isLoading = true;
		loadingView.setVisibility(View.VISIBLE);
	}

	private void endLoading() {
		isLoading = false;
		loadingView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onModeChange(boolean fullMode) {
		isFullScreenMode = fullMode;
		if (fullMode) {
			mSeatMode.setText(getString(R.string.seat_screen));
		} else {
			mSeatMode.setText(getString(R.string.full_screen));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On returning with TAG_REQ_CODE, asks the server to unlock the seats of the order in oid,
		// with this activity both receiving the answer and parsing it.
		if (requestCode == TAG_REQ_CODE) {
			showLoading();
			if (mUnlockSeatService == null) {
				mUnlockSeatService = (BasicSimpleService) ServiceFactory
						.instant().createService(8);
			}
			mUnlockSeatTaskId = mUnlockSeatService.getDataFromService(
					new MFUnlockSeatParams(mApp.getUID(), oid, mPid), this,
					this);
		}
	}

	/**
	 * Only the unlock answer is parsed here, into a new UnlockSeatAdapter; "Success" is returned
	 * when parsing finishes and null when it throws or the id is another task.
	 */
	@Override
	public String onDataParse(int id, InputStream is) {
		String result = null;
		if (id == mUnlockSeatTaskId) {
			try {
				mUnlockSeatAdapter = new UnlockSeatAdapter();
				Xml.parse(is, Xml.Encoding.UTF_8, new MFUnlockSeatParser(
						mUnlockSeatAdapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void onScreenPosChange(int flag) {
	}

	// cal the price user saved
	private String saveMoney() {
		// Returns null when there is no theater price or it is not above the daren price;
		// otherwise the difference times the seat count, so 60 against 45 for two seats gives
		// "30.0".
		String result = null;
		String theaterPriceString = getIntent().getStringExtra(TAG_THEATERPRICE);
		if (theaterPriceString == null || "".equals(theaterPriceString)) {
			return result;
		}
		float darenPrice = Float.parseFloat(getIntent().getStringExtra(
				TAG_DARENPRICE));
		float theaterPrice = Float.parseFloat(theaterPriceString);
		if (darenPrice < theaterPrice) {
			result = String.valueOf((theaterPrice - darenPrice)
					* mSelectedSeats.size());
		}
		return result;
	}
}
