/*
 * Lists the food names under one category or subcategory in the background. It passes the stored
 * type and id to CategoriesManager.findByCategoryId.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.enums.CategoryType;
import ua.telmefen.fc.managers.CategoriesManager;

public class FoodNamesLoader extends AsyncGenericLoader<List<? extends NamedEntity>> {

    private final CategoriesManager mCategoriesManager;
    /**
     * Tells the manager whether mCategoryId is a top-level category id or a subcategory id; the
     * two must match for the lookup to mean anything.
     */
    private final CategoryType mCategoryType;
    private final Long mCategoryId;

    public FoodNamesLoader(Context context, CategoryType categoryType, Long categoryId) {
        super(context);
        mCategoriesManager = new CategoriesManager();
        this.mCategoryType = categoryType;
        this.mCategoryId = categoryId;
    }

    @Override
    public List<? extends NamedEntity> loadInBackground() {
        return mCategoriesManager.findByCategoryId(mCategoryType, mCategoryId);
    }

}
