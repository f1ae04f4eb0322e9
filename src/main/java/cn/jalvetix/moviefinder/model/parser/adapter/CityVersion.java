/*
 * Carries the version string read by MFCityVersionParser, alongside the inherited response code
 * and error description.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class CityVersion extends DefaultBasicAdapter {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
