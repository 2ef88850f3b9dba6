package ua.telmefen.fc.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Manager instance providing access to the database
 */
public class FitCalcDbManager
{
	private static FitCalcDbManager sInstance;
	private FitCalcDbHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;

	private FitCalcDbManager(FitCalcDbHelper databaseHelper)
	{
		mDatabaseHelper = databaseHelper;
	}

	/**
	 * Set sInstance of the FitCalcDbManager with provided database if it wasn't been initialized before and nothing happens if it was
	 *
	 * @param databaseHelper Instance of FitCalcDbHelper
	 */
	public synchronized static void initialize(FitCalcDbHelper databaseHelper)
	{
		// Later calls keep the first helper and ignore their argument.
		if (sInstance == null)
		{
			sInstance = new FitCalcDbManager(databaseHelper);
		}
	}

	/**
	 * Used to provide access to data base initialized with {@link #initialize(FitCalcDbHelper)} method
	 *
	 * @return FitCalcDbManager instance
	 */
	public synchronized static FitCalcDbManager getInstance()
	{
		if (sInstance == null)
		{
			// initialize must run before any access through this manager.
			throw new IllegalStateException(FitCalcDbManager.class.getSimpleName() +
					" is not initialized, call initialize() method first");
		}

		return sInstance;
	}

	/**
	 * Used to get data base instance to access data
	 *
	 * @return SQLiteDatabase instance to either write to it or read from it
	 */
	public synchronized SQLiteDatabase getDatabase() throws SQLException, IOException
	{
		if (mDatabase == null)
		{
			// The asset copy and open happen once, on first access. The same handle is returned
			// afterwards and is not closed here.
			mDatabaseHelper.createDatabase();
			mDatabase = mDatabaseHelper.openDataBase();
		}

		return mDatabase;
	}
}
