/*
 * Holds one update date-time string exactly as set; nothing here parses or compares it.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class NoticeVersion extends DefaultBasicAdapter {

    private String updateDateTime;

    /**
     * 获取/设置 更新日期
     */
    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
