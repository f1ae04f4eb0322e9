/*
 * Runs end-to-end flows through services from ServiceFactory: registration, login and password
 * change; locking and unlocking seats; card and points payment followed by order listing; and
 * looking up theaters by coupon. Requests take one of two paths. In the first, the service parses
 * the answer itself and the test reads getUploadAdapterData or getDownloadAdapterData. In the
 * second, call sends the request with this object as listener, and onDataParse parses the raw
 * stream with the handler stored under the request id. Each helper asserts that await for the
 * request id returns "Success". Shared state is limited to the phone counter and the id-to-handler
 * map.
 */
package cn.jalvetix.moviefinder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.item.OrderItem;
import cn.jalvetix.moviefinder.model.item.Seat;
import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.param.MFCouponTheaterParams;
import cn.jalvetix.moviefinder.model.param.MFGetOrdersParam;
import cn.jalvetix.moviefinder.model.param.MFGetPaymentInformationParam;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.param.MFLockSeatParams;
import cn.jalvetix.moviefinder.model.param.MFMaxAvailablePointsParams;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.param.MFSeatParams;
import cn.jalvetix.moviefinder.model.param.MFUnlockSeatParams;
import cn.jalvetix.moviefinder.model.param.MFUpdatePasswordParams;
import cn.jalvetix.moviefinder.model.param.MFUserLoginParams;
import cn.jalvetix.moviefinder.model.param.MFUserRegisterParams;
import cn.jalvetix.moviefinder.model.parser.MFMaxAvailablePointsParser;
import cn.jalvetix.moviefinder.model.parser.MFPaymentInformationParser;
import cn.jalvetix.moviefinder.model.parser.MFTheaterParser;
import cn.jalvetix.moviefinder.model.parser.MFUnlockSeatParser;
import cn.jalvetix.moviefinder.model.parser.MFUserInfoUpdateParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.MaxAvailablePointsAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.OrderAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PaymentAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.SeatAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UnlockSeatAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UserInfoUpdateAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;

import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.xml.sax.helpers.DefaultHandler;

import stubs.server.Payments;

/** Accounts, seat locks, payment and orders through the services, their parsers and the stand-in server. */
public class ServiceFlowTest extends ServerTest implements NetworkManager.OnDataParseListener {
    /**
     * Counter behind newPhone. It is static, so numbers stay distinct across test methods in one
     * JVM and repeated registrations do not collide.
     */
    private static int phones;
    /**
     * Maps each request id to the handler onDataParse should use. It is a ConcurrentHashMap, so
     * the put in call and the get in onDataParse can happen on different threads.
     */
    private final Map<Integer, DefaultHandler> handlers = new ConcurrentHashMap<>();
    private final ServiceFactory factory = ServiceFactory.instant();
    /**
     * A single simple service shared by every request that call parses with a test-supplied
     * handler.
     */
    private final BasicSimpleService simple = (BasicSimpleService) factory.createService(IService.SIMPLE);

