/*
 * Loads category names in the background through CategoriesManager.findWithSubcategoriesOrEmpty, a
 * query separate from the full list that CategoriesNamesLoader uses.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.managers.CategoriesManager;

public class NoFoodsCategoriesNamesLoader extends AsyncGenericLoader<List<? extends NamedEntity>> {

    private final CategoriesManager mCategoriesManager;

    public NoFoodsCategoriesNamesLoader(Context context) {
        super(context);
        mCategoriesManager = new CategoriesManager();
    }

    @Override
    public List<? extends NamedEntity> loadInBackground() {
        return mCategoriesManager.findWithSubcategoriesOrEmpty();
    }

}
