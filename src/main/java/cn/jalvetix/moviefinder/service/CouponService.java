/*
 * Downloads coupons as XML and parses them into a CouponAdapter; unlike the abstract services,
 * this class can be instantiated. Both getCoupon and getCouponOrder store their task id in
 * mDownloadTaskID, so onDataParse parses only the reply to whichever started last.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFCouponParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CouponAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class CouponService extends BasicService<CouponItem> {

	public CouponService() {
		adapter = new CouponAdapter();
	}

	public int getCoupon(MFHttpParams param, OnHttpDownloadListener httpListener) {
		getDataFromService(param, httpListener, this);
		return mDownloadTaskID;
	}

	/**
	 * Passes the caller's parse listener to the task instead of this one, yet still replaces
	 * mDownloadTaskID. After this call, a reply to an earlier getCoupon task returns null here.
	 */
	public int getCouponOrder(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
		mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, parseListener));
		return mDownloadTaskID;
	}
	
	@Override
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
        // The parseListener argument is ignored, and this service is always registered.
        mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, this));
        return mDownloadTaskID;
    }

	@Override
	public String onDataParse(int id, InputStream is) {
		// There are three outcomes: "Success", an empty string when parsing throws, and null when
		// the id is not the current download.
		String result = null;

		if (mDownloadTaskID == id) {
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFCouponParser(adapter));
				result = "Success";
			} catch (IOException e) {
				result = "";
				e.printStackTrace();
			} catch (SAXException e) {
				result = "";
				e.printStackTrace();
			}
		}

		return result;
	}

}
