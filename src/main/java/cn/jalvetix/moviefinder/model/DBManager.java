/*
 * Holds one process-wide DBManager that owns the DataBaseHelper for the "mf.db" database at schema
 * version 13; init must run before instance, which otherwise returns null.
 */
package cn.jalvetix.moviefinder.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    public static final int VERSION_1_0 = 13;
	private static DBManager mInstance;
    private DataBaseHelper mDBHelper;
    private static SQLiteDatabase db;
    private String DB_NAME = "mf.db";
    private int VERSION = VERSION_1_0;
    
    private DBManager(Context context){
    	mDBHelper = new DataBaseHelper(context, DB_NAME, null, VERSION);
    }
    
    /**
     * Only the first call creates the helper; later calls, even with another Context, keep the
     * existing instance.
     */
    public static void init(Context context){
    	if(mInstance == null){
    		mInstance = new DBManager(context);
    	}
    }
    
    public static void destory(){
    }
    
    public static DBManager instance(){
    	return mInstance;
    }
    
    public DataBaseHelper getDBHelper(){
    	return mDBHelper;
    }
    
}
