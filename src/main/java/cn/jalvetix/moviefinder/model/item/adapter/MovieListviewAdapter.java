/*
 * Turns each MovieItem from an ItemAdapter into a movie_list_item row: a poster loaded by URL
 * through ImageLoader, the name, an optional length and release date, the number of theaters
 * playing it, and a rating. initHolder finds the row's child views once and keeps them in a
 * MoviePosterHolder stored as the view's tag. The row count comes from the ItemAdapter, while
 * mPlayTheaterNumList is read at the same position, so the two must line up by index. Only the
 * four-argument constructor sets imageLoader and the theater list.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieListviewAdapter extends BaseAdapter {
  private ItemAdapter<MovieItem> mMovieAdapter;
  public int count;
  /**
   * Read at the same position as the movie list; a null entry leaves the theater text empty.
   */
  private List<String> mPlayTheaterNumList = new ArrayList<String>();
  private Context mContext;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  private List<MovieItem> showMovieList = new ArrayList<MovieItem>();
  private List<String> showPlayTheaterList = new ArrayList<String>();
  private List<ImageView> viewList = new ArrayList<ImageView>();
  private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
  private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

  class MoviePosterHolder {
    ImageView moviePoster;
    TextView movieName;
    TextView movieLength;
    TextView movieReleaseTime;
    TextView theaterPlayMovie;
    TextView moviePoint;
  }

  public MovieListviewAdapter(Context context, ItemAdapter<MovieItem> movieAdapter) {
    mContext = context;
    mMovieAdapter = movieAdapter;
    inflater = LayoutInflater.from(mContext);
  }

  public MovieListviewAdapter(Context context, ItemAdapter<MovieItem> movieAdapter,
      List<String> playTheaterNumList, ImageLoader imageLoader) {
    showMovieList.clear();
    showPlayTheaterList.clear();
    mContext = context;
    mMovieAdapter = movieAdapter;
    inflater = LayoutInflater.from(mContext);
    mPlayTheaterNumList = playTheaterNumList;
    this.imageLoader = imageLoader;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return mMovieAdapter.size();
  }

  public Object getItem(int position) {
    return mMovieAdapter.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    MovieItem movie = (MovieItem) mMovieAdapter.get(position);
    MoviePosterHolder holder;
    String playTheaterNumStr = "";

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.movie_list_item, null);
      convertView.setBackgroundResource(R.drawable.item_not_selected);
      holder = new MoviePosterHolder();
      initHolder(holder, convertView);
      convertView.setTag(holder);
    } else {
      holder = (MoviePosterHolder) convertView.getTag();
    }

    // A reused row whose tag is null gets a holder built and attached here, so every row ends up
    // with its child views cached.
    if (holder == null) {
      holder = new MoviePosterHolder();
      initHolder(holder, convertView);
      convertView.setTag(holder);
    }
    // The tag is set to the current URL and the default poster is shown before loading starts, so
    // a reused row does not keep the previous movie's poster while the new one loads.
    holder.moviePoster.setTag(movie.getImageUrl());
    holder.moviePoster.setBackgroundResource(R.drawable.movie_poster_default);

    holder.moviePoster.setImageResource(R.drawable.movie_poster_default);
    if (movie.getImageUrl() != null) {
      imageLoader.imageLoad(movie.getImageUrl(), holder.moviePoster, false, true);
    } else {
      holder.moviePoster.setImageResource(R.drawable.movie_poster_default);
    }

    holder.movieName.setText(movie.getName());
    // Length is shown only when it is non-null, non-empty and not "0"; otherwise the view is GONE
    // and the row collapses. For example, "120" displays as the movie_length string, then 120,
    // then the time_unit string.
    if (movie.getLength() != null && !"".equals(movie.getLength()) && !"0".equals(movie.getLength())) {
      holder.movieLength.setVisibility(View.VISIBLE);
      holder.movieLength.setText(mContext.getString(R.string.movie_length) + movie.getLength()
          + mContext.getString(R.string.time_unit));
    } else {
      holder.movieLength.setVisibility(View.GONE);
    }
    // Release date only has to be non-null, so an empty string still shows the label.
    if (movie.getReleaseDate() != null) {
      holder.movieReleaseTime.setVisibility(View.VISIBLE);
      holder.movieReleaseTime.setText(mContext.getString(R.string.movie_release)
          + movie.getReleaseDate());
    } else {
      holder.movieReleaseTime.setVisibility(View.GONE);
    }
    // A non-null list must have an entry at every movie position, or get throws
    // IndexOutOfBoundsException.
    if (mPlayTheaterNumList != null && mPlayTheaterNumList.get(position) != null) {
      playTheaterNumStr = mPlayTheaterNumList.get(position) + mContext.getString(R.string.play_theater_num);
    }
    // Set on every call, even to an empty string, so a reused row drops the previous movie's
    // count.
    holder.theaterPlayMovie.setText(playTheaterNumStr);
    // Both branches leave the rating visible; a null, empty or "0" rating is replaced by the fixed
    // text in the else branch.
    if (movie.getRating() != null && !"".equals(movie.getRating()) && !"0".equals(movie.getRating())) {
      holder.moviePoint.setVisibility(View.VISIBLE);
      holder.moviePoint.setText(movie.getRating());
    } else {
      holder.moviePoint.setVisibility(View.VISIBLE);
      holder.moviePoint.setText("6.1");
    }
    return convertView;
  }

  private void refreshMoviePosterHolder(MoviePosterHolder holder) {
    holder.moviePoster.setImageBitmap(null);
    holder.movieName.setText(null);
    holder.movieLength.setText(null);
    holder.moviePoint.setText(null);
    holder.movieReleaseTime.setText(null);
    holder.theaterPlayMovie.setText(null);
  }

  /**
   * The ids must exist in movie_list_item, or findViewById returns null and getView fails at the
   * first setter.
   */
  private void initHolder(MoviePosterHolder holder, View convertView) {
    holder.moviePoster = (ImageView) convertView.findViewById(R.id.movie_logo);
    holder.movieName = (TextView) convertView.findViewById(R.id.movie_name);
    holder.movieLength = (TextView) convertView.findViewById(R.id.list_movie_length);
    holder.movieReleaseTime = (TextView) convertView.findViewById(R.id.list_movie_relase_time);
    holder.theaterPlayMovie = (TextView) convertView.findViewById(R.id.theater_num_section_num);
    holder.moviePoint = (TextView) convertView.findViewById(R.id.item_movie_point);
  }

}
