/*
 * Keeps saved phone and password pairs in the SQLite table Userlist through one shared instance.
 * saveUser removes an existing row for the same phone before it inserts again, so the latest save
 * gets the newest id. loadUser returns rows in ascending id order.
 */
package cn.welraria.app.activity.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserDB {

	public static final String DB_NAME = "fuhuiba";

	public static final int VERSION = 1;

	private static UserDB userDB;

	private SQLiteDatabase db;

	/**
	 * The constructor is private; the database is opened writable once and kept for the life of
	 * the singleton.
	 */
	private UserDB(Context context) {
		UserOpenHelper dbHelper = new UserOpenHelper(context, DB_NAME, null, VERSION);
		db = dbHelper.getWritableDatabase();
	}
	/**
	 * synchronized so that concurrent first calls create one instance; only the first caller's
	 * context is used.
	 */
	public synchronized static UserDB getInstance(Context context) {
		if (userDB == null) {
			userDB = new UserDB(context);
		}
		return userDB;
	}
	public void saveUser(User user) {
		if (user != null) {
			Cursor cursor =db.query("Userlist", null,"user_tel=?",new String[]{String.valueOf(user.getUser_tel())},null,null,null);
			if(cursor.getCount() == 0){
				ContentValues values = new ContentValues();
				values.put("user_tel", user.getUser_tel());
				values.put("user_pass", user.getUser_pass());
				db.insert("Userlist", null, values);
			}else{
				// Column 0 is id, per CREATE_USER. Only the first matching row is deleted, and the
				// reinsert gets a new autoincrement id, so a re-saved user moves to the end of
				// loadUser.
				int id = 0;
				if(cursor.moveToFirst()){
					id = cursor.getInt(0);
				}
				deleteUser(id);
				ContentValues values = new ContentValues();
				values.put("user_tel", user.getUser_tel());
				values.put("user_pass", user.getUser_pass());
				db.insert("Userlist", null, values);
			}
			cursor.close();
		}
	}
	/**
	 * Oldest id first; an empty table yields an empty list.
	 */
	public List<User> loadUser() {
		List<User> list = new ArrayList<User>();
		Cursor cursor = db.query("Userlist", null, null, null, null, null,
				"id asc", null);
		try {
			if (cursor.moveToFirst()) {
				do {
					User user = new User();
					user.setId(cursor.getInt(cursor.getColumnIndex("id")));
					user.setUser_tel(cursor.getString(cursor
							.getColumnIndex("user_tel")));
					user.setUser_pass(cursor.getString(cursor
							.getColumnIndex("user_pass")));
					list.add(user);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return list;
	}
	/*
	 * 删除指定id的记录
	 */
	public void deleteUser(int id) {
		// Ids of 0 or below are ignored, which covers saveUser's default when no row was read.
		if(id>0){
			db.delete("Userlist","id=?",new String[]{""+id});
		}
	}
}
