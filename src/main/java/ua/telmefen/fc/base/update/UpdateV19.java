/*
 * One-time preference migration for app version 19. When the rates preference file already holds
 * entries but has no energy unit, it stores calories as the unit there and also saves the calories
 * value in the energy settings, so both places agree. It is run through the Update interface.
 */
package ua.telmefen.fc.base.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.preferences.UserRatesPreferences;
import ua.telmefen.fc.preferences.settings.EnergySettings;

/**
 * Class which purpose is to perform updates of the application with version 19
 */
public class UpdateV19 implements Update
{
	/**
	 * UpdateRunner uses this as the map key, so run() is called once the installed version code is
	 * 19 or higher and this key is not yet recorded.
	 */
	public static final int APP_VERSION = 19;

	@Override
	public void run()
	{
		Logger.getInstance().info("Performing updates for version " + APP_VERSION + " if they are not applied yet");

		/* BEGIN UPDATES */

		final SharedPreferences sharedPref = Model.getInstance().getApplication()
				.getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_rates), Context.MODE_PRIVATE);
		Map<String, ?> userRatesMap = sharedPref.getAll();
		// An empty rates file is left untouched, so only users with saved rates but no unit get
		// the calories default.
		if (!userRatesMap.isEmpty())
		{
			String energyUnit = (String) userRatesMap.get(UserRatesPreferences.UserRatesKey.ENERGY_UNIT);
			if (energyUnit == null)
			{
				final SharedPreferences.Editor sharedEditor = Model.getInstance().getApplication()
						.getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_rates), Context.MODE_PRIVATE).edit();
				sharedEditor.putString(UserRatesPreferences.UserRatesKey.ENERGY_UNIT, EnergyUnit.CALORIES);
				sharedEditor.apply();
				EnergySettings.savePreference(Model.getInstance().getApplication().getString(R.string.pref_value_energy_calories));
			}
		}

		/* END UPDATES */
	}
}
