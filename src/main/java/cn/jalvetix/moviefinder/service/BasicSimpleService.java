/*
 * Sends requests through NetworkManager without keeping the task id, unlike services that match
 * replies to requests by id.
 */
package cn.jalvetix.moviefinder.service;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;

import java.io.InputStream;

/** Sends any request; the caller's parse listener reads every answer, so one instance serves many tasks. */
public abstract class BasicSimpleService extends BasicService<Item>
{
    @Override
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
        // The id is returned straight to the caller and not stored, so nothing here filters
        // replies by task.
        return NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, parseListener));
    }

    @Override
    public String onDataParse(int id, InputStream is) {
        // Returns null for every id and stream, so its own parse step gives no result and leaves
        // the stream unread.
        return null;
    }
}
