/*
 * One user comment, with its time, author id and name, star rating and text, all stored as
 * strings.
 */
package cn.jalvetix.moviefinder.model.item;

public class CommentItem extends Item {
    /**
     * The timestamp is kept as text in whatever format it arrives.
     */
    private String dateTime;
    private String uid;
    private String userName;
    /**
     * Stored as given, with no numeric conversion or range check.
     */
    private String stars;
    private String content;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
