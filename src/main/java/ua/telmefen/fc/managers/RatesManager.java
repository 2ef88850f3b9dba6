/*
 * Logs each call and passes it to UserRatesPreferences to save, load, check or correct user data
 * and rates. It also builds a full UserRates from UserData. calculateRates takes its units from
 * the measurement, liquid and energy settings and fills in each rate with a RatesCalculator for
 * the given strategy, in dependency order. It only returns the result, so callers must pass it to
 * saveRates to keep it.
 */
package ua.telmefen.fc.managers;

import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.api.calculators.CalculationStrategy;
import ua.telmefen.fc.api.calculators.RatesCalculator;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.preferences.UserRatesPreferences;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;

public class RatesManager {

    public void saveUserData(UserData userData) {
        // toString() is called explicitly, so a null argument throws NullPointerException here
        // before anything is saved; the other methods concatenate the object and would log "null"
        // instead.
        Logger.getInstance().debug("Saving user data: " + userData.toString());
        UserRatesPreferences.saveUserData(userData);
    }

    public UserData loadUserData() {
        Logger.getInstance().debug("Loading user data");
        UserData userData = UserRatesPreferences.readUserData();
        Logger.getInstance().debug("Successfully loaded user data: " + userData);
        return userData;
    }

    /**
     * Returns whatever UserRatesPreferences produces for the given data; the before and after log
     * lines let the two be compared.
     */
    public UserData ensureUserDataCorrect(UserData userData) {
        Logger.getInstance().debug("Checking user data unit: " + userData);
        UserData checkedUserData = UserRatesPreferences.ensureUserDataCorrect(userData);
        Logger.getInstance().debug("Checked user data unit: " + checkedUserData);
        return checkedUserData;
    }

    public void saveRates(UserRates userRates) {
        Logger.getInstance().debug("Saving user rates: " + userRates);
        UserRatesPreferences.saveUserRates(userRates);
    }

    public UserRates loadRates() {
        Logger.getInstance().debug("Loading user rates");
        UserRates userRates = UserRatesPreferences.readUserRates();
        Logger.getInstance().debug("Successfully loaded user rates: " + userRates);
        return userRates;
    }

    public boolean checkIfRatesExists() {
        Logger.getInstance().debug("Checking if user rates exists");
        boolean userRatesExists = UserRatesPreferences.checkUserRates();
        Logger.getInstance().debug("User rates exists: " + userRatesExists);
        return userRatesExists;
    }

    public UserRates calculateRates(CalculationStrategy calculationStrategy, UserData userData) {
        Logger.getInstance().debug("Calculating the rates by calculation strategy: " + calculationStrategy);
        Logger.getInstance().debug("Calculating the rates by user data: " + userData);
        RatesCalculator ratesCalculator = new RatesCalculator(calculationStrategy);
        // The rates are created with the units in the settings at the time of the call, so a later
        // change of units does not affect this object.
        UserRates userRates = new UserRates(
                MeasurementSettings.readPreferenceValue(),
                LiquidSettings.readPreferenceValue(),
                EnergySettings.readPreferenceValue()
        );
        userRates.setOptimalWeight(
                ratesCalculator.calcOptimalWeight(userData.isMale(), userData.getHeight())
        );
        userRates.setRestingMetabolicRate(
                ratesCalculator.calcRestingMetabolicRate(
                        userData.getWeight(), userData.getHeight(), userData.getAge(), userData.isMale())
        );
        // Reads the resting rate set just above, so these two setters must stay in this order.
        userRates.setDailyCalories(
                ratesCalculator.calcDailyCalories(userRates.getRestingMetabolicRate(), userData.getLifeActivity())
        );
        userRates.setBodyMassIndex(
                ratesCalculator.calcBMI(userData.getHeight(), userData.getWeight())
        );
        // Likewise, the status is looked up from the index stored in the previous step.
        userRates.setBodyMassIndexStatus(
                ratesCalculator.findBMIStatus(userRates.getBodyMassIndex())
        );
        userRates.setHeartRateMax(
                ratesCalculator.calcMaxHeartRate(userData.getAge())
        );
        userRates.setTrainingHeartRate(
                ratesCalculator.calcTrainingHeartRate(userData.getAge())
        );
        userRates.setDailyWaterIntake(
                ratesCalculator.calcWaterIntake(userData.getWeight(), userData.getLifeActivity())
        );
        Logger.getInstance().debug("Successfully calculated user rates: " + userRates);
        return userRates;
    }
}
