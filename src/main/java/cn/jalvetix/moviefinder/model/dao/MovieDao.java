/*
 * Defines the movie table: createTable builds it with id as primary key, a required name and
 * further text columns. deleteItem and deleteAll remove rows by id or all at once, using the
 * shared helper's database and closing it afterwards. The class is abstract, and DaoFactory
 * creates it through an empty anonymous subclass.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.List;

public abstract class MovieDao extends ItemDao
{
    public static final String TABLE_NAME = "movie_table";

    public static final String VISIABLE_DATE_KEY = "visiableDate";

    public static final String START_DATE_KEY = "startDate";

    public static final String END_DATE_KEY = "endDate";

    public static final String LINK_KEY = "link";

    public static final String DESCRIPTION_KEY = "description";

    public static final String STATUS_KEY = "status";

    @Override
    public Item findItemById(String itemId)
    {
        return null;
    }

    @Override
    public List<Item> findAllItems()
    {
        return null;
    }

    @Override
    public void saveItem(Item item)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.insert(TABLE_NAME, null, values);
        if (db != null)
        {
            db.close();
        }
    }

    @Override
    public void deleteItem(Item item)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Deletes the row whose primary key matches the item's id; when no row matches, nothing
        // changes and no error is raised.
        db.delete(TABLE_NAME, ID_KEY + "=?",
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
        // A null where clause removes every row and keeps the table.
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
        // The columns after id and name are written as literals, so renaming one means editing
        // this string; the statement throws if the table already exists.
        String create_table = "create table " + TABLE_NAME + "(" + ID_KEY
                + " text primary key, " + NAME_KEY
                + " text not null, image_url text, genre text, language text, length text," +
                "actors text,director text,releaseDate text,photos text,plot text)";
        db.execSQL(create_table);
    }

    @Override
    public void saveAllItem(ItemAdapter itemAdapter)
    {
    }
}
