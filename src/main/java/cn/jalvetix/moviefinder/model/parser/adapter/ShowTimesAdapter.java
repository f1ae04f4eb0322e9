/*
 * Filters the stored show times by mid or tid into a new adapter that shares the same ShowTimes
 * objects, leaving this adapter unchanged.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.ShowTimes;

public class ShowTimesAdapter extends BasicAdapter<ShowTimes>
{
    public ShowTimesAdapter getShowTimesByMid(String mid){
        
        ShowTimesAdapter showtimesList = new ShowTimesAdapter();

        for (ShowTimes showtimes : list) {
            // Compares with equals on the item's value, so a null argument matches nothing and
            // yields an empty adapter.
            if (showtimes.getMid().equals(mid))
                showtimesList.add(showtimes);
        }

        return showtimesList;
    }
    public ShowTimesAdapter getShowTimesByTid(String tid){
        
        ShowTimesAdapter showtimesList = new ShowTimesAdapter();

        for (ShowTimes showtimes : list) {
            if (showtimes.getTid().equals(tid))
                showtimesList.add(showtimes);
        }

        return showtimesList;
    }
}
