/*
 * Base for download services. It holds the adapter that a subclass fills from parsed replies, the
 * pending download id, and a dbType that picks the DAO from DaoFactory for each local read, save
 * and clear. Subclass constructors set adapter and dbType, and their onDataParse compares incoming
 * ids with mDownloadTaskID.
 */
package cn.jalvetix.moviefinder.service;

import android.content.Context;

import cn.jalvetix.moviefinder.model.NetworkManager.OnDataParseListener;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.DefaultBasicAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicService<E extends Item> implements IService, OnDataParseListener
{
    int mDownloadTaskID;
    ItemAdapter<E> adapter;
    int dbType = 0;
    Context mContext;

    public List<Item> getDataFromDB() {
        return DaoFactory.instant().createItemDao(dbType).findAllItems();
    }

    public void saveData2DB(Item item) {
        DaoFactory.instant().createItemDao(dbType).saveItem(item);
    }

    public void clearDB() {
        DaoFactory.instant().createItemDao(dbType).deleteAll();
    }

    @Override
    public void setContext(Context context)
    {
        mContext = context;
    }

    /**
     * Wraps the one adapter in a new list; where no adapter was set, as in MovieService, the
     * element is null.
     */
    public List<DefaultBasicAdapter> getDownloadAdapterData() {
        List<DefaultBasicAdapter> adapters = new ArrayList<DefaultBasicAdapter>();
        adapters.add(adapter);
        return adapters;
    }
}
