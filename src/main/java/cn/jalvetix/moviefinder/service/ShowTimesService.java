/*
 * Downloads now-playing XML and splits it into theater, movie and showtime data. Unlike the other
 * services, it implements IService directly and keeps its own task ID and three adapters. A
 * download starts through one of the two getDataFromService overloads. When NetworkManager
 * delivers the reply to onDataParse, fresh adapters are built and filled, and
 * getDownloadAdapterData then hands them out.
 */
package cn.jalvetix.moviefinder.service;

import android.content.Context;
import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFNowPlayingParser;
import cn.jalvetix.moviefinder.model.parser.adapter.BasicAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public abstract class ShowTimesService implements IService,NetworkManager.OnDataParseListener {

	private Context mContext;
	
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	private ItemAdapter<MovieItem> mMovieAdapter;
	private ShowTimesAdapter mShowTimesAdapter;
	
	private int mDownloadTaskID;
	
	
	@Override
	public int getDataFromService(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener,
			NetworkManager.OnDataParseListener parserListener) {

		// This overload sends the reply to the given parserListener, so onDataParse here runs only
		// if that listener is this object; the two-argument overload always uses this.
		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, parserListener));
		
		return mDownloadTaskID;
	}
	
	public int getDataFromService(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener) {
		
		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, this));
		
		return mDownloadTaskID;
	}

	@Override
	public List<Item> getDataFromDB() {
		
		return null;
	}

	@Override
	public void saveData2DB(Item item) {
	}

	@Override
	public void setContext(Context context) {
		
		this.mContext = context;
		
	}

	@Override
	public String onDataParse(int TaskID, InputStream in) {

		String state = null;
		
		if(TaskID == mDownloadTaskID) {
			
			try{
				
				// Adapters are replaced before parsing, so a failed parse leaves new, partly
				// filled adapters in place of earlier results.
				this.mTheaterAdapter = new ItemAdapter<TheaterItem>();
				this.mMovieAdapter   = new ItemAdapter<MovieItem>();
				this.mShowTimesAdapter = new ShowTimesAdapter();
				
				MFNowPlayingParser parser = new MFNowPlayingParser(mTheaterAdapter,mMovieAdapter,mShowTimesAdapter);
				Xml.parse(in, Xml.Encoding.UTF_8, parser);
				state = "Success";
				
			}catch(IOException e){
				e.printStackTrace();
				state = "";
			}catch(SAXException e){
				e.printStackTrace();
				state = "";
			}
			
		}
		
		return state;
	}

	/**
	 * The list order is theater, movie, showtimes; before any reply has been parsed, all three
	 * entries are null.
	 */
	public List getDownloadAdapterData() {
		
		List<BasicAdapter> list = new ArrayList<BasicAdapter>();
		
		list.add(mTheaterAdapter);
		list.add(mMovieAdapter);
		list.add(mShowTimesAdapter);
		
		return list;
	}
	
	
}
