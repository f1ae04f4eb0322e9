/*
 * An ItemAdapter of SeatSection entries plus the response's tid, hid, maxLockSeats and source, all
 * kept as strings.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.SeatSection;

public class SeatAdapter extends ItemAdapter<SeatSection> {
    private String tid;
    private String hid;
    /**
     * maxLockSeats is stored as text and never parsed here; any limit check must convert it first.
     */
    private String maxLockSeats;
    private String source;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setMaxLockSeats(String maxLockSeats) {
        this.maxLockSeats = maxLockSeats;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
