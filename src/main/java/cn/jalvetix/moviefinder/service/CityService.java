/*
 * Downloads the city list as XML through NetworkManager and parses it into a CityAdapter, with
 * dbType 6 selecting the DAO. Parsing happens in onDataParse, which acts only on the reply whose
 * id matches the last download started.
 */
package cn.jalvetix.moviefinder.service;

import android.util.Xml;

import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.parser.MFCityListParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class CityService extends BasicService<CityItem>
{
    public CityService()
    {
        adapter = new CityAdapter();
        dbType = 6;
    }

    @Override
    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
        // The parseListener argument is ignored, because this service always registers itself so
        // that its own onDataParse receives the reply. The new id overwrites any earlier one.
        mDownloadTaskID = NetworkManager.instance().getXML(NetworkManager.getTask(param, httpListener, this));
        return mDownloadTaskID;
    }

    public int getDataFromService(MFHttpParams param, OnHttpDownloadListener httpListener) {
        return getDataFromService(param, httpListener, this);
    }

    @Override
    public String onDataParse(int id, InputStream is) {
        String result = null;
        if (id == mDownloadTaskID) {
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFCityListParser((CityAdapter) adapter));
                result = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        // Returns "Success" after a full parse, or null for another task id or when an IOException
        // or SAXException is caught.
        return result;
    }
}
