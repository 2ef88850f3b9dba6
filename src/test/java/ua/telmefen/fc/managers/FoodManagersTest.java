/*
 * Exercises the food, category and subcategory managers against the database Robolectric sets up
 * for each test, covering the seeded rows they return and the full create, update and delete
 * cycle. Results are compared as ordered name lists. Create writes the new id back into the
 * object, and later calls in the same test look rows up by that id. Deletes are expected to
 * cascade: a food takes its diary entries with it, and a category takes its subcategories and
 * foods.
 */
package ua.telmefen.fc.managers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.dao.CategoryDao;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.dao.SubCategoryDao;
import ua.telmefen.fc.database.enums.CategoryType;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.database.model.SubCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ua.telmefen.fc.managers.DataTests.names;

@RunWith(RobolectricTestRunner.class)
public class FoodManagersTest {

    private final FoodManager mFoods = new FoodManager();
    private final CategoriesManager mCategories = new CategoriesManager();
    private final SubCategoriesManager mSubCategories = new SubCategoriesManager();

    @Test
    public void findsFoodsByNameStartingWithTheQueryFirst() {
        // The query is lower case but matches "Apple", so matching ignores case. The expected
        // order puts the name that starts with the query before the one that only contains it.
        assertEquals(Arrays.asList("Apple", "Pineapple"), names(mFoods.findByNameLike("app")));
    }

    @Test
    public void browsesCategoriesSubcategoriesAndTheirFoods() {
        // These literals come from the seed data, so a change to it breaks them. Only two of the
        // five categories are expected back from findWithSubcategoriesOrEmpty, and category 3 is
        // expected to hold the two subcategories checked next.
        assertEquals(Arrays.asList("Dairy", "Fruits", "Grains", "Meat", "Vegetables"), names(mCategories.findAll()));
        assertEquals(Arrays.asList("Dairy", "Meat"), names(mCategories.findWithSubcategoriesOrEmpty()));
        assertEquals(Arrays.asList("Cheese", "Milk products"), names(mSubCategories.findByCategoryId(3L)));
        assertEquals(Arrays.asList("Cheddar cheese", "Cottage cheese"),
                names(mCategories.findByCategoryId(CategoryType.SUBCATEGORY, 2L)));
        assertEquals(5, mCategories.findByCategoryId(CategoryType.CATEGORY, 1L).size());
    }

    @Test
    public void foodsComeInTheUnitsOfTheSettings() {
        // Units are saved before the lookup, so the asserted values are the seeded banana's
        // numbers after conversion to these units. The zero delta means the conversion must give
        // exactly these floats.
        DataTests.saveUnits(R.string.pref_value_measurement_pd, R.string.pref_value_energy_kilojoules);
        Food banana = mFoods.findById(2L);
        assertEquals(372f, banana.getCalories(), 0f);
        assertEquals(0.04f, banana.getProteins(), 0f);
    }

    @Test
    public void createsEditsAndDeletesAUserFoodWithItsDiaryEntries() {
        Food food = food("Granola", 5L, null);
        // Category 5 is a seeded category. Create fills in the food's id, which every later call
        // in this test depends on.
        assertTrue(mFoods.create(food, FoodDao.class));
        assertEquals(Arrays.asList("Granola"), names(mFoods.findUserAdded()));

        food.setName("Honey granola");
        food.setCalories(450f);
        assertTrue(mFoods.update(food, FoodDao.class));
        assertEquals("Honey granola", mFoods.findById(food.getId()).getName());
        assertEquals(450f, mFoods.findById(food.getId()).getCalories(), 0f);

        // The diary entry points at the new food so the delete below can be checked to remove it
        // too, seen as findForDate returning nothing for today.
        DiaryFood eaten = new DiaryFood();
        eaten.setFoodId(food.getId());
        eaten.setGrams(50f);
        eaten.setProteins(5f);
        eaten.setFats(5f);
        eaten.setCarbohydrates(30f);
        eaten.setCalories(225f);
        eaten.setDate(new Date());
        DiaryFoodManager diary = new DiaryFoodManager();
        assertTrue(diary.create(eaten, DiaryDao.class));

        assertTrue(mFoods.delete(food, FoodDao.class));
        assertNull(mFoods.findById(food.getId()));
        assertTrue(mFoods.findUserAdded().isEmpty());
        assertTrue(diary.findForDate(new Date()).isEmpty());
    }

