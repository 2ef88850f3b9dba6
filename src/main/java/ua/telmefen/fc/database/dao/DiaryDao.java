/*
 * Reads and writes diary entries in the Diary table, each a logged portion of a food with its own
 * weight, nutrient amounts and date stored as a date string. The day's entry list joins Food and
 * FoodTranslation to add name, ingredients and the UserAdded flag in the current language.
 * Nutrition totals for today, the last N days or all time each come from one aggregate query. The
 * query is passed as a Supplier to findNutritionValues, which opens the cursor, binds its single
 * row and closes it in a finally block.
 */
package ua.telmefen.fc.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.T;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.util.DateUtils;
import ua.telmefen.fc.util.Supplier;

public class DiaryDao
  extends BaseDao<DiaryFood> {

  public DiaryDao(SQLiteDatabase sqLiteDatabase) {
    super(sqLiteDatabase);
  }

  /**
   * Cursor is closed even when binding throws, for example on an unparsable stored date.
   */
  public List<DiaryFood> findForDate(final Date date) {
    Cursor c = null;
    try {
      c = cursorForDate(date);

      return bindToList(c);
    } finally {
      if (c != null) c.close();
    }
  }

  public FoodNutritionDto findAllTimeNutritionValues() {
    // The Supplier defers running the query until inside findNutritionValues' try block, so the
    // cursor is always closed.
    return findNutritionValues(new Supplier<Cursor>() { @Override public Cursor get() { return cursorFromAllTimeNutritionValues(); } });
  }

  public FoodNutritionDto findLastDaysNutritionValues(final int days) {
  return findNutritionValues(new Supplier<Cursor>() { @Override public Cursor get() { return  cursorFromLastDaysNutritionValues(days); } });
  }

  public FoodNutritionDto findTodayNutritionValues() {
    return findNutritionValues(new Supplier<Cursor>() { @Override public Cursor get() { return  cursorFromTodayNutritionValues(); } });
  }

  private FoodNutritionDto findNutritionValues(Supplier<Cursor> dbQuery) {
    Cursor c = null;
    try {
      c = dbQuery.get();

      return bindNutrition(c);
    } finally {
      if (c != null) c.close();
    }
  }

  private Cursor cursorFromTodayNutritionValues() {
    // Compares the Date column as text against SQLite's date(), which yields YYYY-MM-DD in local
    // time, so a row matches only if it was stored in that same form.
    String sql = "SELECT SUM (" + T.DiaryColumns.PROTEINS + ") AS " + T.FoodNutritionQueryColumns.PROTEINS +
            ", SUM (" + T.DiaryColumns.FATS + ") AS " + T.FoodNutritionQueryColumns.FATS +
            ", SUM (" + T.DiaryColumns.CARBOHYDRATES + ") AS " + T.FoodNutritionQueryColumns.CARBOHYDRATES +
            ", SUM (" + T.DiaryColumns.CALORIES + ") AS " + T.FoodNutritionQueryColumns.CALORIES +
            ", Count(*) AS " + T.FoodNutritionQueryColumns.COUNT + " FROM " + T.DIARY +
            " WHERE " + T.DiaryColumns.DATE + "= date('now', 'localtime')";

    return mSQLiteDatabase.rawQuery(sql, null);
  }

  private Cursor cursorFromLastDaysNutritionValues(int nDays) {
    // The range is inclusive on both ends: nDays 7 gives '-6 days' through today, seven calendar
    // days, and nDays 1 gives today only.
    String sql = "SELECT SUM (" + T.DiaryColumns.PROTEINS + ") AS " + T.FoodNutritionQueryColumns.PROTEINS +
            ", SUM (" + T.DiaryColumns.FATS + ") AS " + T.FoodNutritionQueryColumns.FATS +
            ", SUM (" + T.DiaryColumns.CARBOHYDRATES + ") AS " + T.FoodNutritionQueryColumns.CARBOHYDRATES +
            ", SUM (" + T.DiaryColumns.CALORIES + ") AS " + T.FoodNutritionQueryColumns.CALORIES +
            ", Count(*) AS " + T.FoodNutritionQueryColumns.COUNT + " FROM " + T.DIARY +
            " WHERE " + T.DiaryColumns.DATE + " BETWEEN date('now', 'localtime', '-" + (nDays - 1) + " days') AND date('now', 'localtime')";

    return mSQLiteDatabase.rawQuery(sql, null);
  }

  private Cursor cursorFromAllTimeNutritionValues() {
    // Aggregates without GROUP BY always return exactly one row, even when no entries match, with
    // COUNT 0 and the sums NULL.
    String sql = "SELECT SUM (" + T.DiaryColumns.PROTEINS + ") AS " + T.FoodNutritionQueryColumns.PROTEINS +
            ", SUM (" + T.DiaryColumns.FATS + ") AS " + T.FoodNutritionQueryColumns.FATS +
            ", SUM (" + T.DiaryColumns.CARBOHYDRATES + ") AS " + T.FoodNutritionQueryColumns.CARBOHYDRATES +
            ", SUM (" + T.DiaryColumns.CALORIES + ") AS " + T.FoodNutritionQueryColumns.CALORIES +
            ", Count(*) AS " + T.FoodNutritionQueryColumns.COUNT + " FROM " + T.DIARY;

    return mSQLiteDatabase.rawQuery(sql, null);
  }

  public boolean deleteByFoodId(Long id) {
    final boolean deleted;
    try {
      mSQLiteDatabase.beginTransaction();

      // Reports true only if at least one entry referenced the food, but the transaction is
      // committed even when none did.
      int count = mSQLiteDatabase.delete(getTableName(), T.DiaryColumns.FOOD_ID + " = ?", new String[]{String.valueOf(id)});
      deleted = count > 0;
      mSQLiteDatabase.setTransactionSuccessful();
    } finally {
      mSQLiteDatabase.endTransaction();
    }

    return deleted;
  }

  private Cursor cursorForDate(Date date) {
    // The INNER JOINs omit entries whose food has no translation in the current language. The date
    // is bound as a string produced by the same DateUtils.getIsoDateString used when writing.
    String sql = "SELECT " + T.DIARY + ".*" + ", " + T.FOOD_TRANSLATION + "." + T.FoodTranslationColumns.NAME + ", " +
      T.FOOD_TRANSLATION + "." + T.FoodTranslationColumns.INGREDIENTS + ", " +
      T.FOOD + "." + T.FoodColumns.USER_ADDED +
      " FROM " + T.DIARY +
      " INNER JOIN " + T.FOOD + " ON " + T.DIARY + "." + T.DiaryColumns.FOOD_ID + "=" + T.FOOD + "." + T.FoodColumns._ID +
      " INNER JOIN " + T.FOOD_TRANSLATION + " ON " + T.DIARY + "." + T.DiaryColumns.FOOD_ID + "=" + T.FOOD_TRANSLATION + "." + T.FoodTranslationColumns.FOOD_ID +
      " WHERE " + T.FOOD_TRANSLATION + "." + T.FoodTranslationColumns.LANGUAGE_ID + " = ?" +
      " AND " + T.DIARY + "." + T.DiaryColumns.DATE + " = ?" +
      " ORDER BY " + T.DIARY + "." + T.DiaryColumns._ID;

    return mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(getLanguage().getId()), DateUtils.getIsoDateString(date)});
  }

  @Override
  protected String getTableName() {
    return "Diary";
  }

  @Override
  protected ContentValues bind(DiaryFood entity) {
    ContentValues record = new ContentValues();
    record.put("_id", entity.getId());
    record.put("Food_id", entity.getFoodId());
    record.put("Grams", entity.getGrams());
    record.put("Proteins", entity.getProteins());
    record.put("Fats", entity.getFats());
    record.put("Carbohydrates", entity.getCarbohydrates());
    record.put("Calories", entity.getCalories());
    // Without a date the Date key is left out, so an update keeps the stored date and an insert
    // leaves the column to its default.
    if (entity.getDate() != null) {
      record.put("Date", DateUtils.getIsoDateString(entity.getDate()));
    }

    return record;
  }

  @Override
  protected DiaryFood bind(Cursor c) {
    // Reads the cursor's current row. Unlike CategoryDao, an empty cursor throws here instead of
    // yielding null.
    if (c.getCount() == 0) {
      throw new IllegalArgumentException("Number of rows returned is 0");
    }
    DiaryFood food = new DiaryFood();
    food.setId(c.getLong(c.getColumnIndex("_id")));
    food.setFoodId(c.getLong(c.getColumnIndex("Food_id")));
    food.setGrams(c.getFloat(c.getColumnIndex("Grams")));
    food.setName(c.getString(c.getColumnIndex("Name")));
    food.setProteins(c.getFloat(c.getColumnIndex("Proteins")));
    food.setFats(c.getFloat(c.getColumnIndex("Fats")));
    food.setCarbohydrates(c.getFloat(c.getColumnIndex("Carbohydrates")));
    food.setCalories(c.getFloat(c.getColumnIndex("Calories")));
    food.setIngredients(c.getString(c.getColumnIndex("Ingredients")));
    try {
      // A stored date that fails to parse is logged, then rethrown unchecked, so one bad row fails
      // the whole findForDate call.
      food.setDate(DateUtils.toIsoDate(c.getString(c.getColumnIndex("Date"))));
    } catch (ParseException e) {
      Logger.getInstance().error(Model.getInstance().getApplication(), "Failed to parse database date", e);
      throw new RuntimeException("Failed to parse database date");
    }
    food.setUserAdded(c.getInt(c.getColumnIndex("UserAdded")) == 0);
    return food;
  }

  protected FoodNutritionDto bindNutrition(Cursor c) {
    if (c.getCount() == 0) {
      throw new IllegalArgumentException("Number of rows returned is 0");
    }
    // Positions the cursor itself, since callers pass a freshly opened query cursor.
    c.moveToFirst();

    FoodNutritionDto food = new FoodNutritionDto();
    food.setProteinsWeight(c.getDouble(c.getColumnIndex("Proteins")));
    food.setFatsWeight(c.getDouble(c.getColumnIndex("Fats")));
    food.setCarbsWeight(c.getDouble(c.getColumnIndex("Carbohydrates")));
    food.setCalories(c.getDouble(c.getColumnIndex("Calories")));
    food.setFoodCount(c.getInt(c.getColumnIndex("Count")));

    return food;
  }
}
