/*
 * Abstract image item that holds a poster's URL and its decoded Bitmap; subclasses implement
 * getPosterImageFromServer to fetch the image and fill the bitmap.
 */
package cn.jalvetix.moviefinder.model.item;

import android.graphics.Bitmap;

public abstract class PosterImageItem extends ImageItem{
	
	String posterImageUrl;  //post图片的Url
	
	Bitmap posterImage;     //post图片


	public String getPosterImageUrl() {
		return posterImageUrl;
	}

	public void setPosterImageUrl(String posterImageUrl) {
		this.posterImageUrl = posterImageUrl;
	}

	public Bitmap getPosterImage() {
		return posterImage;
	}

	public void setPosterImage(Bitmap posterImage) {
		this.posterImage = posterImage;
	}

	public abstract void getPosterImageFromServer();

}
