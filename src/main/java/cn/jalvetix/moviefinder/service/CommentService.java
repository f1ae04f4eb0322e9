/*
 * Fetches comments as XML into a CommentAdapter and sends new comments, both through
 * NetworkManager.getXML with this service as parse listener. Each start stores its task id in its
 * own field, mDownloadTaskID or mUploadTaskID. onDataParse parses only the reply to the latest
 * download. No dbType is set here, so the inherited 0 selects the DAO.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.CommentItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFUserCommentGetParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CommentAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class CommentService extends BasicUploadService<CommentItem> {

	public CommentService() {
		adapter = new CommentAdapter();
	}

	public int sendComment(MFHttpParams param, OnHttpDownloadListener httpListener) {
		sendData2Server(param, httpListener);
		return mUploadTaskID;
	}

	public int getComments(MFHttpParams param, OnHttpDownloadListener httpListener) {
		getDataFromService(param, httpListener);
		return mDownloadTaskID;
	}

	@Override
	public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener,
			OnDataParseListener parseListener) {
		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, this));
		return mDownloadTaskID;
	}
	
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener) {
	    return getDataFromService(param, httpListener, this);
	}

	@Override
	public int sendData2Server(MFHttpParams param, OnHttpDownloadListener httpListener) {
		// The upload takes the same getXML path as a download; only the field that stores the id
		// differs.
		mUploadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, this));
		return mUploadTaskID;
	}

	@Override
	public String onDataParse(int id, InputStream is) {
		String result = null;
		// Replies to the upload id skip this branch and return null; a download reply returns
		// "Success", or null if parsing throws.
		if (id == mDownloadTaskID) {
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFUserCommentGetParser((CommentAdapter) adapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
