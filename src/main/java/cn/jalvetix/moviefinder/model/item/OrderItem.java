/*
 * One ticket order record: ids, names, dates, seats, amounts and coupon details, each stored as a
 * string. The class only stores and returns these values and does no calculation or checking.
 */
package cn.jalvetix.moviefinder.model.item;

public class OrderItem extends Item {
    /**
     * The ticket count is a string, so any arithmetic has to parse it first.
     */
    private String count;
    /**
     * hid, mid, tid and uid are stored exactly as given, with no check that they refer to existing
     * records.
     */
    private String hid;
    private String mid;
    private String orderDate;
    private String playDate;
    /**
     * Price, points and service charge are strings. Nothing here adds them or checks their number
     * format.
     */
    private String price;
    /**
     * All seats of the order are held in one string, whose format this class does not check.
     */
    private String seats;
    /**
     * Has a setter but no getter in this class.
     */
    private String sectionId;
    private String telephone;
    private String ticketNo;
    private String tid;
    private String time;
    private String uid;
    /**
     * The movie, theater and hall names are kept alongside the ids, so the order holds its display
     * text itself.
     */
    private String movieName;
    private String theaterName;
    private String hallName;
    private String points;
    private String serviceCharge;
    /**
     * The coupon name, id and end date are three independent strings, and setting one does not
     * touch the others.
     */
    private String couponName;
    private String endDate;
    private String couponId;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getTheaterName() {
        return theaterName;
    }

    public void setTheaterName(String theaterName) {
        this.theaterName = theaterName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
