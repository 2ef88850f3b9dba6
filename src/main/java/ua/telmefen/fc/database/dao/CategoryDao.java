/*
 * Stores each category as a Category row holding only its id, plus CategoryTranslation rows
 * holding the name per language id. Writes and reads always use the language from getLanguage.
 * Insert, update and delete each run in one transaction on the shared database and commit only
 * when every step reports success; otherwise endTransaction in the finally block rolls everything
 * back. Delete removes the category's foods through FoodDao and its subcategories through
 * SubCategoryDao on the same database before removing the category itself.
 */
package ua.telmefen.fc.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ua.telmefen.fc.database.T;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.Food;

public class CategoryDao
  extends BaseDao<Category> {

  public CategoryDao(SQLiteDatabase sqLiteDatabase) {
    super(sqLiteDatabase);
  }

  @Override
  public Long insert(Category entity) {
    long result;

    try {
      mSQLiteDatabase.beginTransaction();

      // Inserting empty values with "_id" as the null-column hack makes SQLite add a row with a
      // generated id, which is returned, or -1 on failure.
      result = mSQLiteDatabase.insert(getTableName(), "_id", new ContentValues());
      if (result != -1) {
        entity.setId(result);
        // The id is set on the entity first because bindToTranslationsTable reads it as the
        // Category_id foreign key.
        long translationInsertResult = mSQLiteDatabase.insert("CategoryTranslation", null, bindToTranslationsTable(entity));

        // If the translation insert fails, the transaction is not marked successful and
        // endTransaction rolls back the category row, and -1 is returned.
        if (translationInsertResult != -1) {
          mSQLiteDatabase.setTransactionSuccessful();
        } else {
          // Clears the id so the caller is not left holding the id of a row that the rollback
          // removes.
          entity.setId(null);
          result = -1;
        }
      }
    } finally {
      mSQLiteDatabase.endTransaction();
    }
    return result;
  }

  @Override
  public boolean update(Category entity) {
    final boolean result;
    try {
      mSQLiteDatabase.beginTransaction();

      // The translation for the current language is updated first. If no row matches, the early
      // return leaves the transaction unmarked, and the finally block rolls it back.
      long translationUpdateResult = mSQLiteDatabase.update("CategoryTranslation",
        bindToTranslationsTable(entity),
        "Category_id=? AND Language_id=?",
        new String[]{String.valueOf(entity.getId()), String.valueOf(getLanguage().getId())});
      if (translationUpdateResult <= 0) {
        return false;
      }

      // bind puts only _id, so this rewrites the id to itself; it serves to confirm that the
      // category row exists before committing.
      result = mSQLiteDatabase.update(getTableName(), bind(entity), "_id=?", new String[]{String.valueOf(entity.getId())}) > 0;
      if (result) {
        mSQLiteDatabase.setTransactionSuccessful();
      }
    } finally {
      mSQLiteDatabase.endTransaction();
    }
    return result;
  }

  @Override
  public boolean delete(Long id) {
    final boolean result;

    try {
      // Set here so the only false outcome is the early return below, which also rolls back
      // because the transaction is never marked successful.
      result = true;
      mSQLiteDatabase.beginTransaction();

      // Foods go first, then subcategories, then the category and its translations. All three
      // flags must be true for anything to be kept.
      FoodDao foodDao = new FoodDao(mSQLiteDatabase);
      List<Food> foods = foodDao.findByCategoryId(id);
      boolean foodsDeleted = foodDao.delete(foods);

      SubCategoryDao subCategoryDao = new SubCategoryDao(mSQLiteDatabase);
      boolean subCategoryDeleted = subCategoryDao.deleteByCategoryId(id);

      String[] idArray = {String.valueOf(id)};

      int categoriesCount = mSQLiteDatabase.delete(getTableName(), "_id = ?", idArray);
      // Removes the translations in every language, not just the current one.
      int categoriesTranslationsCount = mSQLiteDatabase.delete("CategoryTranslation", "Category_id = ?", idArray);
      boolean categoryDeleted = (categoriesCount > 0 && categoriesTranslationsCount > 0);

      if (categoryDeleted && subCategoryDeleted && foodsDeleted) {
        mSQLiteDatabase.setTransactionSuccessful();
      } else {
        return false;
      }
    } finally {
      mSQLiteDatabase.endTransaction();
    }

    return result;
  }

  public List<Category> findWithSubcategoriesOrEmpty() {
    Cursor c = null;
    try {
      // Returns current-language translations of categories that either have at least one food
      // with a subcategory or have no foods at all. A category whose foods all lack a subcategory
      // is excluded. DISTINCT collapses the one row per matching food that the LEFT JOIN yields.
      String sql = "SELECT DISTINCT " + T.CATEGORY_TRANSLATION + ".*" +
        " FROM " + T.CATEGORY_TRANSLATION + " LEFT JOIN " + T.FOOD +
        " ON " + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.CATEGORY_ID + "=" + T.FOOD + "." + T.FoodColumns.CATEGORY_ID +
        " WHERE " + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.LANGUAGE_ID + "=? AND " +
        " (" + "(" + T.FOOD + "." + T.FoodColumns.CATEGORY_ID + " IS NOT NULL AND " + T.FOOD + "." + T.FoodColumns.SUBCATEGORY_ID + " IS NOT NULL)" +
        " OR NOT EXISTS (" +
        " SELECT * FROM " + T.FOOD + " WHERE " + T.FOOD + "." + T.FoodColumns.CATEGORY_ID + "=" + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.CATEGORY_ID + ")" +
        ")";

      c = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(getLanguage().getId())});

      return bindToListFromTranslationsTable(c);
    } finally {
      if (c != null) c.close();
    }
  }

  @Override
  public List<Category> findAll() {
    Cursor c = null;
    try {
      // The INNER JOIN drops categories with no translation in the current language. Results are
      // sorted by translated name.
      String sql = "SELECT " + T.CATEGORY + ".*, " + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.NAME +
        " FROM " + T.CATEGORY +
        " INNER JOIN " + T.CATEGORY_TRANSLATION + " ON " + T.CATEGORY + "." + T.CategoryColumns._ID + "=" + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.CATEGORY_ID +
        " WHERE " + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.LANGUAGE_ID + " = ?" +
        " ORDER BY " + T.CATEGORY_TRANSLATION + "." + T.CategoryTranslationColumns.NAME;

      c = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(getLanguage().getId())});

      return bindToList(c);
    } finally {
      if (c != null) c.close();
    }
  }

  @Override
  protected String getTableName() {
    return "Category";
  }

  @Override
  protected ContentValues bind(Category entity) {
    ContentValues record = new ContentValues();
    record.put("_id", entity.getId());

    return record;
  }

  @Override
  protected Category bind(Cursor c) {
    // Reads the row the cursor is already on; an empty cursor yields null instead of an exception.
    Category category = null;
    if (c.getCount() != 0) {
      category = new Category();

      category.setId(c.getLong(c.getColumnIndex("_id")));
      category.setName(c.getString(c.getColumnIndex("Name")));
    }
    return category;
  }

  private ContentValues bindToTranslationsTable(Category category) {
    ContentValues record = new ContentValues();
    record.put("Category_id", category.getId());
    record.put("Name", category.getName());
    record.put("Language_id", getLanguage().getId());

    return record;
  }

  /**
   * Takes the id from Category_id, because the rows come from the translation table rather than
   * Category.
   */
  private Category bindToTranslationsTable(Cursor c) {
    Category category = null;
    if (c.getCount() != 0) {
      category = new Category();

      category.setId(c.getLong(c.getColumnIndex("Category_id")));
      category.setName(c.getString(c.getColumnIndex("Name")));
    }
    return category;
  }

  /**
   * Walks the cursor from its current position, skipping null results; an empty cursor gives an
   * empty list.
   */
  protected List<Category> bindToListFromTranslationsTable(Cursor c) {
    List<Category> categories = new ArrayList<>();

    while (c.moveToNext()) {
      Category category = bindToTranslationsTable(c);
      if (category != null) {
      categories.add(category);
      }
    }

    return categories;
  }

}
