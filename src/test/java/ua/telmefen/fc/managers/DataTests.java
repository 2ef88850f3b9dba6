package ua.telmefen.fc.managers;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;

/**
 * Set-up shared by the data-layer tests.
 */
final class DataTests {

    private DataTests() {
    }

    /**
     * Saves the unit settings as the settings screen does: the given measurement and energy units
     * and litres.
     */
    static void saveUnits(int measurementRes, int energyRes) {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementSettings.savePreference(context.getString(measurementRes));
        LiquidSettings.savePreference(context.getString(R.string.pref_value_liquid_liters));
        EnergySettings.savePreference(context.getString(energyRes));
    }

    static List<String> names(List<? extends NamedEntity> entities) {
        List<String> names = new ArrayList<>();
        for (NamedEntity entity : entities) {
            names.add(entity.getName());
        }
        return names;
    }
}
