/*
 * Feeds a Gallery one poster per URL in the list: it inflates poster_view and asks ImageLoader to
 * load the URL into its ImageView. setPosterMode picks the large or small default background and
 * must be called before views are created, since the mode is read only when a new view is
 * inflated. Each cell is sized to the intrinsic size of that default background drawable, so the
 * mode also decides the cell size.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;

import java.util.List;

public class PosterAdapter extends BaseAdapter {
  private Context mContext;

  private List<String> mPlayingMoviePosterList;
  private int mPlayingMoviePosterLength;
  private ImageLoader imageLoader;
  private Bitmap bmp;
  private LayoutInflater posterInflater;
  private boolean largePoster = false;
  

  public PosterAdapter(Context context, List<String> playingMoviePosterList, ImageLoader imageLoader) {
    mContext = context;
    mPlayingMoviePosterList = playingMoviePosterList;
    // The size is taken once here, so later changes to the list do not change getCount.
    mPlayingMoviePosterLength = mPlayingMoviePosterList.size();
    this.imageLoader = imageLoader;
    posterInflater = LayoutInflater.from(mContext);


  }
  public void setPosterMode(boolean isLargePoster){
    largePoster = isLargePoster;
  }

  public int getCount() {
    return mPlayingMoviePosterLength;
  }

  public Object getItem(int position) {
    // Returns the position itself, boxed, not the URL.
    return position;
  }

  public long getItemId(int position) {
    return mPlayingMoviePosterLength != 0 ? position : 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    String posterUrl = mPlayingMoviePosterList.get(position);
    if(convertView == null){
      PosterHolder holder = new PosterHolder();
      convertView = posterInflater.inflate(R.layout.poster_view, null);
      holder.moviePoster = (ImageView) convertView.findViewById(R.id.poster_imageview);
      holder.moviePoster.setTag(posterUrl);
      if(largePoster){
        holder.moviePoster.setBackgroundResource(R.drawable.movie_lager_poster_default);
        holder.moviePoster.setScaleType(ImageView.ScaleType.FIT_XY);
      }
      else{
        holder.moviePoster.setBackgroundResource(R.drawable.theater_movie_poster_default);
        holder.moviePoster.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      imageLoader.imageLoad(posterUrl, holder.moviePoster, false, false);
      // Width and height come from the background drawable, not from the loaded poster, so every
      // cell in one mode has the same size.
      int height = holder.moviePoster.getBackground().getIntrinsicHeight();
      int width = holder.moviePoster.getBackground().getIntrinsicWidth();
      convertView.setLayoutParams(new Gallery.LayoutParams(width, height));
      convertView.setTag(holder);
    }
    else{
      PosterHolder  tmp = (PosterHolder) convertView.getTag();
    }

    return convertView;
  }

  private class PosterHolder { 
    private ImageView moviePoster;
  }
}
