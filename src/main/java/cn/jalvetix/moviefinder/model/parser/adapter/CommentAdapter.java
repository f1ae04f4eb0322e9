/*
 * An ItemAdapter of CommentItem entries that also carries a tid and a mid as strings; nothing here
 * links those two values to the items.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.CommentItem;

public class CommentAdapter extends ItemAdapter<CommentItem> {
    private String tid;
    private String mid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
