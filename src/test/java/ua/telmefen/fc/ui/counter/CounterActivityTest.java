package ua.telmefen.fc.ui.counter;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.ui.activities.CounterActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void addToDiary(long foodId, String name, float grams, float calories, Date date) {
        DiaryFood food = new DiaryFood();
        food.setFoodId(foodId);
        food.setName(name);
        food.setGrams(grams);
        food.setProteins(1f);
        food.setFats(1f);
        food.setCarbohydrates(1f);
        food.setCalories(calories);
        food.setDate(date);
        new DiaryFoodManager().create(food, DiaryDao.class);
    }

    @Test
    public void opensOnTodaysDiaryWithTotals() {
        CounterActivity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        addToDiary(1, "Apple", 200, 104, new Date());
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("104.0", ((TextView) activity.findViewById(R.id.tvCounterCaloriesTotal)).getText().toString());
    }
}
