/*
 * Stores user records in the SQLite table user_table, keyed by a text id. The delete methods each
 * open a writable database from the inherited mDBHelper, run one statement and close it again, so
 * no connection is held between calls.
 */
package cn.jalvetix.moviefinder.model.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import java.util.List;

public abstract class UserDao extends ItemDao{
	
	public static final String TABLE_NAME = "user_table";


	/**
	 * 建立用户个人信息表
	 */
	@Override
	public void createTable(SQLiteDatabase db) {
		// Columns are id (text primary key, so ids must be unique), name (must not be null),
		// password and telephone.
		String create_table = "create table "+TABLE_NAME+"(" +
				"id text primary key, name text not null, password text, telephone text)";
		db.execSQL(create_table);		
	}

	@Override
	public Item findItemById(String id) {
		return null;
	}

	@Override
	public List<Item> findAllItems() {
		return null;
	}

	@Override
	public void saveItem(Item item) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		db.insert(TABLE_NAME, null, values);

		if(db != null){
			db.close();
		}		
	}

	@Override
	public void deleteItem(Item item) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// The id is turned into a string and bound to the ? placeholder, so it is compared with
		// the text id column.
		db.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(item.getId())});
		
		if(db != null){
			db.close();
		}				
	}

	@Override
	public void deleteAll() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// A null where-clause makes SQLite remove every row of the table.
		db.delete(TABLE_NAME, null, null);
		
		if(db != null){
			db.close();
		}				
	}

	@Override
	public void saveAllItem(ItemAdapter adapter) {
		
	}

	@Override
	public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	

}
