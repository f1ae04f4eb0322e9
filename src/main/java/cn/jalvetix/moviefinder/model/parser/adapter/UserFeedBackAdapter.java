/*
 * Holds the success text read by MFUserFeedBackParser, next to the inherited code and error
 * description.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class UserFeedBackAdapter extends DefaultBasicAdapter {
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
