package cn.jalvetix.moviefinder.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.IItemDao;
import cn.jalvetix.moviefinder.model.dao.MovieDao;
import cn.jalvetix.moviefinder.model.dao.NoticeDao;
import cn.jalvetix.moviefinder.model.dao.OrderDao;
import cn.jalvetix.moviefinder.model.dao.TheaterDao;
import cn.jalvetix.moviefinder.model.dao.UserDao;

/** Creates the DAOs' tables; the DAO classes are only touched once DBManager holds this helper. */
public class DataBaseHelper extends SQLiteOpenHelper {

    public DataBaseHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int type = IItemDao.MOVIE_TYPE; type <= IItemDao.FAVORITE_TYPE; type++) {
            DaoFactory.instant().createItemDao(type).createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[] { MovieDao.TABLE_NAME, TheaterDao.TABLE_NAME, NoticeDao.TABLE_NAME,
                OrderDao.TABLE_NAME, UserDao.TABLE_NAME, CityDao.TABLE_NAME, "favority_table" }) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }

    // The DAOs close what they open, on the main thread and on AsyncTask threads at once: each caller
    // takes a reference of its own, so that one close does not close the connection under the others.
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        db.acquireReference();
        return db;
    }
}
