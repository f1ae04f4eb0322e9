/*
 * One city record: Item's id and name plus pinyin, latitude, longitude and hot index, all kept as
 * unparsed strings.
 */
package cn.jalvetix.moviefinder.model.item;

public class CityItem extends Item {
    private String pinyin;
    /**
     * Coordinates stay strings, and this class neither parses nor range-checks them.
     */
    private String lat;
    private String lon;
    /**
     * A string, so any ordering by it has to parse it first.
     */
    private String hotIndex;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(String hotIndex) {
        this.hotIndex = hotIndex;
    }
}