    /**
     * Parses the stream with the handler registered for this id. Any exception turns into null, so
     * the "Success" assertion in call fails instead of the exception escaping the callback.
     */
    @Override
    public String onDataParse(int id, InputStream is) {
        try {
            Xml.parse(is, Xml.Encoding.UTF_8, handlers.get(id));
            return "Success";
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a request that the test parses itself with the given handler, as the screens do. */
    private void call(IService service, MFHttpParams params, DefaultHandler handler) throws Exception {
        int id = service.getDataFromService(params, this, this);
        // The handler can only be stored once getDataFromService has returned the id, and it must
        // be in place before await returns.
        handlers.put(id, handler);
        assertEquals("Success", await(id));
    }

    private static String newPhone() {
        // %08d zero-pads the counter to eight digits, giving an 11-character number; the first
        // call yields "139" followed by "00000001".
        return String.format("139%08d", ++phones);
    }

    private UserRegisterAdapter register(UserService users, String phone, String password) throws Exception {
        assertEquals("Success", await(users.registerUser(new MFUserRegisterParams(phone, password), this)));
        return (UserRegisterAdapter) users.getUploadAdapterData();
    }

    private ItemAdapter<User> login(UserService users, String phone, String password) throws Exception {
        assertEquals("Success", await(users.loginUser(new MFUserLoginParams(phone, password, "R0"), this)));
        // The login answer is read from the first download adapter and cast to the user adapter.
        return (ItemAdapter<User>) users.getDownloadAdapterData().get(0);
    }

    /** A bookable show of tomorrow in Beijing: its showtimes (tid, mid) and the pid of its first show. */
    private ShowTimes bookableShow() throws Exception {
        ShowTimesService shows = (ShowTimesService) factory.createService(IService.SHOWTIMES);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, which is the form sent as the show
        // date.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals("Success", await(shows.getDataFromService(new MFNowPlayingParams("110", tomorrow, "R0"), this)));
        // The showtimes list is the third of the service's download adapters.
        ShowTimesAdapter all = (ShowTimesAdapter) shows.getDownloadAdapterData().get(2);
        for (ShowTimes s : all.getList()) {
            // Only a show whose order value is "1" is returned; if no show matches, the test fails
            // with an AssertionError.
            if ("1".equals(s.getOrder())) {
                return s;
            }
        }
        throw new AssertionError("no bookable show");
    }

    private SeatSection seats(String pid) throws Exception {
        SeatService service = (SeatService) factory.createService(IService.SEAT);
        assertEquals("Success", await(service.getSeatInformation(new MFSeatParams(pid, "R0"), this)));
        SeatAdapter adapter = (SeatAdapter) service.getDownloadAdapterData().get(0);
        assertEquals("0", adapter.getCode());
        // The seat answer must carry code "0"; only its first section is used.
        return adapter.get(0);
    }

    /** The names ("row:col") of the first n free seats. */
    private List<String> freeSeats(String pid, int n) throws Exception {
        List<String> free = new ArrayList<>();
        for (Seat seat : seats(pid).getSeats()) {
            // Status "0" counts as free. The loop keeps running after n seats are found but adds
            // nothing more, and it returns fewer than n names if too few seats are free.
            if ("0".equals(seat.getStatus()) && free.size() < n) {
                free.add(seat.getRowName() + ":" + seat.getColName());
            }
        }
        return free;
    }

    private String status(String pid, String seatName) throws Exception {
        for (Seat seat : seats(pid).getSeats()) {
            if (seatName.equals(seat.getRowName() + ":" + seat.getColName())) {
                return seat.getStatus();
            }
        }
        // Null means no seat in the first section has that "row:col" name.
        return null;
    }

    private OrderAdapter lock(String uid, ShowTimes show, List<String> seatNames) throws Exception {
        OrderService orders = (OrderService) factory.createService(IService.ORDER);
        // Seat names are joined with "|" and their count is sent as a string, so two seats become
        // "r1:c1|r1:c2" with count "2".
        MFLockSeatParams params = new MFLockSeatParams(show.get(0).getPid(), show.getTid(), show.getMid(), null, "S1",
                uid, String.join("|", seatNames), String.valueOf(seatNames.size()), "0", "13900000000", "0", null);
        assertEquals("Success", await(orders.sendOrder(params, this)));
        return (OrderAdapter) orders.getUploadAdapterData();
    }

    private List<OrderItem> orders(String uid) throws Exception {
        OrderService service = (OrderService) factory.createService(IService.ORDER);
        assertEquals("Success", await(service.getOrders(new MFGetOrdersParam(uid, null, null, "6|8|9"), this)));
        List<OrderItem> list = new ArrayList<>();
        // Copies the adapter's entries into a plain list so callers can use isEmpty and size on
        // it.
        ItemAdapter<OrderItem> adapter = (ItemAdapter<OrderItem>) service.getDownloadAdapterData().get(0);
        for (int i = 0; i < adapter.size(); i++) {
            list.add(adapter.get(i));
        }
        return list;
    }

    private PaymentAdapter pay(String uid, String oid, String channel, String points) throws Exception {
        PaymentAdapter payment = new PaymentAdapter();
        // The payment answer goes through call, so the test's own PaymentAdapter is filled, not
        // the service's.
        call(simple, new MFGetPaymentInformationParam(uid, oid, channel, "0", points),
                new MFPaymentInformationParser(payment));
        return payment;
    }

    @Test
    public void accountsRegisterLogInAndChangePassword() throws Exception {
        UserService users = (UserService) factory.createService(IService.USER);
        String phone = newPhone();
        UserRegisterAdapter registered = register(users, phone, "abc123");
        // A first registration reports that an SMS was sent and carries no error description.
        assertEquals("Y", registered.getSmsSent());
        assertNull(registered.getErrorDescription());
        // Registering the same phone a second time still completes the request, but the adapter
        // carries the duplicate-number message.
        assertEquals("This phone number is already registered",
                register(users, phone, "abc123").getErrorDescription());

        // A wrong password does not fail the request; the answer carries code "1".
        assertEquals("1", login(users, phone, "wrong1").getCode());
        ItemAdapter<User> loggedIn = login(users, phone, "abc123");
        assertEquals("0", loggedIn.getCode());
        // The uid returned by registration must match the id reported at login.
        assertEquals(registered.getUid(), loggedIn.get(0).getId());
        assertEquals(phone, loggedIn.get(0).getTelephone());

        UserInfoUpdateAdapter refused = new UserInfoUpdateAdapter();
        call(simple, new MFUpdatePasswordParams(registered.getUid(), "wrong1", "new456"),
                new MFUserInfoUpdateParser(refused));
        // The refused change must leave the old password in place, which the successful change
        // with "abc123" then relies on.
        assertEquals("Wrong password", refused.getErrorDescription());
        UserInfoUpdateAdapter changed = new UserInfoUpdateAdapter();
        call(simple, new MFUpdatePasswordParams(registered.getUid(), "abc123", "new456"),
                new MFUserInfoUpdateParser(changed));
        assertEquals("0", changed.getCode());
        // Logging in with the new password proves the change took effect.
        assertEquals("0", login(users, phone, "new456").getCode());
    }

    @Test
    public void lockedSeatsStaySoldUntilUnlocked() throws Exception {
        ShowTimes show = bookableShow();
        String pid = show.get(0).getPid();
        List<String> wanted = freeSeats(pid, 2);
        OrderAdapter order = lock("R7", show, wanted);
        assertEquals("0", order.getCode());
        // Two seats cost twice the first show's price; at a price of 35 the order price must be
        // 70.
        assertEquals(2 * Integer.parseInt(show.get(0).getPrice()), Integer.parseInt(order.getPrice()));
        // Status "1" marks a locked seat. Here only the second seat is checked; both seats are
        // checked again after the unlock.
        assertEquals("1", status(pid, wanted.get(1)));

        OrderAdapter again = lock("R8", show, wanted.subList(1, 2));
        // Another user trying to lock a seat that is already locked gets code "3" and a message
        // naming that seat.
        assertEquals("3", again.getCode());
        assertEquals("Seat " + wanted.get(1) + " is already locked", again.getErrorDescription());

        UnlockSeatAdapter unlocked = new UnlockSeatAdapter();
        call(simple, new MFUnlockSeatParams("R7", order.getOid(), pid), new MFUnlockSeatParser(unlocked));
        assertEquals("0", unlocked.getCode());
        // Unlocking the order returns both seats to status "0".
        assertEquals("0", status(pid, wanted.get(0)));
        assertEquals("0", status(pid, wanted.get(1)));
    }

    @Test
    public void paidOrdersAreListedAndPointsPayLaterOnes() throws Exception {
        UserService users = (UserService) factory.createService(IService.USER);
        String phone = newPhone();
        String uid = register(users, phone, "abc123").getUid();
        ShowTimes show = bookableShow();
        OrderAdapter first = lock(uid, show, freeSeats(show.get(0).getPid(), 2));
        // The order total is the price plus the commission charge; with price 70 and commission 5
        // it is 75.
        int firstTotal = Integer.parseInt(first.getPrice()) + Integer.parseInt(first.getCommissionCharge());

        PaymentAdapter card = pay(uid, first.getOid(), "1", "0");
        assertEquals("1", card.getChannel());
        assertNotNull(card.getTradeNo());
        // A card payment alone does not list the order; it only appears once the server-side
        // payment is marked paid.
        assertTrue(orders(uid).isEmpty());
        // The payment record is found by the token from the answer and marked paid directly on the
        // server object.
        Payments.byToken(card.getToken()).paid = true;
        List<OrderItem> paid = orders(uid);
        assertEquals(first.getOid(), paid.get(0).getId());
        assertNull(paid.get(0).getCouponName());
        // After the first order is paid, the user's points equal its total, for example "75" for
        // the figures above.
        assertEquals(String.valueOf(firstTotal), login(users, phone, "abc123").get(0).getPoint());

        OrderAdapter second = lock(uid, show, freeSeats(show.get(0).getPid(), 1));
        int secondTotal = Integer.parseInt(second.getPrice()) + Integer.parseInt(second.getCommissionCharge());
        MaxAvailablePointsAdapter max = new MaxAvailablePointsAdapter();
        MFMaxAvailablePointsParams maxParams = new MFMaxAvailablePointsParams(uid);
        maxParams.setOid(second.getOid());
        call(simple, maxParams, new MFMaxAvailablePointsParser(max));
        // The second order has one seat and the first had two, so the points earned cover the
        // whole second total, and that total is the maximum points allowed.
        assertEquals(String.valueOf(secondTotal), max.getMaxAvailablePoints());

        // Channel "0" pays with the maximum points allowed; the order is then listed and the
        // balance drops by the second total, for example from 75 to 40 for a second total of 35.
        PaymentAdapter points = pay(uid, second.getOid(), "0", max.getMaxAvailablePoints());
        assertEquals("0", points.getCode());
        assertEquals(2, orders(uid).size());
        assertEquals(String.valueOf(firstTotal - secondTotal), login(users, phone, "abc123").get(0).getPoint());
    }

    @Test
    public void theaterServiceHandsTheAnswerToTheCallersParser() throws Exception {
        TheaterService theaters = (TheaterService) factory.createService(IService.THEATER);
        ItemAdapter<TheaterItem> unknown = new ItemAdapter<TheaterItem>();
        // An unknown coupon code still completes the request; the theater parser records code "1"
        // and the error message.
        call(theaters, new MFCouponTheaterParams("R0", "NOPE"), new MFTheaterParser(unknown));
        assertEquals("1", unknown.getCode());
        assertEquals("No such coupon", unknown.getErrorDescription());

        ItemAdapter<TheaterItem> accepting = new ItemAdapter<TheaterItem>();
        MFCouponTheaterParams params = new MFCouponTheaterParams("R0", "C1");
        // With a city id set, the coupon lookup returns two theaters, the second with id "T2".
        params.setCityId("110");
        call(theaters, params, new MFTheaterParser(accepting));
        assertEquals(2, accepting.size());
        assertEquals("T2", accepting.get(1).getId());
    }
}
