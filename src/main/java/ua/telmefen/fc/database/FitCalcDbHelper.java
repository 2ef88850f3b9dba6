package ua.telmefen.fc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ua.telmefen.fc.base.Model;

/**
 * SQLiteOpenHelper that containing basic database create and update operations
 *
 * During create and update operations this SQLite helper
 * doesn't perform any additional operations,
 * the data base is created from assets by {@link SQLiteAssetsHelper}
 */
public class FitCalcDbHelper extends SQLiteAssetsHelper
{
	private static FitCalcDbHelper sInstance;

	/**
	 * Private class constructor
	 *
	 * @param context   The Context within which to work with the data base, for example The application context
	 * @param dbName    Data base name to create or update from
	 * @param dbVersion Data base version of the data base
	 */
	private FitCalcDbHelper(Context context, String dbName, int dbVersion)
	{
		super(context, dbName, dbVersion);
	}

	/**
	 * Method to get instance of the class
	 *
	 * @return Returns instance of the class
	 */
	public static FitCalcDbHelper getInstance()
	{
		// Built lazily from Model's application and configuration, so Model must be ready before
		// the first call.
		if (sInstance == null)
		{
			sInstance = new FitCalcDbHelper(Model.getInstance().getApplication(),
					Model.getInstance().getConfiguration().getDatabaseName(),
					Model.getInstance().getConfiguration().getDatabaseVersion());
		}
		return sInstance;
	}

	/**
	 * Close the instance of the SQLite database helper
	 */
	public static void closeInstance()
	{
		sInstance.close();
		// Call only after getInstance has created the helper. The next getInstance then builds a
		// new one.
		sInstance = null;
	}


	/* * START SQLiteOpenHelper METHODS * */

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//Do nothing here since manual creation of database from assets is performed
	}

	/**
	 * Raising the database version does not replace an existing file, since createDatabase copies
	 * from assets only when the file is missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Do nothing too here since manual update of database from assets is performed
	}

	/* * END SQLiteOpenHelper METHODS * */
}
