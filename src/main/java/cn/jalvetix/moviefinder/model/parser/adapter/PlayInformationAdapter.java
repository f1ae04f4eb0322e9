/*
 * A BasicAdapter of SeatSection entries that also describes one play through date, time, name,
 * dimensional, imax, language and the pid, hid and mid ids. All of these are strings. The fields
 * have independent plain accessors with no parsing, and the seat sections come from the
 * BasicAdapter base.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.SeatSection;

public class PlayInformationAdapter extends BasicAdapter<SeatSection> {
    /**
     * date and time are kept as two separate unparsed texts; combining or comparing them is left
     * to callers.
     */
    private String date;
    private String dimensional;
    private String hid;
    /**
     * imax and dimensional hold raw text values, so callers compare strings rather than flags.
     */
    private String imax;
    private String name;
    private String pid;
    private String time;
    private String mid;
    private String language;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDimensional() {
        return dimensional;
    }

    public void setDimensional(String dimensional) {
        this.dimensional = dimensional;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getImax() {
        return imax;
    }

    public void setImax(String imax) {
        this.imax = imax;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
