/*
 * Base for services that both download and upload. Like BasicService, it keeps a download adapter,
 * a dbType that selects the DAO from DaoFactory, and the context. It also adds an upload adapter
 * and a separate upload task id, so replies to each kind of request can be told apart.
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

public abstract class BasicUploadService<E extends Item> implements IUploadService, OnDataParseListener
{
    /**
     * Two ids are kept because both kinds of request arrive at the same parse callback and must be
     * told apart by id.
     */
    int mDownloadTaskID, mUploadTaskID;
    ItemAdapter<E> adapter;
    DefaultBasicAdapter uploadAdapter;
    int dbType = 0;
    Context mContext;

    public List<Item> getDataFromDB() {
        return DaoFactory.instant().createItemDao(dbType).findAllItems();
    }

    public void saveData2DB(Item item) {
        DaoFactory.instant().createItemDao(dbType).saveItem(item);
    }

    @Override
    public void setContext(Context context)
    {
        mContext = context;
    }

    public List<DefaultBasicAdapter> getDownloadAdapterData() {
        List<DefaultBasicAdapter> adapters = new ArrayList<DefaultBasicAdapter>();
        adapters.add(adapter);
        return adapters;
    }

    /**
     * Returns uploadAdapter exactly as stored, with no copy or null check.
     */
    public DefaultBasicAdapter getUploadAdapterData() {
        return uploadAdapter;
    }
}
