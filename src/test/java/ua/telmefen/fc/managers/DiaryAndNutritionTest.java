/*
 * Robolectric tests of the diary and nutrition managers against the app's database. Entries are
 * created, updated and deleted through DiaryFoodManager with DiaryDao and read back by date.
 * NutritionValuesManager then turns the entries of a period into nutrient shares. Each test starts
 * from an empty store, and the null result for a store with no entries depends on that.
 */
package ua.telmefen.fc.managers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ua.telmefen.fc.managers.DataTests.names;

@RunWith(RobolectricTestRunner.class)
public class DiaryAndNutritionTest {

    /**
     * Mode passed to findNutritionPercent: shares by grams, or by the energy each nutrient
     * supplies.
     */
    private static final int BY_WEIGHT = 0;
    private static final int BY_CALORIES = 1;

    private final DiaryFoodManager mDiary = new DiaryFoodManager();
    private final NutritionValuesManager mNutrition = new NutritionValuesManager();

    @Test
    public void addsEditsAndDeletesDiaryFoodsOfADate() {
        Date today = new Date();
        DiaryFood apple = diaryFood(1L, today, 0.6f, 0.4f, 27.6f, 104f);
        DiaryFood banana = diaryFood(2L, DateUtils.getYesterdayDate(), 1.1f, 0.3f, 22.8f, 89f);
        assertTrue(mDiary.create(apple, DiaryDao.class));
        assertTrue(mDiary.create(banana, DiaryDao.class));
        // Yesterday's banana is left out, so the lookup separates entries by day.
        assertEquals(Arrays.asList("Apple"), names(mDiary.findForDate(today)));

        apple.setGrams(150f);
        assertTrue(mDiary.update(apple, DiaryDao.class));
        assertEquals(150f, mDiary.findForDate(today).get(0).getGrams(), 0f);

        assertTrue(mDiary.delete(apple, DiaryDao.class));
        assertTrue(mDiary.findForDate(today).isEmpty());
        List<DiaryFood> yesterday = mDiary.findForDate(DateUtils.getYesterdayDate());
        assertEquals(Arrays.asList("Banana"), names(yesterday));
        // findSum adds up the entries it is given; with the banana alone the total is its 89.
        assertEquals(89f, mDiary.findSum(yesterday).getCalories(), 0f);
    }

    @Test
    public void findsNutritionPercentForEachPeriod() {
        // With no entries at all the result is null rather than zero shares.
        assertNull(mNutrition.findNutritionPercent(BY_WEIGHT, 4));
        mDiary.create(diaryFood(1L, daysAgo(0), 30f, 20f, 50f, 500f), DiaryDao.class);
        mDiary.create(diaryFood(2L, daysAgo(5), 10f, 10f, 10f, 170f), DiaryDao.class);
        // Dated 0, 5 and 40 days back, the three entries fall into more periods as the index grows
        // from today to all.
        mDiary.create(diaryFood(3L, daysAgo(40), 60f, 0f, 0f, 240f), DiaryDao.class);

        // proteins share by weight: today and 3 days 30 of 100 g, 7 and 30 days 40 of 130, all 100 of 190
        double[] proteins = {30, 30, 40 * 100 / 130d, 40 * 100 / 130d, 100 * 100 / 190d};
        for (int time = 0; time <= 4; time++) {
            assertEquals(proteins[time], mNutrition.findNutritionPercent(BY_WEIGHT, time).getProteinsPercentage(), 0.01);
        }

        // by calories each nutrient's energy is a share of the recorded calories: 120, 180, 200 of 500
        FoodNutritionDto today = mNutrition.findNutritionPercent(BY_CALORIES, 0);
        // The shares follow 4, 9 and 4 per gram: 30 × 4, 20 × 9 and 50 × 4 add up to exactly the
        // 500 recorded.
        assertEquals(24, today.getProteinsPercentage(), 0.01);
        assertEquals(36, today.getFatsPercentage(), 0.01);
        assertEquals(40, today.getCarbsPercentage(), 0.01);
        // Only today's single entry counts in period 0.
        assertEquals(1, today.getFoodCount());
    }

    /**
     * Moves the current moment back by whole days and keeps the time of day.
     */
    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    private static DiaryFood diaryFood(Long foodId, Date date, float proteins, float fats, float carbs, float calories) {
        DiaryFood food = new DiaryFood();
        food.setFoodId(foodId);
        // Every entry weighs 100 g, so the by-weight shares read directly as grams out of the
        // total.
        food.setGrams(100f);
        food.setProteins(proteins);
        food.setFats(fats);
        food.setCarbohydrates(carbs);
        food.setCalories(calories);
        food.setDate(date);
        return food;
    }
}
