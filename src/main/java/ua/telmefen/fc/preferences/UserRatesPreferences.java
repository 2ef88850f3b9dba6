/*
 * Stores the user's body data and the computed rates in two private SharedPreferences files, one
 * for each, and reads them back as UserData and UserRates objects. Each read returns null when its
 * file holds no entries. Otherwise it rebuilds the object in the units it was saved in and
 * compares those with the current units from MeasurementsManager. When they differ it converts
 * with cloneToUnit and writes the converted copy back. Doubles are stored through PreferencesUtils
 * because SharedPreferences has no double type. The save and read methods must use the same keys
 * from the two nested interfaces.
 */
package ua.telmefen.fc.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.ResultRange;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.util.PreferencesUtils;

public class UserRatesPreferences {

    /**
     * This one instance serves every static method here for looking up the current units, and it
     * is created once when the class loads.
     */
    private static final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    private UserRatesPreferences() {
    }

    /**
     * Every field is taken from a single getAll snapshot. The method expects each key that
     * saveUserData writes to be present: a missing LIFE_ACTIVITY would make LifeActivity.valueOf
     * throw.
     */
    public static UserData readUserData() {
        SharedPreferences sharedPref = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_data),
                        Context.MODE_PRIVATE);

        Map<String, ?> userDataMap = sharedPref.getAll();
        if (userDataMap.isEmpty()) {
            return null;
        }
        String currentUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        // The saved unit goes to the constructor, so the stored numbers are first read in the unit
        // they were written in, before any conversion.
        String savedUnit = (String) userDataMap.get(UserDataKey.MEASUREMENT_UNIT);

        UserData userData = new UserData(savedUnit)
                .setHeight((Integer) userDataMap.get(UserDataKey.HEIGHT))
                .setWeight(PreferencesUtils.getDouble(userDataMap, UserDataKey.WEIGHT))
                .setGoalWeight(PreferencesUtils.getDouble(userDataMap, UserDataKey.GOAL_WEIGHT))
                .setAge((Integer) userDataMap.get(UserDataKey.AGE))
                .setMale((Boolean) userDataMap.get(UserDataKey.MALE))
                .setLifeActivity(LifeActivity.valueOf((String) userDataMap.get(UserDataKey.LIFE_ACTIVITY)));
        // Stored data uses another unit than the current one: convert and persist the converted copy
        if (!currentUnit.equals(savedUnit)) {
            userData = userData.cloneToUnit(currentUnit);
            // Saving here means later reads skip the conversion, because the stored unit then
            // equals the current one. For example, after the unit setting changes, the first read
            // converts and rewrites the file, and the second read takes the plain path.
            saveUserData(userData);
        }
        return userData;
    }

    /**
     * Writes every UserData field and overwrites earlier values. With apply, the new values are
     * visible in memory at once, but the disk write finishes later.
     */
    public static void saveUserData(UserData userData) {
        SharedPreferences.Editor sharedEditor = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_data),
                        Context.MODE_PRIVATE).edit();
        sharedEditor.putString(UserDataKey.MEASUREMENT_UNIT, userData.getMeasurementUnit());
        sharedEditor.putInt(UserDataKey.HEIGHT, userData.getHeight());
        sharedEditor.putInt(UserDataKey.AGE, userData.getAge());
        sharedEditor.putBoolean(UserDataKey.MALE, userData.isMale());
        // The enum is stored by its name, and readUserData turns it back with valueOf, so renaming
        // a LifeActivity constant would leave old stored values unreadable.
        sharedEditor.putString(UserDataKey.LIFE_ACTIVITY, userData.getLifeActivity().name());
        // These must be read back with PreferencesUtils.getDouble under the same keys, not with
        // the plain SharedPreferences getters.
        PreferencesUtils.putDouble(sharedEditor, UserDataKey.WEIGHT, userData.getWeight());
        PreferencesUtils.putDouble(sharedEditor, UserDataKey.GOAL_WEIGHT, userData.getGoalWeight());
        sharedEditor.apply();
    }

    /**
     * Follows the same scheme as readUserData, but for the rates file and three separate units. It
     * returns null when that file is empty.
     */
    public static UserRates readUserRates() {
        SharedPreferences sharedPref = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_rates),
                        Context.MODE_PRIVATE);

        Map<String, ?> userRatesMap = sharedPref.getAll();
        if (userRatesMap.isEmpty()) {
            return null;
        }
        // Each range is rebuilt from two bounds stored separately under the FROM and TO keys that
        // saveUserRates writes.
        ResultRange thr = new ResultRange(PreferencesUtils.getDouble(userRatesMap, UserRatesKey.THR_FROM),
                PreferencesUtils.getDouble(userRatesMap, UserRatesKey.THR_TO));
        ResultRange optimalWeight = new ResultRange(PreferencesUtils.getDouble(userRatesMap, UserRatesKey.OPTIMAL_WEIGHT_FROM),
                PreferencesUtils.getDouble(userRatesMap, UserRatesKey.OPTIMAL_WEIGHT_TO));

        String currentLiquid = mMeasurementsManager.getCurrentLiquidUnit();
        String savedLiquid = (String) userRatesMap.get(UserRatesKey.LIQUID_UNIT);
        String currentMeasurement = mMeasurementsManager.getCurrentMeasurementUnit();
        String savedMeasurement = (String) userRatesMap.get(UserRatesKey.MEASUREMENT_UNIT);
        String currentEnergy = mMeasurementsManager.getCurrentEnergyUnit();
        String savedEnergy = (String) userRatesMap.get(UserRatesKey.ENERGY_UNIT);

        // The saved units go to the constructor, so each value keeps the meaning it had when it
        // was stored.
        UserRates userRates = new UserRates(savedMeasurement, savedLiquid, savedEnergy)
                .setOptimalWeight(optimalWeight)
                .setRestingMetabolicRate((Integer) userRatesMap.get(UserRatesKey.RMR))
                .setDailyCalories((Integer) userRatesMap.get(UserRatesKey.DAILY_CALORIES))
                .setBodyMassIndex(PreferencesUtils.getDouble(userRatesMap, UserRatesKey.BMI))
                .setBodyMassIndexStatus((String) userRatesMap.get(UserRatesKey.BMI_STATUS))
                .setHeartRateMax((Integer) userRatesMap.get(UserRatesKey.HR_MAX))
                .setTrainingHeartRate(thr)
                .setDailyWaterIntake(PreferencesUtils.getDouble(userRatesMap, UserRatesKey.WATER_INTAKE));
        // Any unit changed since saving: convert and persist the converted copy
        if (!currentLiquid.equals(savedLiquid) || !currentMeasurement.equals(savedMeasurement)
                || !currentEnergy.equals(savedEnergy)) {
            // One conversion call covers all three units even if only one of them differs. For
            // example, if only the liquid unit changed, the current measurement and energy units
            // passed here equal the saved ones.
            userRates = userRates.cloneToUnit(currentMeasurement, currentLiquid, currentEnergy);
            saveUserRates(userRates);
        }
        return userRates;
    }

    /**
     * Reports only whether the rates file has any entry, not whether every key is present. Unlike
     * readUserRates, it builds no object and does no conversion.
     */
    public static boolean checkUserRates() {
        SharedPreferences sharedPref = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_rates),
                        Context.MODE_PRIVATE);
        Map<String, ?> userRatesMap = sharedPref.getAll();
        return !userRatesMap.isEmpty();
    }

    /**
     * Writes every key that readUserRates reads. Both ranges must be non-null, because their
     * bounds are read directly.
     */
    public static void saveUserRates(UserRates userRates) {
        SharedPreferences.Editor sharedEditor = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_rates),
                        Context.MODE_PRIVATE).edit();
        sharedEditor.putString(UserRatesKey.MEASUREMENT_UNIT, userRates.getMeasurementUnit());
        sharedEditor.putString(UserRatesKey.LIQUID_UNIT, userRates.getLiquidUnit());
        sharedEditor.putString(UserRatesKey.ENERGY_UNIT, userRates.getEnergyUnit());

        sharedEditor.putInt(UserRatesKey.RMR, userRates.getRestingMetabolicRate());
        sharedEditor.putInt(UserRatesKey.DAILY_CALORIES, userRates.getDailyCalories());
        sharedEditor.putString(UserRatesKey.BMI_STATUS, userRates.getBodyMassIndexStatus());
        sharedEditor.putInt(UserRatesKey.HR_MAX, userRates.getHeartRateMax());

        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.OPTIMAL_WEIGHT_FROM, userRates.getOptimalWeight().getFrom());
        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.OPTIMAL_WEIGHT_TO, userRates.getOptimalWeight().getTo());
        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.BMI, userRates.getBodyMassIndex());
        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.THR_FROM, userRates.getTrainingHeartRate().getFrom());
        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.THR_TO, userRates.getTrainingHeartRate().getTo());
        PreferencesUtils.putDouble(sharedEditor, UserRatesKey.WATER_INTAKE, userRates.getDailyWaterIntake());

        sharedEditor.apply();
    }

    /**
     * Compares against MeasurementSettings.readPreferenceValue rather than MeasurementsManager,
     * and works on the object it is given. It saves only when a conversion happened; otherwise the
     * same instance is returned unchanged.
     */
    public static UserData ensureUserDataCorrect(UserData userData) {
        String preferenceUnit = MeasurementSettings.readPreferenceValue();
        String userDataUnit = userData.getMeasurementUnit();
        if (!preferenceUnit.equals(userDataUnit)) {
            userData = userData.cloneToUnit(preferenceUnit);
            saveUserData(userData);
        }
        return userData;
    }

    /**
     * Performs the same emptiness check as checkUserRates, but on the data file, and matches the
     * condition under which readUserData returns null.
     */
    public static boolean isUserDataFilled() {
        SharedPreferences sharedPref = Model.getInstance().getApplication()
                .getSharedPreferences(Model.getInstance().getApplication().getString(R.string.pref_file_data),
                        Context.MODE_PRIVATE);

        Map<String, ?> userDataMap = sharedPref.getAll();
        return !userDataMap.isEmpty();
    }

    /**
     * Key names for the data file. MEASUREMENT_UNIT has the same string as in UserRatesKey, which
     * is harmless because the two key sets live in different files.
     */
    public interface UserDataKey {
        String MEASUREMENT_UNIT = "MEASUREMENT_UNIT";
        String HEIGHT = "HEIGHT";
        String WEIGHT = "WEIGHT";
        String GOAL_WEIGHT = "GOAL_WEIGHT";
        String AGE = "AGE";
        String MALE = "MALE";
        String LIFE_ACTIVITY = "LIFE_ACTIVITY";
    }

    /**
     * Key names for the rates file; each range uses one FROM key and one TO key.
     */
    public  interface UserRatesKey {
        String MEASUREMENT_UNIT = "MEASUREMENT_UNIT";
        String LIQUID_UNIT = "LIQUID_UNIT";
        String ENERGY_UNIT = "ENERGY_UNIT";

        String RMR = "RMR";
        String DAILY_CALORIES = "DAILY_CALORIES";
        String BMI = "BMI";
        String BMI_STATUS = "BMI_STATUS";
        String HR_MAX = "HR_MAX";
        String THR_FROM = "THR_FROM";
        String THR_TO = "THR_TO";
        String OPTIMAL_WEIGHT_FROM = "OPTIMAL_WEIGHT_FROM";
        String OPTIMAL_WEIGHT_TO = "OPTIMAL_WEIGHT_TO";
        String WATER_INTAKE = "WATER_INTAKE";
    }
}
