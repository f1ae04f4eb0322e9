/*
 * Fetches theater data. getDataFromService starts a download through NetworkManager and remembers
 * its task id. onDataParse parses only the stream for that id, using MFTheaterParser, into an
 * ItemAdapter of TheaterItem. It returns "Success", or null on an IO or SAX error or a
 * non-matching id.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFTheaterParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class TheaterService extends BasicService<TheaterItem>
{
    public TheaterService()
    {
        adapter = new ItemAdapter<TheaterItem>();
        dbType = 2;
    }

    @Override
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
        // Only the latest request's id is kept, so a reply to an earlier request no longer matches
        // in onDataParse.
        mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, parseListener));
        return mDownloadTaskID;
    }

    @Override
    public String onDataParse(int id, InputStream is) {
        String result = null;
        if (id == mDownloadTaskID) {
            try {
                // The stream is parsed as UTF-8, and the parsed theaters go into the adapter
                // created by the constructor.
                Xml.parse(is, Xml.Encoding.UTF_8, new MFTheaterParser(adapter));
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
