/*
 * Holds the uid that MFRandomUidParser reads, beside the inherited response code and error
 * description.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class RandomUid extends DefaultBasicAdapter {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
