/*
 * One movie record, with its descriptive fields stored as strings. It overrides
 * getPosterImageFromServer from PosterImageItem to download and decode the poster into the
 * inherited posterImage field. The download runs synchronously on whatever thread calls it.
 */
package cn.jalvetix.moviefinder.model.item;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MovieItem extends PosterImageItem {
    private String genre;
    private String language;
    private String director;
    private String actors;
    private String releaseDate;
    /**
     * Stored as given; no unit or numeric check is made here.
     */
    private String length;
    private String photos;
    private String plot;
    /**
     * Kept as text; nothing here converts it to a number.
     */
    private String rating;

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Opens and reads the URL on the calling thread and blocks until the image is decoded. Android
     * refuses network access on the main thread, so this must run elsewhere.
     */
    @Override
    public void getPosterImageFromServer() {
        try {
            // A malformed posterImageUrl raises MalformedURLException, a subclass of IOException,
            // which lands in the catch below.
            InputStream is = new URL(posterImageUrl).openStream();
            try {
                // decodeStream returns null for data it cannot decode, so posterImage can end up
                // null.
                posterImage = BitmapFactory.decodeStream(is);
            } finally {
                // The finally block closes the stream even when decoding throws.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
