/*
 * Starts movie downloads through NetworkManager with itself as parse listener and dbType 1 for the
 * DAO, but assigns no adapter and parses nothing.
 */
package cn.jalvetix.moviefinder.service;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;

import java.io.InputStream;

public abstract class MovieService extends BasicService<MovieItem>
{

    public MovieService()
    {
        dbType = 1;
    }

    @Override
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
        mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, this));
        return mDownloadTaskID;
    }

    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener) {
        return getDataFromService(param, httpListener, this);
    }

    @Override
    public String onDataParse(int id, InputStream is) {
        // Returns null for every task id, so this class neither parses nor stores any reply.
        return null;
    }
}
