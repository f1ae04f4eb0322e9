/*
 * Groups ShowTime entries under one mid, tid, order and lowest price, all kept as strings. Entries
 * go into an internal list in call order and are read back by index; nothing ties lowestPrice to
 * the prices of the entries.
 */
package cn.jalvetix.moviefinder.model.item;

import java.util.ArrayList;
import java.util.List;

public class ShowTimes {
    private String mid;
    private String tid;
    private String order;
    private String lowestPrice;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
     * Starts empty, so size is 0 before any add; get with an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private List<ShowTime> showtimes = new ArrayList<ShowTime>();

    public void add(ShowTime showtime) {
        showtimes.add(showtime);
    }

    public int size() {
        return showtimes.size();
    }

    public ShowTime get(int position) {
        return showtimes.get(position);
    }
}
