/*
 * Fetches a city's theaters, movies and showtimes for a date and user through the showtimes
 * service and hands each parsed adapter to an OnSetNowPlayingData listener. getNowPlayingData
 * starts the request and records its task id. onHttpDownLoadDone, called back by the service,
 * ignores other task ids, reports success or failure, and then passes the three adapters in order.
 */
package cn.jalvetix.moviefinder.model;

import android.content.Context;

import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

public class LoadNowPlayingInfo implements OnHttpDownloadListener {
	
	private ShowTimesService mShowTimesService;
	private OnHttpDownloadListener mListener;
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	private ItemAdapter<MovieItem> mMovieAdapter;
	private ShowTimesAdapter mShowTimesAdapter;
	private String mCityId;
	private String mDate;
	private Context mContext;
	private OnSetNowPlayingData mOnSetNowPlayingData;
	private String mUid;
	/**
	 * Minus one until a request starts; a second getNowPlayingData call replaces it, so only the
	 * latest request's callback is acted on.
	 */
	private int mShowTimesServiceTaskId = -1;

	public LoadNowPlayingInfo(OnSetNowPlayingData listener, String cityId, String date, String uid){
		mCityId = cityId;
		mOnSetNowPlayingData = listener;
		mDate = date;
		mUid = uid;
	}
	
	public interface OnSetNowPlayingData{
		public void getTheaterAdapter(ItemAdapter<TheaterItem> theaterAdapter);
		public void getMovieAdapter(ItemAdapter<MovieItem> movieAdapter);
		public void getShowTimesAdapter(ShowTimesAdapter showTimesAdapter);
		public void getDownloadResult(boolean result);
	}

	public void getNowPlayingData(){
    	if(mShowTimesService == null) {
    		// Created once on first use from factory id 7 and reused by later calls.
    		mShowTimesService = (ShowTimesService) ServiceFactory.instant().createService(7);
    	}
    	MFNowPlayingParams params = new MFNowPlayingParams(mCityId, mDate, mUid);
    	mShowTimesServiceTaskId = mShowTimesService.getDataFromService(params, this);
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		if((mShowTimesServiceTaskId == taskId)){
			// Success is reported before any adapter, so the listener sees getDownloadResult(true)
			// first.
			if(("Success").equals(result)){
				mOnSetNowPlayingData.getDownloadResult(true);
					// Adapter data is read by position: 0 theaters, 1 movies, 2 showtimes. Each is
					// passed on only when its code is "0"; otherwise the listener gets null for
					// that kind.
					mTheaterAdapter = (ItemAdapter<TheaterItem>) mShowTimesService.getDownloadAdapterData().get(0); 
					if(mTheaterAdapter.getCode().equals("0")){
						mOnSetNowPlayingData.getTheaterAdapter(mTheaterAdapter);
					}else{
						mOnSetNowPlayingData.getTheaterAdapter(null);
					}
					
					mMovieAdapter = (ItemAdapter<MovieItem>) mShowTimesService.getDownloadAdapterData().get(1);
					if (mMovieAdapter.getCode().equals("0")) {
						mOnSetNowPlayingData.getMovieAdapter(mMovieAdapter);
					}else {
						mOnSetNowPlayingData.getMovieAdapter(null);
					}
					
					mShowTimesAdapter = (ShowTimesAdapter) mShowTimesService.getDownloadAdapterData().get(2);
					if (mShowTimesAdapter.getCode().equals("0")) {
						mOnSetNowPlayingData.getShowTimesAdapter(mShowTimesAdapter);
					}else{
						mOnSetNowPlayingData.getShowTimesAdapter(null);
					}
			}else{
				mOnSetNowPlayingData.getDownloadResult(false);
			}
		}
	} 	
}
