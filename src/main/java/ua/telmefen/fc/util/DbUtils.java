package ua.telmefen.fc.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Database manipulation main actions: replacing or copying database.
 */
@SuppressWarnings("unused")
public final class DbUtils {

	private DbUtils() {
		// empty constructor
	}

	/**
	 * Replace database in the application with passed {@link File}.
	 *
	 * @param context application context to get database path
	 * @param dbName database name
	 * @param sourceDb source database file
	 *
	 * @throws IOException if appropriate database file cannot be created or source file cannot be copied
	 */
	public static void replaceDb(Context context, String dbName, File sourceDb) throws IOException {
		// The path is taken before the database is deleted. The old database is removed before the
		// copy starts, so if copying fails the app has lost its previous database.
		File dbFile = context.getDatabasePath(dbName);
		context.deleteDatabase(dbName);
		dbFile.createNewFile();
		FileUtils.copyFile(sourceDb, dbFile);
	}

	/**
	 * Copy database from application to passed {@link File}.
	 *
	 * @param context application context to get database path
	 * @param dbName database name
	 * @param backUpDb database copy
	 *
	 * @throws IOException if appropriate database file cannot be copied to created {@link File}
	 */
	public static void copyDb(Context context, String dbName, File backUpDb) throws IOException {
		FileUtils.copyFile(context.getDatabasePath(dbName), backUpDb);
	}

	/**
	 * Copy database from assets to passed {@link File}.
	 *
	 * @param context application context to get assets' manager
	 * @param dbName database name
	 * @param destination destination file to copy
	 *
	 * @throws IOException if appropriate database file cannot be copied to created {@link File}
	 */
	public static void copyDbFromAssets(Context context, String dbName, File destination) throws IOException {
		// The asset file name must equal dbName. This method does not close the stream itself.
		InputStream inputStream = context.getAssets().open(dbName);
		FileUtils.copyFile(inputStream, destination);
	}
}
