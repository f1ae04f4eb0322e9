/*
 * Extends Item with a theater's address, telephone, city, showtimes text and coordinates, and
 * turns the coordinates into a distance string. Latitude and longitude are stored as
 * decimal-degree strings and parsed only when needed. Both GeoPoint variants pass micro-degree
 * points through the same haversine distance and the same formatting.
 */
package cn.jalvetix.moviefinder.model.item;

import java.util.Locale;

public class TheaterItem extends Item {
    private String address;
    private String telephone;
    private String introduce;
    private String cityId;
    private String cityName;
    private String showtimes;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(String showtimes) {
        this.showtimes = showtimes;
    }

    /**
     * lat and lon start as "0", so parsing succeeds before any setter runs; a non-numeric value
     * makes the AsDouble getters throw NumberFormatException.
     */
    private String lat = "0";
    private String lon = "0";
    private String coupon = "0";
    private String status = "0";
    private String movieLowestPrice;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMovieLowesPrice() {
        return movieLowestPrice;
    }

    public void setMovieLowestPrice(String movieLowestPrice) {
        this.movieLowestPrice = movieLowestPrice;
    }

    public double getLatAsDouble() {
        return Double.parseDouble(lat);
    }

    public double getLonAsDouble() {
        return Double.parseDouble(lon);
    }

    /** Metres from this theater to a point in micro-degrees. */
    public double distanceTo(int latE6, int lonE6) {
        // Converts the stored degrees and the micro-degree argument to radians; for example, a
        // latE6 of 39915000 becomes 39.915 degrees before conversion.
        double la1 = Math.toRadians(getLatAsDouble()), la2 = Math.toRadians(latE6 / 1E6);
        double dLa = la2 - la1, dLo = Math.toRadians(lonE6 / 1E6 - getLonAsDouble());
        // h is the haversine of the central angle between the two points, built from the latitude
        // and longitude differences.
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        // 6371000 is the mean Earth radius in metres, so the result is the great-circle distance
        // in metres.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public String getDistance2Dest(com.mapbar.android.maps.GeoPoint dest) {
        // A null point gives "N/A" instead of a distance.
        return dest == null ? "N/A" : formatDistance(distanceTo(dest.getLatitudeE6(), dest.getLongitudeE6()));
    }

    public String getGoogleDistance2Dest(com.google.android.maps.GeoPoint dest) {
        return dest == null ? "N/A" : formatDistance(distanceTo(dest.getLatitudeE6(), dest.getLongitudeE6()));
    }

    private static String formatDistance(double metres) {
        // Below 1000 m the metres are rounded to a whole number, so 742.6 gives "743m"; from 1000
        // m on, kilometres get one decimal, so 1234 gives "1.2km". Locale.US keeps the decimal
        // point a dot.
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
