/*
 * Abstract base that adds a single image URL to Item's id and name.
 */
package cn.jalvetix.moviefinder.model.item;

public abstract class ImageItem extends Item {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
