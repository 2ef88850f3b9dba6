/*
 * Loads the subcategory names of one category in the background, passing the stored category id to
 * SubCategoriesManager.findByCategoryId.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.managers.SubCategoriesManager;

public class SubCategoriesNamesLoader extends AsyncGenericLoader<List<? extends NamedEntity>> {

    private final SubCategoriesManager mSubCategoriesManager;
    /**
     * Fixed at construction, so browsing another category needs a new loader.
     */
    private final Long mCategoryId;

    public SubCategoriesNamesLoader(Context context, Long categoryId) {
        super(context);
        mSubCategoriesManager = new SubCategoriesManager();
        mCategoryId = categoryId;
    }

    @Override
    public List<? extends NamedEntity> loadInBackground() {
        return mSubCategoriesManager.findByCategoryId(mCategoryId);
    }

}
