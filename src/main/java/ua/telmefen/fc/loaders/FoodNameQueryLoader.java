/*
 * Searches foods by name in the background, passing the query to FoodManager.findByNameLike.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.managers.FoodManager;

public class FoodNameQueryLoader extends AsyncGenericLoader<List<? extends NamedEntity>> {

    private final FoodManager mFoodManager;
    /**
     * Final, so a changed search text needs a new loader rather than a reset of this one.
     */
    private final String mQuery;

    public FoodNameQueryLoader(Context context, String query) {
        super(context);
        mFoodManager = new FoodManager();
        this.mQuery = query;
    }

    @Override
    public List<? extends NamedEntity> loadInBackground() {
        return mFoodManager.findByNameLike(mQuery);
    }

}
