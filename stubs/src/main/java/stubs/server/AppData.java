/*
 * Part of the stand-in for the app's own server (AppServer): its small fixed data set of cities,
 * theaters, films, coupons, promotions, recommended apps and film comments.
 */
package stubs.server;

import java.util.List;

/**
 * The data set is fixed and held in immutable lists built once per run, so the cities, theaters,
 * films and coupons never change while the server runs; dates such as release days are counted
 * back from today each time they are read.
 */
final class AppData {
    private AppData() {
    }

    record City(String id, String name, String pinyin, String lat, String lon, String hotIndex) {
    }

    /** price: the ticket price of a 2D show; movies: the films it shows. */
    record Theater(String id, String cid, String name, String address, String lat, String lon, String tel,
            String intro, boolean coupon, boolean bookable, int price, List<String> movies) {
    }

    record Movie(String id, String name, String genre, String language, String director, String actors,
            int releasedDaysAgo, int length, String plot, String rating, boolean threeD, boolean imax,
            boolean playing) {
    }

    record Coupon(String id, String cid, String name, int price, int charge, String explain, int validDays,
            List<String> theaters) {
    }

    record Promotion(String id, String title, String body, boolean webView, boolean ended) {
    }

    record App(String type, String id, String name, String desc, String price) {
    }

    record Comment(String mid, String uid, String nickname, String stars, String dateTime, String text) {
    }

    static final String APP_VERSION = "1.2.1";
    static final String CITY_VERSION = "3";
    static final String PROMOTION_VERSION = "2";
    static final String[] SHOW_TIMES = { "10:30", "13:15", "16:00", "19:30", "21:45" };
    static final int CHARGE_PER_TICKET = 2;
    static final int MAX_LOCK_SEATS = 4;

    static final List<City> CITIES = List.of(
            new City("110", "北京", "bei jing", "39.904", "116.407", "1"),
            new City("310", "上海", "shang hai", "31.230", "121.473", "2"),
            new City("440", "广州", "guang zhou", "23.129", "113.264", null));

    static final List<Theater> THEATERS = List.of(
            new Theater("T1", "110", "Capital Cinema", "1 Chang'an Street, Dongcheng", "39.908", "116.397",
                    "010-65550101", "Eight halls, one IMAX hall.", true, true, 35, List.of("M1", "M2", "M3")),
            new Theater("T2", "110", "Northgate Film House", "88 Deshengmen Street, Xicheng", "39.948", "116.372",
                    "010-65550202", "A small art-house cinema.", false, false, 30, List.of("M1", "M3")),
            new Theater("T3", "310", "Bund Picture Palace", "20 Zhongshan Road, Huangpu", "31.240", "121.490",
                    "021-65550303", "Riverside cinema with a rooftop bar.", true, true, 40, List.of("M1", "M2")),
            new Theater("T4", "440", "Pearl River Cinema", "5 Tianhe Road, Tianhe", "0", "0",
                    "020-65550404", "Opened this year.", false, true, 32, List.of("M2", "M3")));

    static final List<Movie> MOVIES = List.of(
            new Movie("M1", "The Long Harbour", "Drama", "Mandarin", "Lin Hai", "Zhou Min, Wang Lei", 20,
                    118, "A harbour pilot faces the storm of his life.", "8.1", false, false, true),
            new Movie("M2", "Star Gardeners", "Animation", "English", "Ada Moss", "Voices of Ben Hall, Ivy Reed",
                    13, 95, "Two robots grow a garden on the moon.", "7.6", true, true, true),
            new Movie("M3", "Night Market", "Comedy", "Cantonese", "Chan Ho", "Lee Ka, Ho Yan", 9,
                    102, "A food stall owner becomes a detective.", "7.2", false, false, true),
            new Movie("M4", "Winter Letters", "Romance", "Mandarin", "Su Qing", "Gao Yu, Tang Wen", -40,
                    110, "Letters found in an old post office.", "0", false, false, false));

    static final List<Coupon> COUPONS = List.of(
            new Coupon("C1", "110", "2D ticket voucher", 30, 2, "Good for any 2D show.", 90,
                    List.of("T1", "T2")),
            new Coupon("C2", "110", "3D ticket voucher", 45, 3, "Good for any 3D show.", 90,
                    List.of("T1")),
            new Coupon("C3", "310", "Weekday voucher", 28, 2, "Monday to Friday only.", 60,
                    List.of("T3")));

    static final List<Promotion> PROMOTIONS = List.of(
            new Promotion("P1", "Half price on Tuesdays", "Every Tuesday, tickets bought in the app cost half.",
                    true, false),
            new Promotion("P2", "Points for every order", "Earn one point for each yuan you pay.", false, false),
            new Promotion("P3", "Spring festival gift", "A free drink with every ticket.", false, true));

    static final List<App> APPS = List.of(
            new App("1", "A1", "Hotel Finder", "Find hotels near you.", "0"),
            new App("1", "A2", "Metro Map", "Offline subway maps.", "0"),
            new App("2", "A3", "Weather Now", "Forecasts by the hour.", "6"));

    static final List<Comment> COMMENTS = List.of(
            new Comment("M1", "U9", "harbourfan", "4.5", "2012-04-22 20:10", "Moving and beautifully shot."),
            new Comment("M1", "U8", "mia", "3", "2012-04-23 11:02", "A bit long in the middle."),
            new Comment("M2", "U9", "harbourfan", "4", "2012-04-28 18:40", "Great fun in 3D."));

    static City city(String id) {
        return CITIES.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }

    static Theater theater(String id) {
        return THEATERS.stream().filter(t -> t.id().equals(id)).findFirst().orElse(null);
    }

    static Movie movie(String id) {
        return MOVIES.stream().filter(m -> m.id().equals(id)).findFirst().orElse(null);
    }

    static Coupon coupon(String id) {
        return COUPONS.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }
}
