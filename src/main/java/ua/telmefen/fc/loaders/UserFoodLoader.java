/*
 * Loads the foods the user added and rescales their stored nutrient values to a requested weight
 * before returning them.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.FoodManager;

public class UserFoodLoader extends AsyncGenericLoader<List<Food>> {


    private final FoodWeightConverter mFoodWeightConverter;
    /**
     * The target weight passed to the converter for every loaded food.
     */
    private final float mLoadWeight;
    private FoodManager mFoodManager;

    public UserFoodLoader(Context context, float weight) {
        super(context);
        this.mFoodWeightConverter = new FoodWeightConverter();
        this.mFoodManager = new FoodManager();
        this.mLoadWeight = weight;
    }

    @Override
    public List<Food> loadInBackground() {
        // The converter is called on each food and its result is ignored, so the list returned is
        // the same one FoodManager gave, with the foods changed in place by
        // convertFromDatabaseWeight.
        List<Food> userFoods = mFoodManager.findUserAdded();
        for (Food f : userFoods) {
            mFoodWeightConverter.convertFromDatabaseWeight(f, mLoadWeight);
        }
        return userFoods;
    }

}
