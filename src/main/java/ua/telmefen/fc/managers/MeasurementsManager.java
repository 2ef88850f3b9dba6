/*
 * Reads the current weight, liquid and energy unit preferences as strings and maps the energy unit
 * to a localized label. Each getter calls the settings class's readPreferenceValue on every use,
 * and nothing is cached here, so any manager can create its own instance.
 */
package ua.telmefen.fc.managers;

import android.content.Context;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;

public class MeasurementsManager {

    public MeasurementsManager() {

    }

    public String getCurrentMeasurementUnit() {
        Logger.getInstance().debug("Loading current measurement unit");
        String s = MeasurementSettings.readPreferenceValue();
        Logger.getInstance().debug("Сurrent measurement unit: " + s);
        return s;
    }
    public String getCurrentLiquidUnit() {
        Logger.getInstance().debug("Loading current Liquid unit");
        String s = LiquidSettings.readPreferenceValue();
        Logger.getInstance().debug("Сurrent Liquid unit: " + s);
        return s;
    }

    public String getCurrentEnergyUnit() {
        Logger.getInstance().debug("Loading current energy unit");
        String s = EnergySettings.readPreferenceValue();
        Logger.getInstance().debug("Сurrent energy unit: " + s);
        return s;
    }

    /**
     * Gives the kJ string for KILOJOULES and the kcal string for CALORIES. Any other stored value
     * throws IllegalStateException, and a null preference fails on equals.
     */
    public String getCurrentEnergyUnitLabel(Context context) {
        String energyUnit = getCurrentEnergyUnit();
        if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
            return context.getString(R.string.text_kj);
        } else if (energyUnit.equals(EnergyUnit.CALORIES)) {
            return context.getString(R.string.text_kcal);
        } else {
            throw new IllegalStateException("Unsupported energy unit " + energyUnit);
        }
    }
}
