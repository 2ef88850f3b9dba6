/*
 * Loads, saves and deletes foods with the same unit handling as diary entries. The database keeps
 * grams and kilocalories, and values are converted to or from ounces and kilojoules when the
 * preferences from MeasurementsManager ask for them. Finders that return Food objects convert them
 * in place after reading, while the two cursor methods hand back database rows unconverted. Writes
 * convert before delegating to EntityManager, and deleting a food by id also removes its diary
 * entries through an owned DiaryFoodManager. Database-open failures are logged and reported as
 * null or false.
 */
package ua.telmefen.fc.managers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.List;

import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.Dao;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.model.Food;

/**
 * This class performs basic operations with food entities ({@link Food}) as well as
 * basic unit conversion if necessary. Foods may be entered in grams or ounces, so
 * when creating or updating a food entity, it is converted to gram unit before
 * writing into database. Calories are converted between kCal and kJ the same way.
 */
public class FoodManager extends EntityManager<Food> {

    public static final int INITIAL_GRAMS_WEIGHT = 100;
    public static final int INITIAL_OUNCES_WEIGHT = 1;

    private final MeasurementsManager mMeasurementsManager;
    /**
     * Used only to cascade food deletion into the diary.
     */
    private final DiaryFoodManager mDiaryFoodManager;
    private final FoodWeightConverter mFoodWeightConverter;

    public FoodManager() {
        mMeasurementsManager = new MeasurementsManager();
        mDiaryFoodManager = new DiaryFoodManager();
        mFoodWeightConverter = new FoodWeightConverter();
    }

    /**
     * The returned food has weight and energy in the user's units. A null from the DAO is passed
     * through unconverted, and an IOException also yields null, so null does not tell a missing
     * food from a failure.
     */
    public Food findById(Long foodId) {
        Logger.getInstance().debug("Finding food by id " + foodId);
        Food food = null;
        try {
            SQLiteDatabase db =
                    FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            food = dao.findById(foodId);

            // Perform conversions
            performConversionsFromDbUnit(food);

            Logger.getInstance().debug("Found food by id " + foodId + " : " + food);
        } catch (IOException ex) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", ex);
        } return food;
    }

    /**
     * Converts every returned food in place to the current units before returning; null means the
     * database could not be opened.
     */
    public List<Food> findUserAdded() {
        Logger.getInstance().debug("Finding used added food");
        List<Food> list = null;
        try {
            SQLiteDatabase db =
                    FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            list = dao.findUserAdded();

            // Perform conversions
            performConversionsFromDbUnit(list);

            Logger.getInstance().debug("Found list of used added food " + list);
        } catch (IOException ex) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", ex);
        } return list;
    }

    public List<Food> findByNameLike(String nameQuery) {
        Logger.getInstance().debug("Finding foods by name query '" + nameQuery + "'");
        List<Food> list = null;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            list = dao.findByNameLike(nameQuery);

            // Perform conversions
            performConversionsFromDbUnit(list);

            Logger.getInstance().debug("Found foods by name query '" + nameQuery + "' : " + list);
        } catch (IOException ex) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", ex);
        } return list;
    }

    /**
     * The cursor exposes raw stored values in grams and kilocalories because no conversion is
     * applied to it. The caller owns it and should close it when done, and null is returned if the
     * database cannot be opened.
     */
    public Cursor cursorByNameLike(String query) {
        Logger.getInstance().debug("Getting cursor by name query '" + query + "'");
        Cursor c = null;
        try {
            SQLiteDatabase db =
                    FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            c = dao.cursorByNameLike(query);

            Logger.getInstance().debug("Successfully created cursor by name query '" + query + "'");
        } catch (IOException ex) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", ex);
        } return c;
    }

    /**
     * Same contract as cursorByNameLike, over every food.
     */
    public Cursor cursorFromAll() {
        Logger.getInstance().debug("Getting cursor for all foods");
        Cursor c = null;
        try {
            SQLiteDatabase db =
                    FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            c = dao.cursorFromAll();

            Logger.getInstance().debug("Successfully created cursor for all foods");
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        } return c;
    }

    /**
     * Converts the caller's entity in place to grams and kilocalories before inserting, so after
     * the call it holds database units rather than the ones the user entered.
     */
    @Override
    public boolean create(Food entity, Class<? extends Dao<Food>> daoClass) {
        // Perform conversions to db unit (grams, calories)
        performConversionsToDbUnit(entity);

        // Insert into database
        return super.create(entity, daoClass);
    }

    @Override
    public boolean update(Food entity, Class<? extends Dao<Food>> daoClass) {
        // Perform conversions to db unit (grams, calories)
        performConversionsToDbUnit(entity);

        // Update in database
        return super.update(entity, daoClass);
    }

    /**
     * Also reached from delete and the list deletes of EntityManager. Diary entries referring to
     * the food are removed whether or not the food row was deleted, and the returned value
     * reflects only the food deletion.
     */
    @Override
    public boolean deleteById(Long id, Class<? extends Dao<Food>> daoClass) {
        // Delete by id
        boolean success = super.deleteById(id, daoClass);

        // Delete food from diary too
        mDiaryFoodManager.deleteByFoodId(id);
        return success;
    }



    /*

    SETTINGS CONVERTERS


     */


    private void performConversionsFromDbUnit(Food entity) {
        // A food that was not found arrives as null and is returned without conversion.
        if (entity != null) {
            String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
            String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();
            // In POUNDS_AND_FEETS mode stored grams are rewritten as ounces, and in KILOJOULES
            // mode stored kilocalories become kilojoules, cast back to float.
            if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
                mFoodWeightConverter.convertFromGramsToOunces(entity);
            }
            if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
                entity.setCalories((float) MeasurementConversionUtil
                        .kcalToKj(entity.getCalories()));
            }
        }
    }

    private void performConversionsFromDbUnit(List<Food> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
            String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();
            if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
                // The whole list goes to the converter at once, while energy is converted element
                // by element.
                mFoodWeightConverter.convertFromGramsToOunces(entityList);
            }
            if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
                for (Food food : entityList) {
                    food.setCalories((float) MeasurementConversionUtil
                            .kcalToKj(food.getCalories()));
                }
            }
        }
    }

    /**
     * Inverse direction of the read conversion, used before every insert and update. The unit
     * preferences are read at call time, so incoming values are interpreted in the units selected
     * when this runs.
     */
    private void performConversionsToDbUnit(Food entity) {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mFoodWeightConverter.convertFromOuncesToGrams(entity);
        }
        if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
            entity.setCalories((float) MeasurementConversionUtil
                    .kjToKcal(entity.getCalories()));
        }
    }
}
