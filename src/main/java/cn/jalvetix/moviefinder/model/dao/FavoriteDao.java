/*
 * Keeps favorite theaters in a table of their own, one text row per theater keyed by its id, with
 * name, address, status, coupon, coordinates, telephone and city. Callers add a favorite by
 * passing a TheaterItem to saveItem and test membership with checkItem. findAllItems lists every
 * favorite by rebuilding TheaterItem objects, and deleteItem removes one when given the theater id
 * string. Each of these calls gets the shared helper's database and closes it before returning.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends ItemDao
{
    /**
     * These constants are private, so the layout of this table is known only inside this class.
     */
    private static final String TABLE_NAME = "favority_table";

    private static final String THEATER_NAME = "theater_name";

    private static final String THEATER_ADDRESS = "theater_add";

    private static final String THEATER_STATUS = "theater_status";

    private static final String THEATER_COUPON = "theater_coupon";

    private static final String THEATER_LAT = "lat";

    private static final String THEATER_LON = "lon";

    private static final String THEATER_TELEPHONE = "telephone";

    private static final String THEATER_ID = "theater_id";

    private static final String CITY_ID = "city_id";

    private static final String CITY_NAME = "city_name";

    @Override
    public Item findItemById(String itemId)
    {
        return null;
    }

    /**
     * Counts the rows whose id column equals theaterId and returns true for one or more; because
     * id is the primary key, the count is 0 or 1.
     */
    public boolean checkItem(String theaterId)
    {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, ID_KEY + "=?",
                new String[] { String.valueOf(theaterId) }, null, null, null);
        // The count is read before the cursor and the database are closed, because neither can be
        // used after that.
        int cont = cursor.getCount();
        cursor.close();
        db.close();
         return cont>0?true:false;
        
    }

    @Override
    public List<Item> findAllItems()
    {
        List<Item> itemList = new ArrayList<Item>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        cursor.moveToFirst();
        // An empty table leaves the cursor past the end, so the loop never runs and an empty list
        // is returned.
        while (!cursor.isAfterLast())
        {
            // Rows come back as TheaterItem, the same type saveItem takes, so a saved favorite
            // round-trips through these columns.
            TheaterItem favoriteItem = new TheaterItem();
            favoriteItem.setId(cursor.getString(cursor.getColumnIndex(ID_KEY)));
            favoriteItem.setName(cursor.getString(cursor
                    .getColumnIndex(THEATER_NAME)));
            favoriteItem.setAddress(cursor.getString(cursor
                    .getColumnIndex(THEATER_ADDRESS)));
            favoriteItem.setStatus(cursor.getString(cursor
                    .getColumnIndex(THEATER_STATUS)));
            favoriteItem.setCoupon(cursor.getString(cursor
                    .getColumnIndex(THEATER_COUPON)));
                favoriteItem.setLat(cursor.getString(cursor
                        .getColumnIndex(THEATER_LAT)));
                favoriteItem.setLon(cursor.getString(cursor
                        .getColumnIndex(THEATER_LON)));
            favoriteItem.setTelephone(cursor.getString(cursor
                    .getColumnIndex(THEATER_TELEPHONE)));
            favoriteItem.setCityId(cursor.getString(cursor
                    .getColumnIndex(CITY_ID)));
            favoriteItem.setCityName(cursor.getString(cursor
                    .getColumnIndex(CITY_NAME)));
            itemList.add(favoriteItem);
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
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        // Only a TheaterItem is accepted; any other Item throws ClassCastException.
        TheaterItem favoriteItem = (TheaterItem) item;
        ContentValues values = new ContentValues();
        values.put(ID_KEY, favoriteItem.getId());
        values.put(THEATER_NAME, favoriteItem.getName());
        values.put(THEATER_ADDRESS, favoriteItem.getAddress());
        values.put(THEATER_STATUS, favoriteItem.getStatus());
        values.put(THEATER_COUPON, favoriteItem.getCoupon());
        values.put(THEATER_LAT, favoriteItem.getLat());
        values.put(THEATER_LON, favoriteItem.getLon());
        values.put(THEATER_TELEPHONE, favoriteItem.getTelephone());
        values.put(CITY_ID, favoriteItem.getCityId());
        values.put(CITY_NAME, favoriteItem.getCityName());
        // A theater already among the favorites has the same primary key, so insert returns -1 and
        // the stored row stays as it was; calling checkItem first tells callers whether it is
        // already there.
        db.insert(TABLE_NAME, null, values);
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void saveAllItem(ItemAdapter itemAdapter)
    {

    }

    @Override
    public void deleteItem(Item item)
    {

    }
    
    /**
     * Deletes by the theater id string, which is the id saveItem stored; an id with no row changes
     * nothing.
     */
    public void deleteItem(String theaterId)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.delete(TABLE_NAME, IItemDao.ID_KEY + "=?",
                new String[] { String.valueOf(theaterId) });
        if(db != null)
        {
            db.close();
        }
    }

    @Override
    public void deleteAll()
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // A null where clause clears every favorite but keeps the table.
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
        // Id is the only constrained column, so every other field may be stored as null; the
        // statement throws if the table already exists.
        String creata_table = "create table " + TABLE_NAME + "(" + ID_KEY
                + " text primary key, " + THEATER_NAME + " text, " 
                + THEATER_ADDRESS + " text, " + THEATER_STATUS + " text, " + THEATER_COUPON + " text, " + THEATER_LAT + " text, " + 
                THEATER_LON + " text, " + THEATER_TELEPHONE + " text, " + CITY_ID + " text, " + CITY_NAME + " text)";

        db.execSQL(creata_table);
    }
}
