/*
 * Stores cities in one SQLite table, through the helper that all DAOs share, and maps each row to
 * a CityItem whose id, name, pinyin, latitude, longitude and hot index are all kept as text. Reads
 * walk a cursor and copy each column into a new item. Writes fill ContentValues with the same keys
 * and insert them. Most methods close the database they got from the helper before returning, so
 * the next call asks the helper to open it again. createTable has to run on a database that lacks
 * the table before the other methods can use it.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends ItemDao
{
    public static final String TABLE_NAME = "city_table";

    public static final String PINYIN_KEY = "pinyin";

    public static final String LAT_KEY = "latitude";

    public static final String LON_KEY = "longitude";
    
    public static final String HOT_INDEX_KEY = "hot_index";
    
    @Override
    public Item findItemById(String itemId)
    {
        // Stays null when no row has the id, so callers get null rather than an empty CityItem.
        Item item = null;
        CityItem cityItem = new CityItem();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Looks up by primary key with a bound argument, so at most one row comes back;
        // String.valueOf turns a null id into the text "null" instead of throwing.
        Cursor cursor = db.query(TABLE_NAME, null, ID_KEY + "=?",
                new String[] { String.valueOf(itemId) }, null, null, null);
        cursor.moveToFirst();
        // On an empty result moveToFirst leaves the cursor past the end, so this branch is skipped
        // and null is returned.
        if (!cursor.isAfterLast())
        {
            cityItem.setId(cursor.getString(cursor
                    .getColumnIndex(IItemDao.ID_KEY)));
            cityItem.setName(cursor.getString(cursor
                    .getColumnIndex(IItemDao.NAME_KEY)));
            cityItem.setPinyin(cursor.getString(cursor
                    .getColumnIndex(PINYIN_KEY)));
            cityItem.setLat(cursor.getString(cursor.getColumnIndex(LAT_KEY)));
            cityItem.setLon(cursor.getString(cursor.getColumnIndex(LON_KEY)));
            cityItem.setHotIndex(cursor.getString(cursor.getColumnIndex(HOT_INDEX_KEY)));
            item = cityItem;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return item;
    }

    @Override
    public List<Item> findAllItems()
    {
        List<Item> itemList = new ArrayList<Item>();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // For an empty table the cursor starts past the end and the loop body never runs, so the
        // result is an empty list, not null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Each row gets its own CityItem; reusing one object would make every list entry the
            // same item.
            CityItem cityItem = new CityItem();
            cityItem.setId(cursor.getString(cursor
                    .getColumnIndex(IItemDao.ID_KEY)));
            cityItem.setName(cursor.getString(cursor
                    .getColumnIndex(IItemDao.NAME_KEY)));
            cityItem.setPinyin(cursor.getString(cursor
                    .getColumnIndex(PINYIN_KEY)));
            cityItem.setLat(cursor.getString(cursor.getColumnIndex(LAT_KEY)));
            cityItem.setLon(cursor.getString(cursor.getColumnIndex(LON_KEY)));
            cityItem.setHotIndex(cursor.getString(cursor.getColumnIndex(HOT_INDEX_KEY)));
            itemList.add(cityItem);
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
        // Throws ClassCastException unless the caller passes a CityItem.
        CityItem cityItem = (CityItem) item;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IItemDao.ID_KEY, item.getId());
        values.put(IItemDao.NAME_KEY, item.getName());
        values.put(PINYIN_KEY, cityItem.getPinyin());
        values.put(LAT_KEY, cityItem.getLat());
        values.put(LON_KEY, cityItem.getLon());
        values.put(HOT_INDEX_KEY, cityItem.getHotIndex());
        // insert reports a constraint failure by returning -1 rather than throwing, so saving an
        // id that already exists leaves the stored row unchanged.
        db.insert(TABLE_NAME, null, values);
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void saveAllItem(ItemAdapter itemAdapter)
    {
        // The adapter must be a CityAdapter; its items are read by index from 0 to size minus 1.
        CityAdapter cityAdapter = (CityAdapter) itemAdapter;
        int count = cityAdapter.size();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // One ContentValues is reused for every row and cleared after each insert, so no value
        // carries over into the next row.
        ContentValues values = new ContentValues();
        for (int i = 0; i < count; i++)
        {
            CityItem cityItem = (CityItem) cityAdapter.get(i);
            values.put(IItemDao.ID_KEY, cityItem.getId());
            values.put(IItemDao.NAME_KEY, cityItem.getName());
            values.put(PINYIN_KEY, cityItem.getPinyin());
            values.put(LAT_KEY, cityItem.getLat());
            values.put(LON_KEY, cityItem.getLon());
            values.put(HOT_INDEX_KEY, cityItem.getHotIndex());
            // the shared helper database may have been closed elsewhere meanwhile
            if (!db.isOpen())
            {
                // Opens the database file directly by its path, creating it if absent, so the
                // remaining rows still get inserted.
                db = SQLiteDatabase.openDatabase(
                        "/data/data/cn.jalvetix.moviefinder/"
                                + "databases/mf.db", null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            }
            // Each row is inserted on its own, so a rejected row such as a duplicate id is dropped
            // and the loop goes on with the next one.
            db.insert(TABLE_NAME, null, values);
            values.clear();
        }
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void deleteItem(Item item)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Removes the row whose id equals the item's id; when no row matches, nothing changes and
        // no error is raised.
        db.delete(TABLE_NAME, IItemDao.ID_KEY + "=?",
                new String[] { String.valueOf(item.getId()) });
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void deleteAll()
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // A null where clause makes delete remove every row while keeping the table.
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
        // All columns are text; id is the primary key and name is not null, so a city without a
        // name fails to insert; with no "if not exists" the statement throws when the table is
        // already there.
        String create_table = "create table " + TABLE_NAME + "(" + ID_KEY
                + " text primary key, " + NAME_KEY
                + " text not null, " + PINYIN_KEY + " text, " + LAT_KEY + " text, " + LON_KEY + " text, " + HOT_INDEX_KEY + " text)";
        db.execSQL(create_table);
    }
}
