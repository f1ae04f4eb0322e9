/*
 * Data holder for one recommended app, adding a logo URL, app URL, description, index and price to
 * Item's id and name.
 */
package cn.jalvetix.moviefinder.model.item;

public class AppRecommendationItem extends Item {
    private String logoUrl;
    private String appUrl;
    private String description;
    private String index;
    /**
     * Kept as a string, so nothing here parses or checks the price.
     */
    private String price;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
