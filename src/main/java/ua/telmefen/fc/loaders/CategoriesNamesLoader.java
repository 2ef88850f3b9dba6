/*
 * Loads the names of all categories in the background by delegating to CategoriesManager.findAll.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.managers.CategoriesManager;

public class CategoriesNamesLoader extends AsyncGenericLoader<List<? extends NamedEntity>> {

    private final CategoriesManager mCategoriesManager;

    public CategoriesNamesLoader(Context context) {
        super(context);
        mCategoriesManager = new CategoriesManager();
    }

    /**
     * Runs off the main thread through the AsyncGenericLoader base, so the database query does not
     * block the UI.
     */
    @Override
    public List<? extends NamedEntity> loadInBackground() {
        return mCategoriesManager.findAll();
    }
}
