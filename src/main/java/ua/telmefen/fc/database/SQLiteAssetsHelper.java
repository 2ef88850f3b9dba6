package ua.telmefen.fc.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

import ua.telmefen.fc.util.DbUtils;

/**
 * Helper class which makes possible to use preloaded data bases from assets instead of creation and upgrade though scripts
 */
public abstract class SQLiteAssetsHelper extends SQLiteOpenHelper
{
	/**
	 * Full path to the local database
	 */
	protected final String mDbFullPath;

	/**
	 * Name of the database. Used to initialize created helper instance
	 */
	protected final String mDbName;

	/**
	 * Version of the data base
	 */
	protected final int mDbVersion;

	/**
	 * Context used to create the database
	 */
	protected final Context mDbContext;


	/**
	 * Class constructor, that stores database parameters and resolves the full database path
	 *
	 * @param context   The Context within which to work with the data base, for example The application context
	 * @param dbName    Data base name to create or update from
	 * @param dbVersion Data base version of the data base
	 */
	protected SQLiteAssetsHelper(Context context, String dbName, int dbVersion)
	{
		// A null factory selects the default cursor factory.
		super(context, dbName, null, dbVersion);
		mDbContext = context;
		mDbName = dbName;
		mDbVersion = dbVersion;
		// Uses the same path the system gives this name, so the copied file lands where
		// getWritableDatabase created the empty one.
		mDbFullPath = mDbContext.getDatabasePath(mDbName).getPath();
	}

	/**
	 * Method to get full database path
	 *
	 * @return Returns full path to database
	 */
	public String getDbFullPath()
	{
		return mDbFullPath;
	}

	/**
	 * Method to get database name
	 *
	 * @return Returns database name
	 */
	public String getDbName()
	{
		return mDbName;
	}

	/**
	 * Method to get database version
	 *
	 * @return Returns database version
	 */
	public int getDbVersion()
	{
		return mDbVersion;
	}

	/**
	 * Method to get context which is used for database creation
	 *
	 * @return Context which used for database creation
	 */
	public Context getDbContext()
	{
		return mDbContext;
	}

	/**
	 * Method used to create a database from assets
	 */
	public void createDatabase() throws IOException
	{
		// Only the file's presence is checked. An existing file, whatever its contents or version,
		// is kept as is.
		boolean dbExist = checkDataBase();
		if (!dbExist)
		{
			//By calling this method an empty database will be created into the default system path
			this.getWritableDatabase();
			// Releases the helper's connection to the empty file before the asset copy overwrites
			// it.
			close();

			//Copy the database from the assets
			DbUtils.copyDbFromAssets(mDbContext, mDbName, new File(mDbFullPath));
		}
	}

	/**
	 * Method to open database from full path
	 */
	public SQLiteDatabase openDataBase() throws SQLException
	{
		// Opens the file directly, not through the helper, so onCreate and onUpgrade never run for
		// this handle. A missing file yields a new empty database.
		return SQLiteDatabase.openDatabase(mDbFullPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	/**
	 * Check whether the data base exists
	 *
	 * @return True if database exists, else false
	 */
	private boolean checkDataBase()
	{
		File dbFile = new File(mDbFullPath);
		return dbFile.exists();
	}
}
