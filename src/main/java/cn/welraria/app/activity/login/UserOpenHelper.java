/*
 * Creates the Userlist table the first time the database is opened, with an autoincrementing
 * integer id and two char columns, which SQLite stores with text affinity, for the phone and
 * password.
 */
package cn.welraria.app.activity.login;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserOpenHelper extends SQLiteOpenHelper {

	public static final String CREATE_USER = "create table Userlist ("
												 + "id integer primary key autoincrement, "
												 + "user_tel char, "
												 + "user_pass char)";


	public UserOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
