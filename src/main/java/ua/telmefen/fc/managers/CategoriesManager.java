/*
 * Reads category lists and the foods filed under a category or subcategory. Each call fetches the
 * shared database from the FitCalcDbManager singleton and wraps it in a fresh DAO. Results are
 * returned as the DAO yields them, with no unit conversion. When opening the database throws
 * IOException, the error is logged against the application and the method returns null, so callers
 * must treat null as a load failure rather than an empty result.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.List;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.dao.CategoryDao;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.enums.CategoryType;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.Food;

public class CategoriesManager extends EntityManager<Category> {

    /**
     * Returns null, not an empty list, if the database cannot be opened; only IOException is
     * caught, so other runtime failures propagate to the caller.
     */
    public List<? extends NamedEntity> findAll() {
        Logger.getInstance().debug("Getting all categories");
        List<Category> list = null;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            CategoryDao dao = new CategoryDao(db);
            list = dao.findAll();
            Logger.getInstance().debug("Successfully loaded categories: " + list);
        }catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        }return list;
    }

    public List<? extends NamedEntity> findWithSubcategoriesOrEmpty() {
        Logger.getInstance().debug("Getting all categories that has subcategories or are empty");
        List<Category> list = null;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            CategoryDao dao = new CategoryDao(db);
            list = dao.findWithSubcategoriesOrEmpty();
            Logger.getInstance().debug("Successfully loaded categories: " + list);
        }catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        }return list;
    }

    /**
     * Queries FoodDao and returns foods. CATEGORY matches foods by category id and SUBCATEGORY by
     * subcategory id. Any other type throws IllegalArgumentException, which escapes because only
     * IOException is handled, and a null categoryType fails on the equals call.
     */
    public List<? extends NamedEntity> findByCategoryId(CategoryType categoryType, Long id) {
        Logger.getInstance().debug("Getting category " + categoryType + " by id " + id);
        List<Food> foodList = null;
        try {
            SQLiteDatabase db = FitCalcDbManager.getInstance().getDatabase();
            FoodDao dao = new FoodDao(db);
            if (categoryType.equals(CategoryType.CATEGORY)) {
                foodList = dao.findByCategoryId(id);
                Logger.getInstance().debug("Successfully loaded categories: " + foodList);
            } else if (categoryType.equals(CategoryType.SUBCATEGORY)) {
                foodList = dao.findBySubCategoryId(id);
                Logger.getInstance().debug("Successfully loaded subcategories: " + foodList);
            } else {
                throw new IllegalArgumentException(
                        "Category type is not supported : " + categoryType.name());
            }
        }catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        }return foodList;
    }
}
