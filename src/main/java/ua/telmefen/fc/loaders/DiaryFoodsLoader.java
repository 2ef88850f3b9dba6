/*
 * Loads the diary entries for one day in the background through DiaryFoodManager.findForDate.
 */
package ua.telmefen.fc.loaders;

import android.content.Context;

import java.util.Date;
import java.util.List;

import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.managers.DiaryFoodManager;

public class DiaryFoodsLoader extends AsyncGenericLoader<List<DiaryFood>> {

    private final DiaryFoodManager mDiaryFoodManager;
    /**
     * Fixed at construction, so showing another day needs a new loader.
     */
    private final Date mDate;

    public DiaryFoodsLoader(Context context, Date date) {
        super(context);
        this.mDiaryFoodManager = new DiaryFoodManager();
        this.mDate = date;
    }

    @Override
    public List<DiaryFood> loadInBackground() {
        return mDiaryFoodManager.findForDate(mDate);
    }

}
