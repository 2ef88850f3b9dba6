/*
 * Loads the subcategories of one category from the app database, using a new SubCategoryDao built
 * on each call. When the database fails to open, the error is logged and the method returns null,
 * so callers must handle a null list as well as whatever the DAO returns.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.List;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.dao.SubCategoryDao;
import ua.telmefen.fc.database.model.SubCategory;

public class SubCategoriesManager extends EntityManager<SubCategory> {

    public List<? extends NamedEntity> findByCategoryId(Long categoryId) {
        // Stays null if getting the database throws IOException, and the null is returned as is.
        List<? extends NamedEntity> subCategories = null;

        Logger.getInstance().debug("Getting subcategory by id " + categoryId);
        try {
            SQLiteDatabase database = FitCalcDbManager.getInstance().getDatabase();
            SubCategoryDao subCategoryDao = new SubCategoryDao(database);
            subCategories = subCategoryDao.findByCategoryId(categoryId);
            Logger.getInstance().debug("Successfully loaded subcategories: " + subCategories);
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(), "Error opening database", e);
        }
        return subCategories;
    }

}
