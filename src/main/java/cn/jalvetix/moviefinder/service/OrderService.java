/*
 * Places orders and fetches order history through NetworkManager, then parses the XML replies with
 * SAX parsers that fill adapters. Each direction starts a task with getXML and keeps its ID in the
 * inherited mDownloadTaskID or mUploadTaskID. NetworkManager later calls onDataParse with a task
 * ID, and the method picks the parser by matching that ID. Only the latest task of each kind is
 * recognized, so a reply to an earlier request makes onDataParse return null.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.OrderItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFHistoryOrderParser;
import cn.jalvetix.moviefinder.model.parser.MFLockSeatParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.OrderAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class OrderService extends BasicUploadService<OrderItem>{

	public OrderService(){
		// The history adapter is created once here and reused for every download, while the upload
		// adapter is replaced for each reply.
		adapter = new ItemAdapter<OrderItem>();
		dbType   = 4;
	}

	public int sendOrder(MFHttpParams params,NetworkManager.OnHttpDownloadListener listener) {

        sendData2Server(params, listener);
		
		return this.mUploadTaskID;
	}
	
	public int getOrders(MFHttpParams params,NetworkManager.OnHttpDownloadListener listener) {

        getDataFromService(params, listener, this);
        
		return this.mDownloadTaskID;
	}

	@Override
	public int getDataFromService(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener,NetworkManager.OnDataParseListener parserListener) {

		// The service itself is registered as the parse listener, so replies always come back to
		// onDataParse below.
		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, this));
		
		return this.mDownloadTaskID;
	}

	@Override
	public int sendData2Server(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener) {

        mUploadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, this));
        
		return mUploadTaskID;
	}
	
	@Override
	public String onDataParse(int TaskID, InputStream in) {

		String state = null;
		
		if(TaskID == mDownloadTaskID){
			
			try{
				MFHistoryOrderParser orderParser = new MFHistoryOrderParser(adapter);
				Xml.parse(in, Xml.Encoding.UTF_8, orderParser);
				
				state = "Success";
			}catch(IOException e){
				e.printStackTrace();
			}catch(SAXException e){
				e.printStackTrace();
			}
			
		}else if(TaskID == mUploadTaskID){
			
			// response to a sent order is parsed as a seat lock result
			try{
				
				this.uploadAdapter = new OrderAdapter();
				
				MFLockSeatParser lockParser = new MFLockSeatParser((OrderAdapter)uploadAdapter);
				Xml.parse(in, Xml.Encoding.UTF_8, lockParser);
				
				state = "Success";
				
			}catch(IOException e){
				e.printStackTrace();
				// Upload failures return an empty string, while history failures leave state null.
				state = "";
			}catch(SAXException e){
				e.printStackTrace();
				state = "";
			}
			
		}
		
		return state;
	}

}
