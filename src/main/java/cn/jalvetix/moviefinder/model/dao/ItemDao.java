/*
 * Gives every DAO subclass one static SQLiteOpenHelper, fetched from DBManager when this class is
 * first initialized.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.database.sqlite.SQLiteOpenHelper;

import cn.jalvetix.moviefinder.model.DBManager;

public abstract class ItemDao implements IItemDao
{
protected static SQLiteOpenHelper mDBHelper;

static{
    mDBHelper = DBManager.instance().getDBHelper();
}
}
