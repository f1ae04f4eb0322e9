/*
 * Declares the operations each table DAO offers, the type numbers that DaoFactory switches on, and
 * the id and name column names that the tables share.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.List;

public interface IItemDao
{
    public static final int MOVIE_TYPE = 1;

    public static final int THEATER_TYPE = 2;

    public static final int NOTICE_TYPE = 3;

    public static final int ORDER_TYPE = 4;

    public static final int USER_TYPE = 5;

    public static final int CITY_TYPE = 6;

    public static final int FAVORITE_TYPE = 7;

    /**
     * Column names reused in the queries and create statements of the implementing DAOs.
     */
    public static final String ID_KEY = "id";

    public static final String NAME_KEY = "name";

    public Item findItemById(String itemId);

    public List<Item> findAllItems();

    public void saveItem(Item item);

    public void saveAllItem(ItemAdapter itemAdapter);

    public void deleteItem(Item item);

    public void deleteAll();

    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Receives the database from the caller and creates this DAO's table in it.
     */
    public void createTable(SQLiteDatabase db);
}
