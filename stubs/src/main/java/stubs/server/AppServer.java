/*
 * Stand-in for the app's own server: POST http://apps.example/moviefinder/movie_finder.php and
 * http://apps.example/common/Common.php, plus the posters, banners, pages and APK that its answers
 * link to. It answers every request type from its data set (AppData) and its own state: registered
 * users and their password tokens, points, seat locks, ticket and coupon orders, feedback.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import stubs.server.AppData.City;
import stubs.server.AppData.Coupon;
import stubs.server.AppData.Movie;
import stubs.server.AppData.Theater;

public final class AppServer {
    static final String BASE = "http://apps.example/moviefinder/";
    static final String SALES_CLOSED = "Online sales close 15 minutes before the show";
    static final String STATUS_LOCKED = "1", STATUS_PAID = "6", STATUS_CANCELLED = "8", STATUS_COUPON_PAID = "9";

    static final class User {
        String uid, name, pswd, uname, email;
        int points;
    }

    static final class Order {
        String oid, uid, pid, seats, telephone, couponId, orderDate, ticketNo, status = STATUS_LOCKED;
        int count, price, charge, points;
        Payments.Payment payment;
    }

    /** One show: a film in a theater on day 0 (today) to 2 in one of the day's time slots. */
    record Show(Theater theater, Movie movie, int day, int slot) {
        String pid() {
            return theater.id() + "-" + movie.id() + "-" + day + "-" + slot;
        }

        /** Each film of a theater has a hall of its own; hall 1 is the large one. */
        int hall() {
            return theater.movies().indexOf(movie.id()) + 1;
        }

        String hid() {
            return theater.id() + "-H" + hall();
        }

        int price() {
            return theater.price() + (movie.threeD() ? 10 : 0);
        }

        String date() {
            return LocalDate.now().plusDays(day).toString();
        }

        String time() {
            return AppData.SHOW_TIMES[slot];
        }
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> SOLD = new HashMap<>();
    public static final List<String[]> FEEDBACK = new ArrayList<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static int nextId = 1;
    /** The app version that "version" offers, and whether it is forced ("1"); a test may offer an update. */
    public static volatile String latestVersion = AppData.APP_VERSION, forceUpdate = "0";

    static {
        User demo = addUser("13800138000", token("123456"));
        demo.uname = "Demo User";
        demo.points = 120;
        User buyer = addUser("13800138001", token("123456"));
        buyer.uname = "Ticket Buyer";
        buyer.points = 120;
    }

    private AppServer() {
    }

    public static void register(HttpServer server) {
        server.createContext("/moviefinder/", AppServer::handle);
        server.createContext("/common/Common.php", AppServer::handle);
    }

    /** The password token that the app sends: the hex MD5 of the password. */
    static String token(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/xml; charset=utf-8";
        if (path.equals("/moviefinder/movie_finder.php") || path.equals("/common/Common.php")) {
            String answer;
            synchronized (AppServer.class) {
                answer = answer(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/moviefinder/images/") && path.endsWith(".png")) {
            body = png(path.substring(path.lastIndexOf('/') + 1));
            type = "image/png";
        } else if (path.equals("/moviefinder/faq.html")) {
            body = page("Questions and answers", "<h3>How do I pick seats?</h3><p>Open a theater, choose a show"
                    + " marked bookable and tap free seats (at most four, side by side).</p><h3>How long are"
                    + " seats held?</h3><p>Fifteen minutes, until you pay or go back.</p><h3>What are points?"
                    + "</h3><p>One point for each yuan you pay; ten points pay one yuan.</p>");
        } else if (path.startsWith("/moviefinder/promotion/")) {
            String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            body = AppData.PROMOTIONS.stream().filter(p -> p.id().equals(id)).findFirst()
                    .map(p -> page(p.title(), "<p>" + esc(p.body()) + "</p>")).orElse(null);
        } else if (path.endsWith(".apk")) {
            // The download is this line of plain text repeated 64 times, not an Android package
            // (which is a ZIP archive), so an installer cannot open it even though the content
            // type names an APK.
            body = ("MovieFinder " + AppData.APP_VERSION + " package stand-in\n").repeat(64)
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (type.startsWith("text/xml") && accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(body);
            }
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Form fields; a field sent without '=' has the value null, as the app sends null values. */
    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String part : body.split("&")) {
            int eq = part.indexOf('=');
            if (!part.isEmpty()) {
                p.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? null : decode(part.substring(eq + 1)));
            }
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String answer(Map<String, String> p) {
        settlePaidOrders();
        String type = String.valueOf(p.get("type"));
        switch (type) {
        case "user_random_uid":
            return ok(el("uid", "R" + nextId++));
        case "version":
            return ok(el("latestVersion", latestVersion) + el("description", latestVersion.equals(
                    p.get("client_version")) ? "You have the latest version." : "Faster seat picking and coupons.")
                    + el("link", BASE + "download/MovieFinder-" + latestVersion + ".apk")
                    + el("forceUpdate", forceUpdate));
        case "city_version":
            return ok(el("version", AppData.CITY_VERSION));
        case "city_list":
            return ok(cities());
        case "promotion_request":
            return ok(promotions(p.get("promotion_version")));
        case "app_recommendation_list":
            return ok(apps());
        case "now_playing":
            return nowPlaying(AppData.THEATERS.stream().filter(t -> t.cid().equals(p.get("cid"))).toList(),
                    p.get("date"));
        case "get_movie_play":
            return nowPlaying(AppData.THEATERS.stream().filter(t -> t.id().equals(p.get("tid"))).toList(),
                    p.get("date"));
        case "get_movies_to_release":
            return ok(tag("movies") + AppData.MOVIES.stream().filter(m -> !m.playing()).map(AppServer::movie)
                    .reduce("", String::concat) + "</movies>");
        case "play_information":
            return playInformation(p);
        case "play":
            return play(p);
        case "seat":
            return seats(p.get("pid"));
        case "end_buy_time_passed":
            return endBuyTime(p.get("pid"));
        case "user_comment_get":
            return comments(p.get("mid"));
        case "coupon":
            return coupons(c -> c.theaters().contains(p.get("tid")), p.get("tid"));
        case "coupon_list":
            return coupons(c -> c.cid().equals(p.get("cid")), null);
        case "coupon_theater_list":
            return couponTheaters(p);
        case "coupon_order":
            return couponOrder(p);
        case "lock_seat":
            return lockSeat(p);
        case "unlock_seat":
            return unlockSeat(p);
        case "max_available_points":
            return maxPoints(p);
        case "payment_channel":
            return ok(el("channel", "1") + el("channel", "2") + el("channel", "3"));
        case "get_payment_information":
            return payment(p);
        case "user_orders":
            return orders(p);
        case "user_login":
        case "user_register":
        case "user_pswd_lost":
        case "activation_code_request":
        case "user_profile_update":
        case "user_email_update":
        case "user_mobile_update":
        case "user_pswd_update":
            return account(type, p);
        case "user_feedback":
            return feedback(p);
        case "get_faq_page_url":
            return ok(el("url", BASE + "faq.html"));
        default:
            return error("9", "Unknown request type " + type);
        }
    }

    // ---- reference data ----

    private static String cities() {
        StringBuilder sb = new StringBuilder(tag("cities", "version", AppData.CITY_VERSION));
        for (City c : AppData.CITIES) {
            sb.append(tag("city", "id", c.id())).append(el("name", c.name())).append(el("namePinyin", c.pinyin()))
                    .append(el("latitude", c.lat())).append(el("longitude", c.lon()));
            if (c.hotIndex() != null) {
                sb.append(el("hotIndex", c.hotIndex()));
            }
            sb.append("</city>");
        }
        return sb.append("</cities>").toString();
    }

    private static String promotions(String clientVersion) {
        boolean current = AppData.PROMOTION_VERSION.equals(clientVersion);
        StringBuilder sb = new StringBuilder(tag("promotions", "num",
                String.valueOf(current ? 0 : AppData.PROMOTIONS.size()), "version", AppData.PROMOTION_VERSION));
        for (AppData.Promotion pr : current ? List.<AppData.Promotion>of() : AppData.PROMOTIONS) {
            sb.append(tag("promotion", "id", pr.id(), "isWebView", yn(pr.webView()))).append(el("title", pr.title()))
                    .append(el("body", pr.body())).append(el("link", BASE + "promotion/" + pr.id() + ".html"))
                    .append(el("banner", BASE + "images/banner_" + pr.id() + ".png"))
                    .append(el("ended", yn(pr.ended()))).append("</promotion>");
        }
        return sb.append("</promotions>").toString();
    }

    private static String apps() {
        StringBuilder sb = new StringBuilder();
        for (String type : new String[] { "1", "2" }) {
            sb.append(tag("apps", "type", type));
            int index = 1;
            for (AppData.App a : AppData.APPS) {
                if (a.type().equals(type)) {
                    sb.append("<app>").append(el("name", a.name()))
                            .append(el("logo", BASE + "images/logo_" + a.id() + ".png"))
                            .append(el("url", BASE + "download/" + a.id() + ".apk")).append(el("desc", a.desc()))
                            .append(el("index", index++)).append(el("price", a.price())).append("</app>");
                }
            }
            sb.append("</apps>");
        }
        return sb.toString();
    }

    // ---- theaters, films, shows ----

    /** Days from today of a yyyy-MM-dd date when it is today or one of the next two days, else -1. */
    private static int day(String date) {
        try {
            long d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
            return d >= 0 && d <= 2 ? (int) d : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static List<Show> shows(Theater t, String movieId, int day) {
        List<Show> shows = new ArrayList<>();
        for (int i = 0; day >= 0 && i < t.movies().size(); i++) {
            Movie m = AppData.movie(t.movies().get(i));
            if (movieId != null && !movieId.equals(m.id())) {
                continue;
            }
            for (int k = 0; k < 3; k++) {
                shows.add(new Show(t, m, day, (i + 2 * k) % AppData.SHOW_TIMES.length));
            }
        }
        shows.sort((a, b) -> a.time().compareTo(b.time()));
        return shows;
    }

    private static Show show(String pid) {
        String[] f = pid == null ? new String[0] : pid.split("-");
        if (f.length != 4) {
            return null;
        }
        Theater t = AppData.theater(f[0]);
        Movie m = AppData.movie(f[1]);
        try {
            Show s = new Show(t, m, Integer.parseInt(f[2]), Integer.parseInt(f[3]));
            return t != null && t.movies().contains(f[1]) && shows(t, f[1], s.day()).contains(s) ? s : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nowPlaying(List<Theater> theaters, String date) {
        int day = day(date);
        StringBuilder ts = new StringBuilder("<theaters>"), shows = new StringBuilder("<shows>");
        List<String> movies = new ArrayList<>();
        for (Theater t : theaters) {
            ts.append(tag("theater", "tid", t.id())).append(el("name", t.name())).append(el("address", t.address()))
                    .append(el("latitude", t.lat())).append(el("longitude", t.lon()))
                    .append(el("telephone", t.tel())).append(el("introduce", t.intro()))
                    .append(el("coupon", t.coupon() ? "1" : "0")).append("</theater>");
            for (String mid : day < 0 ? List.<String>of() : t.movies()) {
                shows.append(showtimes(t, mid, day));
                if (!movies.contains(mid)) {
                    movies.add(mid);
                }
            }
        }
        StringBuilder ms = new StringBuilder("<movies>");
        AppData.MOVIES.stream().filter(m -> movies.contains(m.id())).forEach(m -> ms.append(movie(m)));
        return ok(ts.append("</theaters>").append(ms).append("</movies>").append(shows).append("</shows>"));
    }

    private static String movie(Movie m) {
        return tag("movie", "mid", m.id()) + el("name", m.name()) + el("genre", m.genre())
                + el("language", m.language()) + el("director", m.director()) + el("actors", m.actors())
                + el("poster", BASE + "images/poster_" + m.id() + ".png")
                + el("largePoster", BASE + "images/large_" + m.id() + ".png")
                + el("releaseDate", LocalDate.now().minusDays(m.releasedDaysAgo()).toString())
                + el("length", m.length()) + el("photos", "") + el("plot", m.plot()) + el("ratings", m.rating())
                + "</movie>";
    }

    private static String showtimes(Theater t, String mid, int day) {
        List<Show> shows = shows(t, mid, day);
        StringBuilder sb = new StringBuilder(tag("showtimes", "mid", mid, "tid", t.id(), "order",
                t.bookable() ? "1" : "0", "lowestPrice", shows.isEmpty() ? null : String.valueOf(shows.get(0).price())));
        for (Show s : shows) {
            sb.append(empty("showtime", "pid", s.pid(), "price", String.valueOf(s.price()), "time", s.time()));
        }
        return sb.append("</showtimes>").toString();
    }

    private static String play(Map<String, String> p) {
        Theater t = AppData.theater(p.get("tid"));
        if (t == null || !t.movies().contains(p.get("mid"))) {
            return error("1", "This film is not shown in this theater");
        }
        return ok(showtimes(t, p.get("mid"), day(p.get("date"))));
    }

    private static String playInformation(Map<String, String> p) {
        Theater t = AppData.theater(p.get("tid"));
        StringBuilder sb = new StringBuilder();
        for (Show s : t == null ? List.<Show>of() : shows(t, p.get("mid"), day(p.get("date")))) {
            Movie m = s.movie();
            sb.append(tag("play", "pid", s.pid(), "hid", s.hid(), "date", s.date(), "time", s.time(), "dimensional",
                    m.threeD() ? "3D" : "2D", "imax", m.imax() ? "1" : "0", "name", "Hall " + s.hall(), "mid", m.id(),
                    "language", m.language()))
                    .append(empty("section", "sectionId", "S1", "price", String.valueOf(s.price()), "theaterPrice",
                            String.valueOf(s.price() + 30)))
                    .append("</play>");
        }
        return ok(sb);
    }

    private static int rows(int hall) {
        return hall == 1 ? 8 : 6;
    }

    private static int cols(int hall) {
        return hall == 1 ? 13 : 10;
    }

    /** The seat name (row:col) at 0-based place r, c, or null for the aisle of hall 1. */
    private static String seatName(int hall, int r, int c) {
        if (hall == 1 && c == 6) {
            return null;
        }
        return (r + 1) + ":" + (hall == 1 && c > 6 ? c : c + 1);
    }

    private static String seats(String pid) {
        Show s = show(pid);
        if (s == null) {
            return error("1", "No such show");
        }
        Map<String, String> sold = SOLD.getOrDefault(pid, Map.of());
        int hall = s.hall();
        StringBuilder sb = new StringBuilder(tag("seats", "tid", s.theater().id(), "hid", s.hid(), "maxLockSeats",
                String.valueOf(AppData.MAX_LOCK_SEATS), "source", "MovieFinder"));
        sb.append(tag("section", "sectionId", "S1", "name", "Hall " + hall, "maxColNum", String.valueOf(cols(hall) - 1),
                "maxRowNum", String.valueOf(rows(hall) - 1), "price", String.valueOf(s.price()), "theaterPrice",
                String.valueOf(s.price() + 30)));
        for (int r = 0; r < rows(hall); r++) {
            for (int c = 0; c < cols(hall); c++) {
                String name = seatName(hall, r, c);
                if (name != null) {
                    String[] rc = name.split(":");
                    sb.append(empty("seat", "rowName", rc[0], "colName", rc[1], "rowNum", String.valueOf(r), "colNum",
                            String.valueOf(c), "love", hall == 1 && r == rows(hall) - 1 ? "1" : "0", "status",
                            sold.containsKey(name) ? "1" : "0"));
                }
            }
        }
        return ok(sb.append("</section></seats>"));
    }

    private static String endBuyTime(String pid) {
        Show s = show(pid);
        if (s == null) {
            return error("1", "No such show");
        }
        boolean passed = salesClosed(s);
        return ok(el("endBuyTimePassed", yn(passed)) + (passed ? el("message", SALES_CLOSED) : ""));
    }

    private static boolean salesClosed(Show s) {
        return !LocalDateTime.now().isBefore(LocalDateTime.parse(s.date() + "T" + s.time()).minusMinutes(15));
    }

    private static String comments(String mid) {
        StringBuilder sb = new StringBuilder(tag("comments", "mid", mid));
        AppData.COMMENTS.stream().filter(c -> c.mid().equals(mid)).forEach(c -> sb.append(tag("comment", "dateTime",
                c.dateTime(), "nickname", c.nickname(), "uid", c.uid(), "stars", c.stars())).append(esc(c.text()))
                .append("</comment>"));
        return ok(sb.append("</comments>"));
    }

    // ---- coupons ----

    /** The coupons that apply; tid names the theater asked about, else the coupon's first theater. */
    private static String coupons(Predicate<Coupon> which, String tid) {
        StringBuilder sb = new StringBuilder();
        AppData.COUPONS.stream().filter(which).forEach(c -> sb.append("<coupon>")
                .append(el("tid", tid != null ? tid : c.theaters().get(0)))
                .append(el("couponId", c.id())).append(el("name", c.name())).append(el("price", c.price()))
                .append(el("commissionChargeRate", c.charge())).append(el("explain", c.explain()))
                .append(el("surpportTheatersCount", c.theaters().size()))
                .append(el("sourceWordDescription", "MovieFinder vouchers")).append("</coupon>"));
        return ok(sb);
    }

    private static String couponTheaters(Map<String, String> p) {
        Coupon c = AppData.coupon(p.get("coupon_id"));
        if (c == null) {
            return error("1", "No such coupon");
        }
        StringBuilder sb = new StringBuilder();
        c.theaters().stream().map(AppData::theater).filter(t -> p.get("cid") == null || t.cid().equals(p.get("cid")))
                .forEach(t -> sb.append(empty("theater", "id", t.id(), "name", t.name(), "address", t.address(),
                        "latitude", t.lat(), "longitude", t.lon(), "tel", t.tel())));
        return ok(sb);
    }

    private static String couponOrder(Map<String, String> p) {
        Coupon c = AppData.coupon(p.get("coupon_id"));
        int count = parseInt(p.get("count"));
        if (c == null || p.get("tid") != null && !c.theaters().contains(p.get("tid"))) {
            return error("1", "This coupon is not sold at this theater");
        }
        if (count < 1 || count > 10) {
            return error("2", "You can buy 1 to 10 coupons at a time");
        }
        Order o = addOrder(p, count, c.price() * count, c.charge() * count);
        o.couponId = c.id();
        return ok("<couponOrder>" + el("oid", o.oid) + el("telephone", o.telephone) + el("count", count)
                + el("price", o.price) + el("commissionCharge", o.charge)
                + el("maxAvailablePoints", Math.min(points(o.uid), o.price + o.charge))
                + el("sourceWordDescription", "MovieFinder vouchers") + "</couponOrder>");
    }

    // ---- orders and payment ----

    private static Order addOrder(Map<String, String> p, int count, int price, int charge) {
        Order o = new Order();
        o.oid = "O" + nextId++;
        o.uid = p.get("uid");
        o.telephone = p.get("telephone");
        o.count = count;
        o.price = price;
        o.charge = charge;
        o.orderDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        ORDERS.put(o.oid, o);
        return o;
    }

    private static String lockSeat(Map<String, String> p) {
        Show s = show(p.get("pid"));
        if (s == null || !s.theater().bookable()) {
            return error("1", "This show cannot be booked online");
        }
        if (salesClosed(s)) {
            return error("4", SALES_CLOSED);
        }
        List<String> wanted = p.get("seats") == null ? List.of() : Arrays.asList(p.get("seats").split("\\|"));
        if (wanted.isEmpty() || wanted.size() > AppData.MAX_LOCK_SEATS) {
            return error("2", "Pick 1 to " + AppData.MAX_LOCK_SEATS + " seats");
        }
        Map<String, String> sold = SOLD.computeIfAbsent(s.pid(), k -> new HashMap<>());
        for (String seat : wanted) {
            if (!seatExists(s.hall(), seat)) {
                return error("2", "No seat " + seat + " in this hall");
            }
            if (sold.containsKey(seat)) {
                return error("3", "Seat " + seat + " is already locked");
            }
        }
        Order o = addOrder(p, wanted.size(), wanted.size() * s.price(), wanted.size() * AppData.CHARGE_PER_TICKET);
        o.pid = s.pid();
        o.seats = String.join("|", wanted);
        wanted.forEach(seat -> sold.put(seat, o.oid));
        return ok(empty("order", "oid", o.oid, "telephone", o.telephone, "count", String.valueOf(o.count), "price",
                String.valueOf(o.price), "status", o.status, "maxAvailablePoints",
                String.valueOf(Math.min(points(o.uid), o.price + o.charge)), "commissionCharge", String.valueOf(o.charge),
                "countTime", "900", "sourceWordDescription", "Tickets by MovieFinder"));
    }

    private static boolean seatExists(int hall, String seat) {
        for (int r = 0; r < rows(hall); r++) {
            for (int c = 0; c < cols(hall); c++) {
                if (seat.equals(seatName(hall, r, c))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The caller's order that still waits for payment, or null. */
    private static Order lockedOrder(Map<String, String> p) {
        Order o = ORDERS.get(p.get("oid"));
        return o != null && o.uid != null && o.uid.equals(p.get("uid")) && STATUS_LOCKED.equals(o.status) ? o : null;
    }

    private static String unlockSeat(Map<String, String> p) {
        Order o = lockedOrder(p);
        if (o == null || o.pid == null) {
            return error("1", "No such locked order");
        }
        o.status = STATUS_CANCELLED;
        SOLD.get(o.pid).values().removeIf(o.oid::equals);
        return ok("");
    }

    private static int points(String uid) {
        User u = uid == null ? null : USERS.get(uid);
        return u == null ? 0 : u.points;
    }

    private static String maxPoints(Map<String, String> p) {
        Order o = ORDERS.get(p.get("oid"));
        int cap = o != null ? o.price + o.charge : (int) parseFloat(p.get("price"));
        return ok(el("maxAvailablePoints", Math.max(0, Math.min(points(p.get("uid")), cap))));
    }

    private static String payment(Map<String, String> p) {
        Order o = lockedOrder(p);
        if (o == null) {
            return error("1", "No such unpaid order");
        }
        int points = parseInt(p.get("points"));
        int amount = o.price + o.charge - points;
        if (points < 0 || points > points(o.uid) || amount < 0) {
            return error("3", "You do not have that many points");
        }
        String channel = String.valueOf(p.get("channel"));
        if (channel.equals("0") && amount > 0) {
            return error("3", "Your points do not cover the order");
        }
        o.points = points;
        StringBuilder sb = new StringBuilder("<payment>").append(el("channel", channel));
        switch (channel) {
        case "0":
            complete(o);
            sb.append(el("orderStatus", o.status));
            break;
        case "1":
            o.payment = Payments.create(o.oid, String.valueOf(amount), channel);
            sb.append(el("token", o.payment.token)).append(el("tradeNo", o.payment.tradeNo))
                    .append(el("countTime", "900")).append(el("orderStatus", o.status));
            break;
        case "2":
            o.payment = Payments.create(o.oid, String.valueOf(amount), channel);
            sb.append(el("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp>"
                    + el("displayName", o.couponId != null ? "MovieFinder vouchers" : "MovieFinder tickets")
                    + el("merchantId", "898000000000001") + el("merchantOrderId", o.payment.tradeNo)
                    + el("merchantOrderTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")))
                    + el("orderAmount", amount * 100) + "</upomp>")).append(el("orderStatus", o.status));
            break;
        case "3":
            // Unlike a real Alipay order string, this one carries only the trade number, subject
            // and total fee, with no partner, seller or signature fields.
            sb.append(el("alipayContent", "out_trade_no=\"" + o.oid + "\"&subject=\"MovieFinder order\"&total_fee=\""
                    + amount + ".00\"")).append(el("orderStatus", o.status));
            break;
        default:
            return error("2", "Unknown payment channel");
        }
        return ok(sb.append("</payment>"));
    }

    /** Marks an order paid: the points it used are spent and one point per yuan paid is earned. */
    private static void complete(Order o) {
        o.status = o.couponId != null ? STATUS_COUPON_PAID : STATUS_PAID;
        o.ticketNo = String.format("%08d", Math.abs(o.oid.hashCode()) % 100000000);
        User u = USERS.get(o.uid);
        if (u != null) {
            u.points += o.price + o.charge - 2 * o.points;
        }
    }

    /** Orders whose payment a payment stand-in has marked paid are completed. */
    private static void settlePaidOrders() {
        ORDERS.values().stream().filter(o -> STATUS_LOCKED.equals(o.status) && o.payment != null && o.payment.paid)
                .forEach(AppServer::complete);
    }

    private static String orders(Map<String, String> p) {
        List<String> statuses = Arrays.asList(String.valueOf(p.get("status")).split("\\|"));
        StringBuilder sb = new StringBuilder();
        for (Order o : ORDERS.values()) {
            if (o.uid == null || !o.uid.equals(p.get("uid")) || !statuses.contains(o.status)) {
                continue;
            }
            Show s = show(o.pid);
            Coupon c = AppData.coupon(o.couponId);
            sb.append(empty("order", "oid", o.oid, "uid", o.uid, "status", o.status, "price", String.valueOf(o.price),
                    "time", s == null ? null : s.time(), "playDate", s == null ? null : s.date(), "sectionId",
                    s == null ? null : "S1", "orderDate", o.orderDate, "tid", s == null ? null : s.theater().id(), "hid",
                    s == null ? null : s.hid(), "mid", s == null ? null : s.movie().id(), "count",
                    String.valueOf(o.count), "ticketNo", o.ticketNo, "telephone", o.telephone, "seats", o.seats,
                    "hallName", s == null ? null : "Hall " + s.hall(), "theaterName",
                    s == null ? null : s.theater().name(), "movieName", s == null ? null : s.movie().name(), "points",
                    String.valueOf(o.points), "commissionCharge", String.valueOf(o.charge), "couponName",
                    c == null ? null : c.name(), "endDate",
                    c == null ? null : LocalDate.now().plusDays(c.validDays()).toString(), "couponId", o.couponId));
        }
        return ok(sb);
    }

    // ---- accounts ----

    private static User addUser(String name, String pswd) {
        User u = new User();
        u.uid = "U" + nextId++;
        u.name = name;
        u.pswd = pswd;
        USERS.put(u.uid, u);
        return u;
    }

    private static User byName(String name) {
        return USERS.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    private static String account(String type, Map<String, String> p) {
        User named = p.get("name") == null ? null : byName(p.get("name"));
        User u = USERS.get(p.get("uid"));
        switch (type) {
        case "user_login":
            if (named == null || !named.pswd.equals(p.get("pswd"))) {
                return error("1", "Wrong phone number or password");
            }
            // the device's unpaid orders, locked under its uid before the login, go to the user
            ORDERS.values().stream().filter(o -> STATUS_LOCKED.equals(o.status) && o.uid != null
                    && o.uid.equals(p.get("uid"))).forEach(o -> o.uid = named.uid);
            return ok(el("uid", named.uid) + el("uname", named.uname) + el("mobile", named.name)
                    + el("email", named.email) + el("point", named.points));
        case "user_register":
            if (p.get("name") == null || !p.get("name").matches("1\\d{10}")) {
                return error("2", "Please register with a mobile number");
            }
            if (named != null) {
                return error("1", "This phone number is already registered");
            }
            User added = addUser(p.get("name"), p.get("pswd"));
            // No text message is sent: the activation text is only stored in SMS under the phone
            // number, where lastSms reads it, although the answer reports smsSent as "Y".
            SMS.put(added.name, "Your activation code: " + added.uid);
            return ok(el("uid", added.uid) + el("smsSent", "Y"));
        case "user_pswd_lost":
        case "activation_code_request":
            if (named == null) {
                return error("1", "This phone number is not registered");
            }
            if (type.equals("user_pswd_lost")) {
                // The new password is made up here and, like every message in this class, only
                // kept in SMS for lastSms rather than sent to the phone.
                String pswd = String.format("%06d", new java.util.Random().nextInt(1000000));
                named.pswd = token(pswd);
                SMS.put(named.name, "Your new password: " + pswd);
            } else {
                SMS.put(named.name, "Your activation code: " + named.uid);
            }
            return ok(el("smsSent", "Y"));
        default:
            break;
        }
        if (u == null) {
            return error("1", "Please log in again");
        }
        String pswd = type.equals("user_pswd_update") ? p.get("old_pswd") : p.get("pswd");
        if (!type.equals("user_profile_update") && !u.pswd.equals(pswd)) {
            return error("2", "Wrong password");
        }
        if (type.equals("user_profile_update")) {
            u.uname = p.get("uname");
        } else if (type.equals("user_email_update")) {
            u.email = p.get("email");
        } else if (type.equals("user_pswd_update")) {
            u.pswd = p.get("pswd");
        } else {
            User owner = byName(String.valueOf(p.get("mobile")));
            if (owner != null && owner != u) {
                return error("3", "This phone number is already registered");
            }
            u.name = p.get("mobile");
        }
        return ok("");
    }

    /** The last text message sent to the phone, or null. */
    public static synchronized String lastSms(String phone) {
        return SMS.get(phone);
    }

    private static String feedback(Map<String, String> p) {
        String text = p.get("feedback");
        if (text == null || text.isBlank()) {
            return error("1", "Please write your feedback");
        }
        FEEDBACK.add(new String[] { p.get("uid"), text, p.get("age"), p.get("gender") });
        return ok(el("success", "Y"));
    }

    // ---- answers ----

    private static String ok(CharSequence content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data code=\"0\">" + content + "</data>";
    }

    private static String error(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data code=\"" + code + "\">" + el("message", message)
                + "</data>";
    }

    private static String el(String name, Object text) {
        return text == null ? "" : "<" + name + ">" + esc(String.valueOf(text)) + "</" + name + ">";
    }

    /** A start tag; attributes whose value is null are left out. */
    private static String tag(String name, String... attrs) {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (int i = 0; i < attrs.length; i += 2) {
            if (attrs[i + 1] != null) {
                sb.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
            }
        }
        return sb.append('>').toString();
    }

    private static String empty(String name, String... attrs) {
        String t = tag(name, attrs);
        return t.substring(0, t.length() - 1) + "/>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    private static int parseInt(String s) {
        return (int) parseFloat(s);
    }

    private static float parseFloat(String s) {
        try {
            return s == null ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] page(String title, String html) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain placeholder image, one colour per name: poster_*, large_*, banner_* or logo_*. */
    private static byte[] png(String file) {
        // Every image is one flat colour rather than a picture. Its hue comes from the hash of the
        // name after its prefix, so poster_M1.png and large_M1.png share a colour and differ only
        // in size.
        int w = 72, h = 72;
        if (file.startsWith("poster_")) {
            w = 120;
            h = 170;
        } else if (file.startsWith("large_")) {
            w = 300;
            h = 420;
        } else if (file.startsWith("banner_")) {
            w = 480;
            h = 160;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((file.replaceAll("^[a-z]+_", "").hashCode() & 0xff) / 255f, 0.6f, 0.7f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
