/*
 * Stores and reads diary entries, keeping the database in grams and kilocalories and the caller in
 * the user's chosen units. Writes pass through performConversionsToDbUnit before reaching the
 * generic EntityManager insert or update. Reads from findForDate pass through
 * performConversionsFromDbUnit. Both consult MeasurementsManager for the current weight and energy
 * preferences on every call. Conversions rewrite the DiaryFood objects in place, so an entity
 * handed to create or update holds database units afterwards. findSum totals an already loaded
 * list and does not touch the database.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.Dao;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.converter.DiaryFoodWeightConverter;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;

/**
 * This class performs basic operations with diary entities ({@link DiaryFood}) as well as
 * basic unit conversion if necessary. Diary foods may be entered in grams or ounces, so
 * when creating or updating a diary food entity, it is converted to gram unit before
 * writing into database.
 */
public class DiaryFoodManager extends EntityManager<DiaryFood> {

    /**
     * Consulted on each conversion, so a change of unit preference applies to the next read or
     * write without recreating this manager.
     */
    private final MeasurementsManager mMeasurementsManager;
    private final DiaryFoodWeightConverter mDiaryFoodWeightConverter;

    public DiaryFoodManager() {
        mMeasurementsManager = new MeasurementsManager();
        mDiaryFoodWeightConverter = new DiaryFoodWeightConverter();
    }

    /**
     * Converting first is required because the generic insert stores whatever values the entity
     * holds; skipping it would save ounce or kilojoule figures as grams and kilocalories.
     */
    @Override
    public boolean create(DiaryFood entity, Class<? extends Dao<DiaryFood>> daoClass) {
        // Perform conversions to db unit (grams, calories) before storing into database
        performConversionsToDbUnit(entity);

        // Insert into database
        return super.create(entity, daoClass);
    }

    @Override
    public boolean update(DiaryFood entity, Class<? extends Dao<DiaryFood>> daoClass) {
        // Perform conversions to db unit (grams, calories) before storing into database
        performConversionsToDbUnit(entity);

        // Update in database
        return super.update(entity, daoClass);
    }

    /**
     * Removes diary rows by the food they reference rather than by their own id; FoodManager calls
     * this after deleting a food. Returns false when the database cannot be opened.
     */
    public boolean deleteByFoodId(Long foodId) {
        Logger.getInstance().debug("Deleting diary food with id: " + foodId);
        boolean success = false;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            DiaryDao diaryFoodDao = new DiaryDao(db);
            boolean isDeleted = diaryFoodDao.deleteByFoodId(foodId);
            Logger.getInstance().debug("Delete success: " + isDeleted);
            success = isDeleted;
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        } return success;
    }

    public List<DiaryFood> findForDate(Date date) {
        Logger.getInstance().debug("Finding foods from diary for date " + date);
        List<DiaryFood> foodList = null;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            DiaryDao dao = new DiaryDao(db);
            // The DAO fills the list in database units, and the conversion below rewrites each
            // entry in place to the current preferences.
            foodList = dao.findForDate(date);

            // Perform conversions
            // (diary food stores weight in grams while weight could be in ounces)
            performConversionsFromDbUnit(foodList);

            Logger.getInstance().debug("Successfully loaded foods for date "
                    + date + " : " + foodList);
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        } return foodList;
    }

    /**
     * Adds up grams, proteins, fats, carbohydrates and calories into a new DiaryFood, in whatever
     * units the list already carries; for entries of 100 and 50 grams the sum has 150 grams.
     * Totals are seeded with zero, so an empty list gives all zeros, while a null list throws.
     */
    public DiaryFood findSum(List<DiaryFood> foodList) {
        Logger.getInstance().debug("Finding sum from list: " + foodList);
        DiaryFood food = new DiaryFood();
        food.setGrams(0f);
        food.setProteins(0f);
        food.setFats(0f);
        food.setCarbohydrates(0f);
        food.setCalories(0f);

        for (DiaryFood df : foodList) {
            food.setGrams(food.getGrams() + df.getGrams());
            food.setProteins(food.getProteins() + df.getProteins());
            food.setFats(food.getFats() + df.getFats());
            food.setCarbohydrates(food.getCarbohydrates() + df.getCarbohydrates());
            food.setCalories(food.getCalories() + df.getCalories());
        }
        Logger.getInstance().debug("The sum is: " + food);
        return food;
    }

    /**
     * Leaves a null or empty list alone. Otherwise it turns stored grams into ounces when the
     * weight preference is POUNDS_AND_FEETS, and stored kilocalories into kilojoules when the
     * energy preference is KILOJOULES, all in place.
     */
    private void performConversionsFromDbUnit(List<DiaryFood> entityList) {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();
        if (entityList != null && !entityList.isEmpty()) {
            if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
                mDiaryFoodWeightConverter.convertFromGramsToOunces(entityList);
            }
            if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
                for (DiaryFood food : entityList) {
                    food.setCalories((float) MeasurementConversionUtil
                            .kcalToKj(food.getCalories()));
                }
            }
        }
    }

    /**
     * Inverse of the read conversion for one entry, expecting a non-null entity. The energy result
     * is cast to float, so a kilojoule round trip can lose precision.
     */
    private void performConversionsToDbUnit(DiaryFood entity) {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mDiaryFoodWeightConverter.convertFromOuncesToGrams(entity);
        }
        if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
            entity.setCalories(
                    (float) MeasurementConversionUtil.kjToKcal(entity.getCalories()));
        }
    }
}
