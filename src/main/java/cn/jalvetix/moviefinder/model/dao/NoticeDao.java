/*
 * Stores notices in a single text table and maps its rows to NoticeItem. Writes come in through
 * saveItem for one notice or saveAllItem for a whole PromotionsAdapter, and reads go through
 * findItemById and findAllItems. updateItemStatus rewrites only the status column of an existing
 * row. The name column is filled from the notice's title and read back through setName. Each
 * method takes the shared helper's database and closes it before returning, and createTable must
 * already have run on that database.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.NoticeItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NoticeDao extends ItemDao
{
    public static final String TABLE_NAME = "notice_table";

    public static final String VISIABLE_DATE_KEY = "visiableDate";

    public static final String START_DATE_KEY = "startDate";

    public static final String END_DATE_KEY = "endDate";

    public static final String LINK_KEY = "link";

    public static final String WEBVIEW_KEY = "isWebView";
    
    public static final String DESCRIPTION_KEY = "description";

    public static final String STATUS_KEY = "status";
    
    public static final String BANNER_KEY = "banner";

    public static final String ENDED_KEY = "ended";

    @Override
    public Item findItemById(String itemId)
    {
        // Stays null unless a row has the given id.
        Item item = null;
        NoticeItem noticeItem = new NoticeItem();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Looks up by primary key with a bound argument, so at most one row comes back; a null id
        // is turned into the text "null".
        Cursor cursor = db.query(TABLE_NAME, null, ID_KEY + "=?", new String[] { String.valueOf(itemId) }, null, null, null);
        cursor.moveToFirst();
        // An empty result leaves the cursor past the end, so the item stays null.
        if(!cursor.isAfterLast())
        {
            noticeItem.setId(cursor.getString(cursor.getColumnIndex(IItemDao.ID_KEY)));
            noticeItem.setName(cursor.getString(cursor.getColumnIndex(IItemDao.NAME_KEY)));
            noticeItem.setIsWebView(cursor.getString(cursor.getColumnIndex(WEBVIEW_KEY)));
            noticeItem.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION_KEY)));
            noticeItem.setEndDate(cursor.getString(cursor.getColumnIndex(END_DATE_KEY)));
            noticeItem.setStartDate(cursor.getString(cursor.getColumnIndex(START_DATE_KEY)));
            noticeItem.setBannerUrl(cursor.getString(cursor.getColumnIndex(BANNER_KEY)));
            noticeItem.setVisiableDate(cursor.getString(cursor.getColumnIndex(VISIABLE_DATE_KEY)));
            noticeItem.setStatus(cursor.getString(cursor.getColumnIndex(STATUS_KEY)));
            noticeItem.setLink(cursor.getString(cursor.getColumnIndex(LINK_KEY)));
            noticeItem.setEnded(cursor.getString(cursor.getColumnIndex(ENDED_KEY)));
            item = noticeItem;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        if (db != null)
        {
            db.close();
        }
        return item;
    }

    @Override
    public List<Item> findAllItems()
    {
        List<Item> itemList = new ArrayList<Item>();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        // The loop runs zero times on an empty table, so the result is an empty list, not null.
        while (!cursor.isAfterLast())
        {
            // Each row gets its own NoticeItem so the list entries are distinct objects.
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setId(cursor.getString(cursor
                    .getColumnIndex(IItemDao.ID_KEY)));
            noticeItem.setName(cursor.getString(cursor
                    .getColumnIndex(IItemDao.NAME_KEY)));
            noticeItem.setDescription(cursor.getString(cursor
                    .getColumnIndex(DESCRIPTION_KEY)));
            noticeItem.setIsWebView(cursor.getString(cursor
                    .getColumnIndex(WEBVIEW_KEY)));
            noticeItem.setEndDate(cursor.getString(cursor
                    .getColumnIndex(END_DATE_KEY)));
            noticeItem.setStartDate(cursor.getString(cursor
                    .getColumnIndex(START_DATE_KEY)));
            noticeItem.setVisiableDate(cursor.getString(cursor
                    .getColumnIndex(VISIABLE_DATE_KEY)));
            noticeItem.setBannerUrl(cursor.getString(cursor
                    .getColumnIndex(BANNER_KEY)));
            noticeItem.setStatus(cursor.getString(cursor
                    .getColumnIndex(STATUS_KEY)));
            noticeItem.setLink(cursor.getString(cursor
                    .getColumnIndex(LINK_KEY)));
            noticeItem.setEnded(cursor.getString(cursor
                    .getColumnIndex(ENDED_KEY)));
            itemList.add(noticeItem);
            cursor.moveToNext();
        }
        if (cursor != null)
        {
            cursor.close();
        }
        if (db != null)
        {
            db.close();
        }
        return itemList;
    }

    @Override
    public void saveItem(Item item)
    {
        // Throws ClassCastException unless item is a NoticeItem.
        NoticeItem noticeItem = (NoticeItem) item;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IItemDao.ID_KEY, noticeItem.getId());
        // The title goes into the name column, which findItemById and findAllItems hand back
        // through setName; because name is not null, a null title makes the insert fail.
        values.put(IItemDao.NAME_KEY, noticeItem.getTitle());
        values.put(START_DATE_KEY, noticeItem.getStartDate());
        values.put(WEBVIEW_KEY, noticeItem.getIsWebView());
        values.put(END_DATE_KEY, noticeItem.getEndDate());
        values.put(LINK_KEY, noticeItem.getLink());
        values.put(DESCRIPTION_KEY, noticeItem.getDescription());
        values.put(BANNER_KEY, noticeItem.getBannerUrl());
        values.put(VISIABLE_DATE_KEY, noticeItem.getVisiableDate());
        values.put(STATUS_KEY, noticeItem.getStatus());
        values.put(ENDED_KEY, noticeItem.getEnded());
        // insert returns -1 rather than throwing on a constraint failure, so a duplicate id or a
        // missing title leaves the table unchanged without an error.
        db.insert(TABLE_NAME, null, values);
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void saveAllItem(ItemAdapter itemAdapter)
    {
        // The adapter must be a PromotionsAdapter holding NoticeItem entries, which are read by
        // index from 0 to size minus 1.
        PromotionsAdapter promotionsAdapter = (PromotionsAdapter) itemAdapter;
        int count = promotionsAdapter.size();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // One ContentValues is reused for every row and cleared after each insert, so no value
        // carries over into the next row.
        ContentValues values = new ContentValues();
       
        for(int i=0; i<count; i++)
        {
            NoticeItem noticeItem = (NoticeItem)promotionsAdapter.get(i);
            values.put(IItemDao.ID_KEY, noticeItem.getId());
            values.put(IItemDao.NAME_KEY, noticeItem.getTitle());
            values.put(START_DATE_KEY, noticeItem.getStartDate());
            values.put(WEBVIEW_KEY, noticeItem.getIsWebView());
            values.put(END_DATE_KEY, noticeItem.getEndDate());
            values.put(LINK_KEY, noticeItem.getLink());
            values.put(DESCRIPTION_KEY, noticeItem.getDescription());
            values.put(BANNER_KEY, noticeItem.getBannerUrl());
            values.put(VISIABLE_DATE_KEY, noticeItem.getVisiableDate());
            values.put(STATUS_KEY, noticeItem.getStatus());
            values.put(ENDED_KEY, noticeItem.getEnded());
            // Each row is inserted on its own, so a row rejected for a duplicate id or a null
            // title is dropped and the loop continues with the next one.
            db.insert(TABLE_NAME, null, values);
            values.clear();
        }
        if(db != null)
        {
            db.close();
        }
    }

    /**
     * Rewrites only the status of the row whose id matches the item and leaves its other fields as
     * they were; an unknown id updates nothing.
     */
    public void updateItemStatus(Item item)
    {
        NoticeItem noticeItem = (NoticeItem) item;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String update_sql = "update notice_table set " + STATUS_KEY + "=? where " + IItemDao.ID_KEY + "=?;";
        // The values are bound in order, status and then id, to match the two placeholders in the
        // statement.
        db.execSQL(update_sql, new Object[] { noticeItem.getStatus(), noticeItem.getId() });
        if(db != null)
        {
            db.close();
        }
    }
    
    @Override
    public void deleteItem(Item item)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Deletes by primary key; when no row matches, nothing changes and no error is raised.
        db.delete(TABLE_NAME, IItemDao.ID_KEY + "=?", new String[] { String.valueOf(item.getId()) });
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void deleteAll()
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // A null where clause removes every notice and keeps the table.
        db.delete(TABLE_NAME, null, null);
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public void createTable(SQLiteDatabase db)
    {
        // All columns are text, with id as primary key and name not null; the statement throws if
        // the table already exists.
        String create_table = "create table " + TABLE_NAME + "(" + ID_KEY
                + " text primary key, " + NAME_KEY
                + " text not null, " + LINK_KEY + " text, " + WEBVIEW_KEY + " text,"  
                + START_DATE_KEY + " text, " + END_DATE_KEY + " text, " + DESCRIPTION_KEY
                + " text, " + VISIABLE_DATE_KEY + " text, " + BANNER_KEY + " text, " + STATUS_KEY + " text, " + ENDED_KEY + " text)";
        db.execSQL(create_table);
    }
}
