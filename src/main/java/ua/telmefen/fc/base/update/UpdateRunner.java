package ua.telmefen.fc.base.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;

/**
 * Class which purpose is to perform updates of the application when needed
 */
public class UpdateRunner
{
	// Map containing application updates with information by which version code they should be applied
	private static Map<Integer, Update> VERSION_UPDATES = new HashMap<>();

	/**
	 * Register each update here under its version code. HashMap iteration has no fixed order, so
	 * updates must not rely on running after one another.
	 */
	static
	{
		VERSION_UPDATES.put(UpdateV19.APP_VERSION, new UpdateV19());
	}


	/**
	 * Method to perform updates on application update from previous build to current
	 *
	 * @param context Context used to get the current application version
	 */
	public void performUpdates(Context context)
	{
		try
		{
			final SharedPreferences sharedPref = Model.getInstance().getApplication()
					.getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_updates), Context.MODE_PRIVATE);
			// Read once before the loop. Keys are version codes as strings, written by
			// setUpdatePerformed.
			Map updatesMap = sharedPref.getAll();
			for (Map.Entry<Integer, Update> updateEntry : VERSION_UPDATES.entrySet())
			{
				if (needToPerformUpdate(context, updatesMap, updateEntry.getKey()))
				{
					// Runs before being marked, so an update that throws stays unrecorded and runs
					// again next time. The catch below also skips any updates not yet reached.
					updateEntry.getValue().run();
					setUpdatePerformed(updateEntry.getKey());
				}
			}
		}
		catch (Exception e)
		{
			Logger.getInstance().error(context, "Error getting package name", e);
		}
	}

	/**
	 * Set specific update performed for current application instance
	 *
	 * @param versionCode Update version
	 */
	private void setUpdatePerformed(int versionCode)
	{
		final SharedPreferences.Editor sharedEditor = Model.getInstance().getApplication()
				.getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_updates), Context.MODE_PRIVATE).edit();
		// The key is the version code as text, for example "19". Only the key's presence is
		// checked later, never the stored value.
		sharedEditor.putBoolean(String.valueOf(versionCode), true);
		sharedEditor.apply();
	}

	/**
	 * Method used to determine whether update with provided versionCode code should be performed at current application version or not.
	 *
	 * @param context     Context where to get information from
	 * @param updatesMap  Map with updates performed
	 * @param versionCode Version code of the object intending to perform updates
	 * @return Returns true if appropriate update should be performed and false if not
	 * @throws PackageManager.NameNotFoundException The exception that might occur getting versionCode through context
	 */
	private boolean needToPerformUpdate(Context context, Map updatesMap, int versionCode) throws PackageManager.NameNotFoundException
	{
		// An update is due once the installed versionCode reaches its key and it is not yet
		// recorded. For example, installed 21 runs the 19 update once, and installed 18 skips it.
		return updatesMap != null && !updatesMap.containsKey(String.valueOf(versionCode)) &&
				context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode >= versionCode;
	}
}
