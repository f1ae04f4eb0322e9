package cn.jalvetix.moviefinder.service;

import android.content.Context;

import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;

import java.util.List;

/**
 * Contract for data services: start a download whose parsed reply goes to a listener, read or save
 * items locally, and receive an Android Context. The constants are named integer codes with
 * distinct values.
 */
public interface IService
{
    public final static int USER = 5;
    public final static int ORDER = 3;
    public final static int COMMENT = 6;
    public final static int COUPON = 17;
    public final static int NOTICE = 4;
    public final static int SEAT = 16;
    public final static int MOVIE = 1;
    public final static int THEATER = 2;
    public final static int CITY = 9;
    public final static int SHOWTIMES = 7;
    public final static int SIMPLE = 8;
    
    /**
     * The implementations here return the task id assigned by NetworkManager.
     */
    int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener);

    List<Item> getDataFromDB();

    void saveData2DB(Item item);
    
    void setContext(Context context);
}
