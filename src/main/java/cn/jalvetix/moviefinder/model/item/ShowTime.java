/*
 * Holds a pid, a price and a time as strings; the accessors store and return them with no parsing
 * or checks, so any value, null included, is kept as given.
 */
package cn.jalvetix.moviefinder.model.item;

public class ShowTime {
    private String pid;
    private String price;
    private String time;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
