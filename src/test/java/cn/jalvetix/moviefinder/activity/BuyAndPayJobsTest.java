package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.OrderItem;
import cn.jalvetix.moviefinder.model.item.Seat;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.param.MFCouponParams;
import cn.jalvetix.moviefinder.model.parser.MFCouponParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.widget.SeatPickerView;

import com.dallanex.creditcard.android.CardFlow;
import com.dallanex.creditcard.android.WelcomeActivity;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Pick and lock seats, confirm and pay, buy coupons, see the orders. */
public class BuyAndPayJobsTest extends ServerTest {
    /**
     * The contact phone given in every seat-lock dialog.
     */
    private static final String PHONE = "13912345678";
    private MovieFinderApp app;

    @Before
    public void randomUid() {
        app = (MovieFinderApp) RuntimeEnvironment.getApplication();
        // Built from the clock, so each test starts under a UID no earlier test used.
        app.setUID("R" + System.nanoTime());
    }


    private static Intent next(Activity a) throws InterruptedException {
        // A one-element array lets the lambda hand out the Intent it found. getNextStartedActivity
        // removes the Intent it returns, so successive calls yield successive screens.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String toastAfter(Runnable r) throws InterruptedException {
        // Cleared first so that a toast from before cannot satisfy the wait.
        ShadowToast.reset();
        r.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seat picker of a show of Night Market at Capital Cinema tomorrow (hall 3, 6 rows of 10), in the zoomed view. */
    private SeatPickerActivity picker(int slot) throws InterruptedException {
        return picker(slot, "35", "65");
    }

    private SeatPickerActivity picker(int slot, String price, String theaterPrice) throws InterruptedException {
        // The show id is "T1-M3-1-" plus the slot, so slot 2 gives "T1-M3-1-2". The play date is
        // always tomorrow, computed from today.
        Intent i = new Intent(app, SeatPickerActivity.class).putExtra(SeatPickerActivity.TAG_PID, "T1-M3-1-" + slot)
                .putExtra(SeatPickerActivity.TAG_TID, "T1").putExtra(SeatPickerActivity.TAG_MID, "M3")
                .putExtra(SeatPickerActivity.TAG_HID, "T1-H3").putExtra(SeatPickerActivity.TAG_HALLNAME, "Hall 3")
                .putExtra(SeatPickerActivity.TAG_DARENPRICE, price).putExtra(SeatPickerActivity.TAG_THEATERPRICE, theaterPrice)
                .putExtra(SeatPickerActivity.TAG_MOVIEDIME, "2D").putExtra(SeatPickerActivity.TAG_IMAX, "0")
                .putExtra(SeatPickerActivity.TAG_PLAY_TIME, "16:00")
                .putExtra(SeatPickerActivity.TAG_PLAY_DATE, LocalDate.now().plusDays(1).toString())
                .putExtra("TheaterName", "Capital Cinema").putExtra("MovieName", "Night Market");
        SeatPickerActivity a = Robolectric.buildActivity(SeatPickerActivity.class, i).setup().get();
        View map = a.findViewById(R.id.seat_picker_view);
        // The map turns visible once the seat data has arrived.
        waitUntil(() -> map.getVisibility() == View.VISIBLE);
        // From here on AsyncTasks run on the calling thread, so the zoom switch below finishes
        // during the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.seat_mode_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Seat seat(SeatPickerActivity a, int row, int col) {
        // Indexes are zero-based, row first.
        return ((SeatPickerView) a.findViewById(R.id.seat_picker_view)).getSeatArray()[row][col];
    }

    /** Taps the seat on the zoomed map, which shows the hall from its top left corner. */
    private static void tap(SeatPickerActivity a, int row, int col) {
        Seat s = seat(a, row, col);
        View map = a.findViewById(R.id.seat_picker_view);
        // Scans columns left to right, each from the top, for the first point inside the seat. It
        // sends a down and then an up one pixel right of and below that point. A seat outside the
        // scanned 2000 by 2000 square fails the test.
        for (int x = 0; x < 2000; x++) {
            for (int y = 0; y < 2000; y++) {
                if (s.isHitted(x, y)) {
                    map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 1, y + 1, 0));
                    map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 1, y + 1, 0));
                    return;
                }
            }
        }
        fail("seat not on the map");
    }

    /** Confirms the picked seats, gives the phone and returns the confirmation screen's Intent. */
    private static Intent lock(SeatPickerActivity a) throws InterruptedException {
        // Confirming asks for a phone in a dialog before locking; the class check on the started
        // Intent shows the lock went through.
        a.findViewById(R.id.confirm_seats_button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.user_phone_num)).setText(PHONE);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent i = next(a);
        assertEquals(OrderConfirmationActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String verdict(SeatPickerActivity a) throws InterruptedException {
        // Any refusal of the picked seats shows as a toast when confirm is pressed.
        return toastAfter(() -> a.findViewById(R.id.confirm_seats_button).performClick());
    }

    @Test
    public void seatsNextToASoldEdgeSeatAreLockedAndComingBackUnlocksThem() throws Exception {
        SeatPickerActivity first = picker(2);
        // The last seat of the first row is locked by the first screen.
        tap(first, 0, 9);
        Intent confirm = lock(first);
        SeatPickerActivity second = picker(2);
        // Status "1" marks that seat as taken for a second screen of the same show.
        assertEquals("1", seat(second, 0, 9).getStatus());
        tap(second, 0, 7);
        tap(second, 0, 8);
        // Seats are labelled one-based, so column index 7 reads as row 1, seat 8.
        assertEquals("1排8座", ((TextView) second.findViewById(R.id.seat_no_1)).getText().toString());
        lock(second);
        // Cancelling the first confirmation returns to its picker, which unlocks its seat and
        // clears the seat label.
        shadowOf(first).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        TextView seatNo1 = first.findViewById(R.id.seat_no_1);
        waitUntil(() -> seatNo1.length() == 0);
        // A new picker sees (0, 9) free again, with status "0".
        assertEquals("0", seat(picker(2), 0, 9).getStatus());
    }

    @Test
    public void theSeatRulesRefuseLoneSeatsAtEitherEndGapsOtherRowsAndAFifthSeat() throws Exception {
        SeatPickerActivity a = picker(4, "35.5", "65.5"); // prices with cents, as the app's float sums allow
        assertEquals(View.VISIBLE, a.findViewById(R.id.theater_price_view).getVisibility());
        // The row has columns 0 to 9; picking (0, 1) alone would strand seat (0, 0) at the left
        // end.
        tap(a, 0, 1);
        assertEquals(a.getString(R.string.invalid_for_left), verdict(a));
        // Tapping a picked seat again drops it.
        tap(a, 0, 1);
        // (0, 8) would strand (0, 9) at the right end.
        tap(a, 0, 8);
        assertEquals(a.getString(R.string.invalid_for_right), verdict(a));
        tap(a, 0, 8);
        tap(a, 0, 3);
        // (0, 3) and (0, 5) leave a gap at (0, 4).
        tap(a, 0, 5);
        assertEquals(a.getString(R.string.discontinuous), verdict(a));
        // A seat on a second row is refused.
        tap(a, 1, 4);
        assertEquals(a.getString(R.string.not_the_same_row), verdict(a));
        tap(a, 1, 6);
        // With four seats picked, (0, 3), (0, 5), (1, 4) and (1, 6), a fifth tap is refused at
        // once and leaves the seat free.
        assertEquals(a.getString(R.string.beyond_limit), toastAfter(() -> tap(a, 1, 7)));
        assertEquals("0", seat(a, 1, 7).getStatus());
    }

    private void login() throws InterruptedException {
        // Logs in the seeded user 13800138001 through the login screen and waits for the app's
        // login state.
        UserLoginActivity l = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.login_user_name)).setText("13800138001");
        ((EditText) l.findViewById(R.id.login_user_password)).setText("123456");
        l.findViewById(R.id.button_login_bar).performClick();
        waitUntil(app::getLoginState);
    }

    /** The confirmation screen of the first seat of the row of the show in slot 1, its channels shown. */
    private ActivityController<OrderConfirmationActivity> confirmation(int row) throws InterruptedException {
        // Every caller uses slot 1 with a different row, so the first seat of each row is locked
        // only once.
        SeatPickerActivity p = picker(1);
        tap(p, row, 0);
        ActivityController<OrderConfirmationActivity> c = Robolectric.buildActivity(OrderConfirmationActivity.class,
                lock(p)).setup();
        RadioGroup channels = c.get().findViewById(R.id.pay_channel_view);
        // Three radio buttons show that the payment channels have loaded.
        waitUntil(() -> channels.getChildCount() == 3);
        return c;
    }

    /** Pays through the channel and returns the Intent of the screen that the payment opens. */
    private static Intent pay(Activity a, int channel, int radios, int confirm) throws InterruptedException {
        ((RadioGroup) a.findViewById(radios)).check(channel);
        // channel is the radio id checked above: in these tests 1 opens the card plug-in, 2 the
        // bank-card plug-in and 3 the secure pay service.
        a.findViewById(confirm).performClick();
        return next(a);
    }

    @Test
    public void pointsThatCoverTheOrderCompleteItAndThePayCompleteScreenLeadsToOrdersOrTheTheater() throws Exception {
        login();
        OrderConfirmationActivity c = confirmation(5).get();
        TextView points = c.findViewById(R.id.user_selected_spend_score);
        // Waits for the points to load; with them covering the order, confirming goes straight to
        // the pay complete screen.
        waitUntil(() -> "37".contentEquals(points.getText()));
        c.findViewById(R.id.order_comfirm_bar).performClick();
        PayCompleteActivity done = Robolectric.buildActivity(PayCompleteActivity.class, next(c)).setup().get();
        done.findViewById(R.id.view_order).performClick();
        assertEquals(MainActivity.class.getName(), next(done).getComponent().getClassName());
        // The show-times button needs theater T1 in the app's theater adapter, and the Intent it
        // starts carries that id.
        ItemAdapter<TheaterItem> theaters = new ItemAdapter<>();
        TheaterItem t1 = new TheaterItem();
        t1.setId("T1");
        theaters.add(t1);
        app.setTheaterAdapter(theaters);
        done.findViewById(R.id.view_showtime).performClick();
        assertEquals("T1", next(done).getStringExtra(TheaterShowtimeActivity.TAG_THEATERID));
    }

    @Test
    public void loggingInOnTheConfirmationScreenThenPayingOpensTheChannel() throws Exception {
        ActivityController<OrderConfirmationActivity> c = confirmation(0);
        // Without a login, the confirmation offers the login bar.
        c.get().findViewById(R.id.to_user_login_bar).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(c.get()).getComponent().getClassName());
        login();
        // Pausing and resuming makes the screen read the new login state.
        c.pause().resume();
        TextView points = c.get().findViewById(R.id.user_selected_spend_score);
        // The points view becomes clickable once the user's points have loaded.
        waitUntil(points::hasOnClickListeners);
        points.performClick();
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        shadowOf(choices).performItemClick(choices.getCount() - 1); // no points
        Intent card = pay(c.get(), 1, R.id.pay_channel_view, R.id.order_comfirm_bar);
        assertEquals(WelcomeActivity.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void theSecurePayServiceLeavesTheOrderUnpaidAndTheAppSaysSo() throws Exception {
        OrderConfirmationActivity c = confirmation(3).get();
        ((RadioGroup) c.findViewById(R.id.pay_channel_view)).check(3);
        // Channel 3 is the secure pay service, which leaves the order unpaid; the dialog message
        // must be the failed-check text.
        c.findViewById(R.id.order_comfirm_bar).performClick();
        String failed = c.getString(R.string.check_sign_failed);
        waitUntil(() -> failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void theBankCardPlugInEndsUnpaidAndTheAppSaysSo() throws Exception {
        ActivityController<OrderConfirmationActivity> c = confirmation(2);
        Intent upomp = pay(c.get(), 2, R.id.pay_channel_view, R.id.order_comfirm_bar);
        assertEquals(SplashActivity.class.getName(), upomp.getComponent().getClassName());
        // Starting the plug-in screen runs its flow; on return, the confirmation's resume reports
        // the unpaid trade.
        Robolectric.buildActivity(SplashActivity.class, upomp).setup();
        assertEquals(c.get().getString(R.string.trade_fail), toastAfter(() -> c.pause().resume()));
    }

    @Test
    public void theCardPlugInReturnsUnpaidAndTheAppSaysSo() throws Exception {
        OrderConfirmationActivity c = confirmation(1).get();
        Intent card = pay(c, 1, R.id.pay_channel_view, R.id.order_comfirm_bar);
        assertEquals(WelcomeActivity.class.getName(), card.getComponent().getClassName());
        // The request code of the plug-in start, handed back with the plug-in's result as the
        // system would do.
        int request = shadowOf(c).getNextStartedActivityForResult().requestCode;
        // false makes the plug-in return an unpaid result, whereas the coupon purchases pass true.
        int result = CardFlow.payFromApp(card, "13700137001", false);
        assertEquals(c.getString(R.string.trade_fail), toastAfter(() -> c.onActivityResult(request, result, null)));
    }

    /** The coupons sold at Capital Cinema. */
    private ItemAdapter<CouponItem> coupons() throws Exception {
        ItemAdapter<CouponItem> coupons = new ItemAdapter<>();
        // Coupons of theater T1 for the current UID.
        MFCouponParams params = new MFCouponParams(app.getUID(), "T1");
        params.setResponse("Y");
        BasicSimpleService service = (BasicSimpleService) ServiceFactory.instant().createService(8);
        // The service hands the reply stream to this callback, which fills the adapter through the
        // coupon parser and returns "Success", or null if parsing throws.
        await(service.getDataFromService(params, this, (id, is) -> {
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFCouponParser(coupons));
                return "Success";
            } catch (Exception e) {
                return null;
            }
        }));
        return coupons;
    }

    /** Buys two coupons of the first type at Capital Cinema through the card plug-in, which the stand-in sets paid. */
    private CouponActivity buyCoupons(String phone) throws Exception {
        ItemAdapter<CouponItem> coupons = coupons();
        // A bare Activity stands in as the launching screen, so that the Intent it starts can be
        // read back with next().
        Activity showtimes = Robolectric.buildActivity(Activity.class).setup().get();
        CouponActivity.launch(showtimes, coupons, coupons.size(), "T1");
        return payCoupons(next(showtimes), phone);
    }

    /** Buys two of the screen's first coupon through the card plug-in, which the stand-in sets paid. */
    private CouponActivity payCoupons(Intent coupon, String phone) throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class, coupon).setup().get();
        RadioGroup channels = a.findViewById(R.id.pay_channel_view);
        waitUntil(() -> channels.getChildCount() == 3);
        ((EditText) a.findViewById(R.id.phone_num)).setText(phone);
        a.findViewById(R.id.coupon_count_increase).performClick();
        Intent card = pay(a, 1, R.id.pay_channel_view, R.id.coupon_comfirm_bar);
        int request = shadowOf(a).getNextStartedActivityForResult().requestCode;
        // true makes the plug-in return a paid result, which the screen receives through
        // onActivityResult with the request code it used.
        a.onActivityResult(request, CardFlow.payFromApp(card, phone, true), null);
        return a;
    }

    @Test
    public void couponsPaidThroughTheCardPlugInLeadToThePayCompleteScreen() throws Exception {
        CouponActivity a = buyCoupons("13700137002");
        // Once paid, the coupon screen starts pay complete with the theater id.
        Intent done = next(a);
        assertEquals(PayCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("T1", done.getStringExtra("tid"));
    }

    @Test
    public void theCouponScreenTakesATapOnPointsStillOnTheirWayAndAnotherCouponStartsItsSumsAfresh() throws Exception {
        login();
        ItemAdapter<CouponItem> coupons = coupons();
        Activity showtimes = Robolectric.buildActivity(Activity.class).setup().get();
        CouponActivity.launch(showtimes, coupons, coupons.size(), "T1");
        // Only created, so the points view is clicked before the screen has loaded any points; the
        // test goes on after that click.
        ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class, next(showtimes)).create();
        CouponActivity a = c.get();
        a.findViewById(R.id.coupon_user_selected_spend_score).performClick(); // no points known yet
        c.start().resume().visible();
        // Raises the count on the first coupon; choosing another coupon below must not carry that
        // count over.
        a.findViewById(R.id.coupon_count_increase).performClick();
        ((RadioGroup) a.findViewById(R.id.coupon_list_view)).check(1); // the 45 yuan coupon, one of it
        assertEquals("45.0", ((TextView) a.findViewById(R.id.coupon_sum_price)).getText().toString());
    }

    @Test
    public void aCouponBoughtFromItsOwnPageIsPaidAndThePayCompleteButtonsLeadOn() throws Exception {
        // The city is set to 北京 (id 110) before the coupon's pages load.
        app.setCurrentCity(beijing());
        Activity fastBuy = Robolectric.buildActivity(Activity.class).setup().get();
        CouponTheaterActivity.launch(fastBuy, coupons().get(0));
        CouponTheaterActivity page = Robolectric.buildActivity(CouponTheaterActivity.class, next(fastBuy)).setup()
                .get();
        View buy = page.findViewById(R.id.buy_coupon_button);
        // The buy button is wired once the page's data has loaded.
        waitUntil(buy::hasOnClickListeners);
        buy.performClick();
        // The buy click starts the coupon screen; payCoupons pays there, and the result starts pay
        // complete.
        Intent done = next(payCoupons(next(page), "13700137004"));
        assertEquals(PayCompleteActivity.class.getName(), done.getComponent().getClassName());
        PayCompleteActivity complete = Robolectric.buildActivity(PayCompleteActivity.class, done).setup().get();
        complete.findViewById(R.id.view_order).performClick();
        // For a coupon bought this way, the orders button passes a "from" extra, while the
        // show-times button opens the main screen without it.
        assertEquals("from", next(complete).getStringExtra("from"));
        complete.findViewById(R.id.view_showtime).performClick();
        Intent theaters = next(complete);
        assertEquals(MainActivity.class.getName(), theaters.getComponent().getClassName());
        assertNull(theaters.getStringExtra("from"));
    }

    private static CityItem beijing() {
        CityItem beijing = new CityItem();
        beijing.setId("110");
        beijing.setName("北京");
        return beijing;
    }

    @Test
    public void ordersListTicketsAndCouponsACouponsTheatersByCityAndATicketOrdersDetail() throws Exception {
        app.setCurrentCity(beijing());
        // Waits for pay complete so that the coupon order exists before the list loads.
        next(buyCoupons("13700137003"));
        SeatPickerActivity p = picker(1);
        tap(p, 4, 0);
        // A ticket lock is cancelled at once, and the order list still shows it as one ticket
        // group.
        shadowOf(p).receiveResult(lock(p), Activity.RESULT_CANCELED, null);
        TextView seatNo1 = p.findViewById(R.id.seat_no_1);
        waitUntil(() -> seatNo1.length() == 0);

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(app, OrderListActivity.class)).setup().get();
        ExpandableListView tickets = list.findViewById(R.id.order_ticket_listview);
        waitUntil(() -> tickets.getExpandableListAdapter() != null);
        assertEquals(1, tickets.getExpandableListAdapter().getGroupCount());
        list.findViewById(R.id.coupon_order_button).performClick();
        ExpandableListView coupons = list.findViewById(R.id.order_coupon_listview);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertEquals(1, coupons.getExpandableListAdapter().getGroupCount());
        // The first coupon order's child view holds the button that lists its theaters.
        coupons.getExpandableListAdapter().getChildView(0, 0, true, null, coupons)
                .findViewById(R.id.check_coupon_theater).performClick();
        CouponTicketListActivity theaters = Robolectric.buildActivity(CouponTicketListActivity.class, next(list))
                .setup().get();
        ListView theaterList = theaters.findViewById(R.id.item_listview);
        waitUntil(() -> theaterList.getAdapter() != null);
        // The coupon is taken by two theaters in the current city.
        assertEquals(2, theaterList.getAdapter().getCount());

        // The ticket detail is opened from the order list's first group, which is the cancelled
        // lock above.
        OrderDetailActivity.launch(list, (OrderItem) tickets.getExpandableListAdapter().getGroup(0));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(list)).setup().get();
        assertEquals("Night Market", ((TextView) detail.findViewById(R.id.movie_name)).getText().toString());
        assertEquals("Capital Cinema", ((TextView) detail.findViewById(R.id.theater_name)).getText().toString());
    }
}
