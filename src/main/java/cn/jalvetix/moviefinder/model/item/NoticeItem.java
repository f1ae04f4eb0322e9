/*
 * One notice entry: description, link, banner URL, flags and dates, all kept as strings. Its title
 * is another name for Item's name.
 */
package cn.jalvetix.moviefinder.model.item;

public class NoticeItem extends Item {
    /**
     * A string, not a boolean, and this class does no conversion.
     */
    private String isWebView;
    private String description;
    private String link;
    private String bannerUrl;
    /**
     * Like status, a raw string flag with no set of allowed values enforced here.
     */
    private String ended;
    private String status;
    /**
     * Both dates stay unparsed text, and nothing checks that the start comes before the end.
     */
    private String startDate;
    private String endDate;
    private String visiableDate;

    public String getIsWebView() {
        return isWebView;
    }

    public void setIsWebView(String isWebView) {
        this.isWebView = isWebView;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getEnded() {
        return ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getVisiableDate() {
        return visiableDate;
    }

    public void setVisiableDate(String visiableDate) {
        this.visiableDate = visiableDate;
    }

    /**
     * Title and name share one field: setTitle("x") followed by getName() returns "x".
     */
    public String getTitle() {
        return getName();
    }

    public void setTitle(String title) {
        setName(title);
    }
}
