/*
 * Extends SimpleAdapter with its own binding, so an ImageView slot can also be filled from a
 * String, which goes to the ImageLoader as a URL. Each row is inflated from one layout resource.
 * The child views named in mTo are looked up once and cached as a View array in the row's tag.
 * bindView then pairs the key from[i] of the row's map with the view holder[i], by index.
 * Checkable slots need Boolean values, TextView slots get the value's toString, and ImageView
 * slots take an Integer resource id, a Bitmap or a URL string.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jalvetix.moviefinder.model.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListviewAdapter extends SimpleAdapter {
  /**
   * mFrom and mTo are read together by index in bindView, so from must be at least as long as to.
   */
  private List<? extends Map<String, ?>> mData = new ArrayList<Map<String, ?>>();
  private int mResource;
  private int[] mTo;
  private String[] mFrom;
  private Context mContext;
  private LayoutInflater mInflater;
  private ImageLoader imageLoader;

  public ListviewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
      int[] to, ImageLoader imageLoader) {
    super(context, data, resource, from, to);

    mContext = context;
    mData = data;
    mResource = resource;
    mFrom = from;
    mTo = to;
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.imageLoader = imageLoader;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    return createViewFromResource(position, convertView, parent, mResource);
  }

  public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
    View v;
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);
        
            final int[] to = mTo;
            final int count = to.length;
            final View[] holder = new View[count];

            for (int i = 0; i < count; i++) {
              holder[i] = v.findViewById(to[i]);
            }

            // The tag must hold this View array, because bindView casts it back; a convertView
            // whose tag is anything else fails that cast.
            v.setTag(holder);
        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }
  

  private void bindView(int position, View v) {
      // A null map for the position returns early and leaves the row showing whatever it showed
      // before, which matters when the view was reused.
      final Map dataSet = mData.get(position);
      if (dataSet == null) {
          return;
      }

      final String[] from = mFrom;
      final int[] to = mTo;
      final int count = to.length;
      final ViewBinder binder = getViewBinder();
      final View[] holder = (View[]) v.getTag();

      for (int i = 0; i < count; i++) {
          final View view = holder[i];

          if (view != null) {
              final Object data = dataSet.get(from[i]);
              // Null data becomes empty text, so a TextView slot is cleared instead of keeping a
              // reused value.
              String text = data == null ? "" : data.toString();
              if (text == null) {
                  text = "";
              }

              boolean bound = false;
              if (binder != null) {
                  bound = binder.setViewValue(view, data, text);

              }

              if (!bound) {
                  // Checkable is tested before TextView because a CheckBox is both, and it must
                  // get setChecked, not text.
                  if (view instanceof Checkable) {
                      if (data instanceof Boolean) {
                          ((Checkable) view).setChecked((Boolean) data);
                      } else {
                          throw new IllegalStateException(view.getClass().getName() +
                                  "should bound to a Boolean, not a" + (data == null ? null : data.getClass()));
                      }
                  } else if (view instanceof TextView) {
                      ((TextView) view).setText(text);
                  } else if (view instanceof ImageView) {
                      if (data instanceof Integer) {
                          // An Integer is passed to SimpleAdapter's setViewImage as a drawable
                          // resource id.
                          setViewImage((ImageView) view, (Integer) data);
                      } else if (data instanceof Bitmap) {
                        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                          ((ImageView) view).setImageBitmap((Bitmap) data);
                      }else if(data instanceof String){
                          // The URL replaces the ImageView's tag before imageLoad is called, so a
                          // reused view carries the current row's URL and not the old one.
                          view.setTag(data);
                          imageLoader.imageLoad((String)data, (ImageView)view, false, true);
                      }
                  } else {
                      throw new IllegalStateException(v.getClass().getName() +
                      "is not a view ,can not be bounded by the ListAdapter");
                  }
              }
          }
      }
  }
  @Override
  public void notifyDataSetChanged() {
    
    super.notifyDataSetChanged();
  }

}
