/*
 * Downloads seat layout XML and parses it into SeatSection data held in the SeatAdapter that the
 * constructor creates. getSeatInformation starts the task and keeps its ID, and onDataParse parses
 * only replies whose ID matches that latest task.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.SeatSection;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFSeatParser;
import cn.jalvetix.moviefinder.model.parser.adapter.SeatAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class SeatService extends BasicService<SeatSection>{

	public SeatService(){
		adapter = new SeatAdapter();
	}
	
	@Override
	public int getDataFromService(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener,NetworkManager.OnDataParseListener parserListener) {

		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, this));
		
		return mDownloadTaskID;
	}
	
	public int getSeatInformation(MFHttpParams params, NetworkManager.OnHttpDownloadListener listener){

		return getDataFromService(params, listener, this);
	}

	@Override
	public String onDataParse(int TaskID, InputStream in) {

		String state = null;
		
		if(TaskID == mDownloadTaskID){
			
			try{
				
				MFSeatParser parser = new MFSeatParser(adapter);
				Xml.parse(in, Xml.Encoding.UTF_8, parser);
				
				state = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			
		}
		
		// Returns "Success" after a full parse, and null when the ID does not match or parsing
		// throws; the same adapter receives every parse.
		return state;
	}

	
}
