/*
 * Holds the uid and smsSent texts filled in by MFUserRegisterParser, both raw strings, together
 * with the code and error description from DefaultBasicAdapter.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class UserRegisterAdapter extends DefaultBasicAdapter {
    private String uid;
    private String smsSent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSmsSent() {
        return smsSent;
    }

    public void setSmsSent(String smsSent) {
        this.smsSent = smsSent;
    }
}