    @Test
    public void createsEditsAndDeletesCategoriesWithTheirSubcategoriesAndFoods() {
        Category category = new Category();
        category.setName("Snacks");
        // The creates must run in this order, because the subcategory needs the category's new id
        // and the food needs both ids.
        assertTrue(mCategories.create(category, CategoryDao.class));
        SubCategory subCategory = new SubCategory();
        subCategory.setName("Nuts");
        subCategory.setCategoryId(category.getId());
        assertTrue(mSubCategories.create(subCategory, SubCategoryDao.class));
        Food food = food("Almonds", category.getId(), subCategory.getId());
        assertTrue(mFoods.create(food, FoodDao.class));

        category.setName("Snack food");
        assertTrue(mCategories.update(category, CategoryDao.class));
        subCategory.setName("Salted nuts");
        assertTrue(mSubCategories.update(subCategory, SubCategoryDao.class));
        assertTrue(names(mCategories.findWithSubcategoriesOrEmpty()).contains("Snack food"));
        assertEquals(Arrays.asList("Salted nuts"), names(mSubCategories.findByCategoryId(category.getId())));
        assertEquals(Arrays.asList("Almonds"),
                names(mCategories.findByCategoryId(CategoryType.SUBCATEGORY, subCategory.getId())));

        // Only the category is deleted; the empty subcategory list and the missing food show that
        // the delete reaches its dependent rows.
        assertTrue(mCategories.delete(category, CategoryDao.class));
        assertFalse(names(mCategories.findAll()).contains("Snack food"));
        assertTrue(mSubCategories.findByCategoryId(category.getId()).isEmpty());
        assertNull(mFoods.findById(food.getId()));
    }

    @Test
    public void anInsertWhoseNameCannotBeSavedKeepsNoRowAndFails() {
        // A missing name makes each insert fail, and the id staying null shows no row was kept.
        // The subcategory gets a valid parent, so only the missing name can cause its failure.
        Food food = food(null, 5L, null);
        assertFalse(mFoods.create(food, FoodDao.class));
        assertNull(food.getId());
        Category category = new Category();
        assertFalse(mCategories.create(category, CategoryDao.class));
        assertNull(category.getId());
        SubCategory subCategory = new SubCategory();
        subCategory.setCategoryId(3L);
        assertFalse(mSubCategories.create(subCategory, SubCategoryDao.class));
        assertNull(subCategory.getId());
    }

    @Test
    public void anEditWithNoNameInTheCurrentLanguageFails() {
        Category category = new Category();
        category.setName("Snacks");
        assertTrue(mCategories.create(category, CategoryDao.class));
        SubCategory subCategory = new SubCategory();
        subCategory.setName("Nuts");
        subCategory.setCategoryId(category.getId());
        assertTrue(mSubCategories.create(subCategory, SubCategoryDao.class));
        Food food = food("Almonds", category.getId(), subCategory.getId());
        assertTrue(mFoods.create(food, FoodDao.class));

        // The rows were named under the original locale, so under this one each update finds no
        // name and returns false. Restoring the locale in finally keeps later tests in the same
        // JVM from running under it.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ru"));
        try {
            food.setCalories(500f);
            assertFalse(mFoods.update(food, FoodDao.class));
            assertFalse(mCategories.update(category, CategoryDao.class));
            assertFalse(mSubCategories.update(subCategory, SubCategoryDao.class));
        } finally {
            Locale.setDefault(locale);
        }
        // The calories set before the failed update must not reach the database, so the stored
        // value is still the helper's 400.
        assertEquals(400f, mFoods.findById(food.getId()).getCalories(), 0f);
    }

    /**
     * Builds an unsaved food with fixed nutrients; the user-added flag is what makes findUserAdded
     * list it.
     */
    private static Food food(String name, Long categoryId, Long subCategoryId) {
        Food food = new Food();
        food.setName(name);
        food.setProteins(10f);
        food.setFats(7f);
        food.setCarbohydrates(60f);
        food.setCalories(400f);
        food.setCategoryId(categoryId);
        food.setSubCategoryId(subCategoryId);
        food.setUserAdded(true);
        return food;
    }
}
