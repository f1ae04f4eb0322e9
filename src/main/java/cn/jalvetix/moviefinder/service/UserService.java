/*
 * Logs users in and registers them, both as XML requests through NetworkManager. loginUser goes
 * through the download path and registerUser through the upload path, and each stores its task ID.
 * onDataParse uses the matching ID to choose the login or registration parser. Only the most
 * recent task of each kind is matched.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFUserLoginParser;
import cn.jalvetix.moviefinder.model.parser.MFUserRegisterParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class UserService extends BasicUploadService<User> {
	
	public UserService() {
		dbType   = 5;
	}
	
	/**
	 * Returns the ID of the task just started, read back from the field that getDataFromService
	 * set.
	 */
	public int loginUser(MFHttpParams params,NetworkManager.OnHttpDownloadListener listener) {

		getDataFromService(params, listener, this);
		
		return this.mDownloadTaskID;
	}
	
	public int registerUser(MFHttpParams params,NetworkManager.OnHttpDownloadListener listener) {
		
		sendData2Server(params, listener);
		
		return this.mUploadTaskID;
	}

	@Override
	public int getDataFromService(MFHttpParams params,
			NetworkManager.OnHttpDownloadListener listener,
			NetworkManager.OnDataParseListener parserListener) {

        mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(params, listener, this));
		
		return mDownloadTaskID;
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
		
		if(TaskID == mDownloadTaskID) {
			
			try{
				
			    // The download adapter is not set in the constructor; it exists only after a login
			    // reply has been parsed, and each reply replaces it.
			    adapter = new ItemAdapter<User>();
			    MFUserLoginParser loginParser = new MFUserLoginParser(adapter);
			    Xml.parse(in, Xml.Encoding.UTF_8, loginParser);
				
				state = "Success";
			}catch(IOException e){
				e.printStackTrace();
			}catch(SAXException e){
				e.printStackTrace();
			}
			
		}else if(TaskID == mUploadTaskID) {
			
			try{
				
			    uploadAdapter = new UserRegisterAdapter();
			    MFUserRegisterParser registerParser = new MFUserRegisterParser((UserRegisterAdapter)uploadAdapter);
			    Xml.parse(in, Xml.Encoding.UTF_8, registerParser);
				
				state = "Success";
			}catch(IOException e){
				e.printStackTrace();
			}catch(SAXException e){
				e.printStackTrace();
			}	
		}
		
		// Returns "Success" after a full parse, and null on a parse error or an unmatched task ID,
		// for both login and registration.
		return state;
	}

}
