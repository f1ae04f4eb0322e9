/*
 * Display helpers: dp-to-pixel conversion, sizing a ListView to hold all its rows, and sorting
 * theaters by distance. A Mapbar GeoPoint and a Google GeoPoint both give microdegree coordinates
 * to one shared comparator.
 */
package cn.jalvetix.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.Collections;
import java.util.Comparator;

public class DisplayUtils {

    public static int dp2pix(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setMovieInformationListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Zero is an UNSPECIFIED measure spec, so each row is measured at its own natural
            // size.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers: three rows of 40px with 2px dividers give 120 + 4 = 124, and
        // max keeps an empty list at 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void sortByDistance(com.mapbar.android.maps.GeoPoint point, ItemAdapter<TheaterItem> theaters) {
        if (point != null) {
            // A null point leaves the current order as it is.
            sort(point.getLatitudeE6(), point.getLongitudeE6(), theaters);
        }
    }

    public static void sortByGoogleDistance(com.google.android.maps.GeoPoint point, ItemAdapter<TheaterItem> theaters) {
        if (point != null) {
            sort(point.getLatitudeE6(), point.getLongitudeE6(), theaters);
        }
    }

    /** Nearest first; theaters of unknown place (latitude "0") go last. */
    private static void sort(final int latE6, final int lonE6, ItemAdapter<TheaterItem> theaters) {
        // Sorts the adapter's own list in place and casts every element to TheaterItem. The sort
        // is stable, so theaters at equal distance keep their order.
        Collections.sort(theaters.getList(), new Comparator<Item>() {
            public int compare(Item a, Item b) {
                return Double.compare(distance((TheaterItem) a), distance((TheaterItem) b));
            }

            private double distance(TheaterItem t) {
                // Double.MAX_VALUE puts every latitude-"0" theater after all the others, in their
                // previous order.
                return "0".equals(t.getLat()) ? Double.MAX_VALUE : t.distanceTo(latE6, lonE6);
            }
        });
    }
}
