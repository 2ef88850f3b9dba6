/*
 * Turns user data, computed rates and settings changes into analytics events, each sent through
 * the Analytics singleton with the caller's screen alias first. Each public method picks a
 * category and an action from the private Category and Action string tables, then adds a label and
 * sometimes a numeric value. The settings methods compare a preference value against string
 * resources from the Model's application to choose a readable label. The user data and rates
 * methods split events into US and metric categories by measurement unit, so the two unit systems
 * are not mixed.
 */
package ua.telmefen.fc.analytics;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.reminder.ReminderType;

public class FCAnalytics {
    //Vars
    private static FCAnalytics mInstance;

    //Constructor
    private FCAnalytics() {

    }

    //Singleton
    public static FCAnalytics getInstance() {
        // Created on the first call; it holds no state, so the instance only groups the send
        // methods.
        if (mInstance == null) {
            mInstance = new FCAnalytics();
        }
        return mInstance;
    }

    //Methods
    public void sendUserRatesToAnalytics(String measurementUnit, String alias, UserRates userRates) {
        String category;
        // Only POUNDS_AND_FEETS selects the US category; any other string, including
        // KG_AND_METERS, gets the metric one. A null unit throws NullPointerException.
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            category = Category.USER_RATES_US;
        } else {
            category = Category.USER_RATES;
        }
        // One event is sent per metric, all with action SAVE_RATES and the metric name as label;
        // doubles are cast to long, which drops the fraction, so an optimal weight from of 62.8 is
        // sent as 62.
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Daily Calories", userRates.getDailyCalories());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Optimal Weight From", (long) userRates.getOptimalWeight().getFrom());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Optimal Weight To", (long) userRates.getOptimalWeight().getTo());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Daily Water Intake", (long) userRates.getDailyWaterIntake());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Heart Rate Max", userRates.getHeartRateMax());

        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Training Hear Rate From", (long) userRates.getTrainingHeartRate().getFrom());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Training Hear Rate To", (long) userRates.getTrainingHeartRate().getTo());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES, "Resting Metabolic Rate", userRates.getRestingMetabolicRate());
        // The BMI status is sent as the label of its own action, SAVE_RATES plus a suffix, with no
        // numeric value.
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_RATES + " (BMI Status)", userRates.getBodyMassIndexStatus());
    }

    public void sendUserDataToAnalytics(String measurementUnit, String alias, UserData userData) {
        String category;
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            category = Category.USER_DATA_US;
        } else {
            category = Category.USER_DATA;
        }
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA, "Height", userData.getHeight());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA, "Age", userData.getAge());
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA, "Weight", (long) userData.getWeight());
        // The boolean is sent as 1 for male and 0 otherwise.
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA, "Male", userData.isMale() ? 1 : 0);
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA, "Goal Weight", (long) userData.getGoalWeight());
        // The enum constant name, such as AVERAGE_ACTIVITY, is the label rather than a value.
        Analytics.getInstance().sendEvent(alias, category, Action.SAVE_DATA + " (Life Activity)", userData.getLifeActivity().name());
    }

    public void sendMeasurementChangeEvent(String alias, String value) {
        // Stays null when value matches neither preference string, so the event is then sent with
        // a null label.
        String action = null;
        if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_measurement_pd))) {
            action = "Pounds/Ounces and Feet/Inches";
        } else if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_measurement_kg))) {
            action = "Kilograms/Grams and Meters/Centimeters";
        }
        // The same category and action are used whichever unit is chosen; only the label tells
        // them apart.
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.MEASUREMENT_CHANGE, action);
    }

    public void sendDataExportEvent(String alias) {
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.DATA_EXPORT);
    }

    public void sendDataImportEvent(String alias) {
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.DATA_IMPORT);
    }

    public void sendReminderSetEvent(String alias, ReminderType type) {
        // The reminder type's enum name is the label, so set and unset events for one type share a
        // label.
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.REMINDER_SET, type.name());
    }

    public void sendReminderUnsetEvent(String alias, ReminderType type) {
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.REMINDER_UNSET, type.name());
    }

    public void sendLiquidChangeEvent(String alias, String value) {
        String action = null;
        if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_liquid_ounces))) {
            action = "Ounces";
        } else if (value.equals(Model.getInstance().getApplication().getResources().getString(R.string.pref_value_liquid_liters))) {
            action = "Liters";
        }
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.LIQUID_CHANGE, action);
    }

    public void sendEnergyChangeEvent(String alias, String value) {
        String action = null;
        if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_energy_calories))) {
            action = "Calories";
        } else if (value.equals(Model.getInstance().getApplication().getResources().getString(R.string.pref_value_energy_kilojoules))) {
            action = "Kilojoules";
        }
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.ENERGY_CHANGE, action);
    }

    public void sendThemeChangeEvent(String alias, String value) {
        String action = null;
        if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_themes_light))) {
            action = "Light";
        } else if (value.equals(Model.getInstance().getApplication().getString(R.string.pref_value_themes_dark))) {
            action = "Dark";
        }
        Analytics.getInstance().sendEvent(alias, Category.SETTINGS, Action.THEME_CHANGE, action);
    }

    public void sendAdClickEvent(String alias) {
        // The alias serves as both the screen and the label, so ad clicks can be grouped by
        // screen.
        Analytics.getInstance().sendEvent(alias, Category.ADS, Action.AD_CLICK, alias);
    }

    public void sendShareEvent(String alias, String value) {
        // value is passed on as the label unchanged.
        Analytics.getInstance().sendEvent(alias, Category.SHARING, Action.SHARE_CLICK, value);
    }

    public void sendRateClickEvent(String alias) {
        // Rate clicks and pro clicks carry only a category and an action, with no label or value.
        Analytics.getInstance().sendEvent(alias, Category.RATING, Action.RATE_CLICK);
    }

    public void sendGoToProClickEvent(String alias) {
        Analytics.getInstance().sendEvent(alias, Category.PRO_VERSION, Action.GO_TO_PRO_CLICK);
    }

    //Strings
    private static class Category {
        private static final String USER_RATES_US = "User Rates (US measurements)";
        private static final String USER_DATA_US = "User Data (US measurements)";
        private static final String USER_RATES = "User Rates";
        private static final String USER_DATA = "User Data";
        private static final String SETTINGS = "Settings";
        private static final String ADS = "Ads";
        private static final String SHARING = "Sharing";
        private static final String RATING = "Rating";
        private static final String PRO_VERSION = "Pro Version";
    }

    /**
     * Action names; SAVE_RATES and SAVE_DATA also get a suffix for the BMI status and life
     * activity events.
     */
    private static class Action {
        private static final String SAVE_RATES = "Save user rates";
        private static final String SAVE_DATA = "Save user data";
        private static final String MEASUREMENT_CHANGE = "Measurement change";
        private static final String DATA_EXPORT = "Data export";
        private static final String DATA_IMPORT = "Data import";
        private static final String REMINDER_SET = "Reminder set";
        private static final String REMINDER_UNSET = "Reminder unset";
        private static final String LIQUID_CHANGE = "Liquid change";
        private static final String ENERGY_CHANGE = "Energy unit change";
        private static final String THEME_CHANGE = "Theme change";
        private static final String AD_CLICK = "Ad click";
        private static final String SHARE_CLICK = "Share click";
        private static final String RATE_CLICK = "Rate on Google Play click";
        private static final String GO_TO_PRO_CLICK = "Go to pro version click";
    }
}
