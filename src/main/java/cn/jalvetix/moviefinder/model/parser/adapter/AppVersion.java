/*
 * Holds the fields that MFAppVersionParser reads from a version response: the latest version,
 * description, link and forceUpdate. They sit on top of the code and error description from
 * DefaultBasicAdapter.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class AppVersion extends DefaultBasicAdapter {
    private String latestVersion;
    private String description;
    private String link;
    /**
     * forceUpdate keeps the raw element text, so callers must compare the string themselves.
     */
    private String forceUpdate;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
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

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
