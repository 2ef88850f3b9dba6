/*
 * Reads and writes foods stored across two tables: a Food row with nutrition values, category
 * links and the user-added flag, and a FoodTranslation row keyed by Food_id and Language_id with
 * the name and ingredients. Every query joins the two and keeps only the translation for the
 * language from getLanguage(), so a food with no translation in that language is never returned.
 * The find methods get a cursor from a query helper, map it with bindToList, which relies on
 * bind(Cursor), and close it in finally. Insert and update write both tables inside one
 * transaction and commit only when both steps changed a row.
 */
package ua.telmefen.fc.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ua.telmefen.fc.database.enums.CategoryType;
import ua.telmefen.fc.database.model.Food;

public class FoodDao extends BaseDao<Food> {

    public FoodDao(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    @Override
    public List<Food> findAll() {
        Cursor cursor = null;
        try {
            cursor = cursorFromAll();
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Food findById(final Long id) {
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(
                "SELECT Food.*, FoodTranslation.*" +
                " FROM Food" +
                " INNER JOIN FoodTranslation" +
                " ON Food._id=FoodTranslation.Food_id" +
                " WHERE FoodTranslation.Language_id = ?" +
                " AND Food._id = ?",
                new String[] { String.valueOf(getLanguage().getId()), String.valueOf(id) }
            );

            // moveToFirst places the cursor on the matching row before bind reads it. With no
            // match the cursor has zero rows, bind skips reading and findById returns null.
            cursor.moveToFirst();
            return bind(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean update(final Food entity) {
        boolean updated = false;

        try {
            // The Food row is updated first and the translation only if that matched. The commit
            // happens only when both updates hit a row. Otherwise endTransaction rolls back, so a
            // food without a translation in the current language stays unchanged and false is
            // returned.
            mSQLiteDatabase.beginTransaction();
            //Update Food
            int count = mSQLiteDatabase.update(
                getTableName(),
                bindToFoodTable(entity),
                "_id = ?", new String[] { String.valueOf(entity.getId()) }
            );

            if (count > 0) {
                updated = true;
            }

            //Update FoodTranslation
            if (updated) {
                count = mSQLiteDatabase.update(
                    "FoodTranslation",
                    bindToFoodTranslationsTable(entity),
                    "Food_id = ? AND Language_id = " + getLanguage().getId(),
                    new String[] { String.valueOf(entity.getId()) }
                );

                // This overwrites the result of the first update, so true means both tables
                // matched.
                updated = count > 0;
                if (updated) {
                    mSQLiteDatabase.setTransactionSuccessful();
                }
            }
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return updated;
    }

    @Override
    public boolean delete(final Long id) {
        boolean deleted;

        try {
            mSQLiteDatabase.beginTransaction();
            // Both deletes run and the transaction commits whatever the counts are. The result is
            // true only when a Food row and at least one translation row were removed, so a food
            // with no translations still loses its Food row but the method returns false.
            int foodCount = mSQLiteDatabase.delete(getTableName(), "_id = ?", new String[]{String.valueOf(id)});
            // There is no Language_id filter here, so translations in every language are removed.
            int foodTranslationsCount = mSQLiteDatabase.delete("FoodTranslation", "Food_id = ?", new String[]{String.valueOf(id)});

            deleted = foodCount > 0 && foodTranslationsCount > 0;
            mSQLiteDatabase.setTransactionSuccessful();
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return deleted;
    }

    @Override
    public Long insert(final Food entity) {
        long insertedId;

        try {
            // The Food row is inserted first so that its generated id can be set on the entity.
            // The translation row then uses that id as Food_id. insert returns -1 when no row was
            // added, and in that case nothing is committed, -1 is returned and the entity has no id.
            mSQLiteDatabase.beginTransaction();
            //Insert into Food
            insertedId = mSQLiteDatabase.insert(getTableName(), null, bindToFoodTable(entity));
            if (insertedId != -1) {
                entity.setId(insertedId);
                //Insert into FoodTranslations
                long insertId = mSQLiteDatabase.insert("FoodTranslation", null, bindToFoodTranslationsTable(entity));

                if (insertId != -1) {
                    mSQLiteDatabase.setTransactionSuccessful();
                } else {
                    // The id set above is cleared because the rollback also removes the Food row
                    // that id came from.
                    entity.setId(null);
                    insertedId = -1;
                }
            }
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return insertedId;
    }

    /**
     * Returns only foods flagged UserAdded=1 that have a translation in the current language,
     * sorted by name. The cursor is closed even if binding throws.
     */
    public List<Food> findUserAdded() {
        Cursor cursor = null;

        try {
            cursor = cursorFromUserAdded();
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Foods whose Category_id equals the given id, sorted by translated name.
     */
    public List<Food> findByCategoryId(final Long categoryId) {
        Cursor cursor = null;

        try {
            cursor = queryByCategoryTypeId(CategoryType.CATEGORY, categoryId);
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same as findByCategoryId but matched on SubCategory_id.
     */
    public List<Food> findBySubCategoryId(final Long subCategoryId) {
        Cursor cursor = null;

        try {
            cursor = queryByCategoryTypeId(CategoryType.SUBCATEGORY, subCategoryId);
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<Food> findByNameLike(final String name) {
        Cursor cursor = null;

        try {
            cursor = cursorByNameLike(name);
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only CATEGORY and SUBCATEGORY map to a column, and any other type throws before a query is
     * built. The column name comes from these two literals only, while the id and language are
     * passed as bound arguments.
     */
    private Cursor queryByCategoryTypeId(CategoryType categoryType, final Long categoryTypeId) {
        String categoryTypeIdCol;

        if (categoryType.equals(CategoryType.CATEGORY)) {
            categoryTypeIdCol = "Category_id";
        } else if (categoryType.equals(CategoryType.SUBCATEGORY)) {
            categoryTypeIdCol = "SubCategory_id";
        } else {
            throw new IllegalArgumentException("Category type is not supported");
        }

        return mSQLiteDatabase.rawQuery(
            "SELECT Food.*, FoodTranslation.*" +
            " FROM Food" +
            " INNER JOIN FoodTranslation" +
            " ON Food._id=FoodTranslation.Food_id" +
            " WHERE Food." + categoryTypeIdCol + " = ? AND FoodTranslation.Language_id = ?" +
            " ORDER BY FoodTranslation.Name",
            new String[] { String.valueOf(categoryTypeId), String.valueOf(getLanguage().getId()) }
        );
    }

    /**
     * Matches the name anywhere, then sorts prefix matches first. For example, with "app", "Apple"
     * gets rank 1 and "Pineapple" rank 2. Within a rank no order is given. Callers outside the
     * find methods must close the returned cursor.
     */
    public Cursor cursorByNameLike(final String nameToQuery) {
        return mSQLiteDatabase.rawQuery(
            "SELECT Food.*, FoodTranslation.*" +
            " FROM Food" +
            " INNER JOIN FoodTranslation" +
            " ON Food._id=FoodTranslation.Food_id" +
            " WHERE FoodTranslation.Language_id = ?" +
            " AND FoodTranslation.Name LIKE '%' || ? || '%' " +
            "ORDER BY CASE WHEN FoodTranslation.Name LIKE ? || '%' THEN 1 ELSE 2 END",
            new String[] { String.valueOf(getLanguage().getId()), nameToQuery, nameToQuery }
        );
    }

    /**
     * Every food translated into the current language, sorted by name. The caller owns and must
     * close the cursor.
     */
    public Cursor cursorFromAll() {
        return mSQLiteDatabase.rawQuery(
            "SELECT Food.*, FoodTranslation.*" +
            " FROM Food" +
            " INNER JOIN FoodTranslation" +
            " ON Food._id=FoodTranslation.Food_id" +
            " WHERE FoodTranslation.Language_id = ?" +
            " ORDER BY FoodTranslation.Name",
            new String[] { String.valueOf(getLanguage().getId()) }
        );
    }

    public Cursor cursorFromUserAdded() {
        return mSQLiteDatabase.rawQuery(
            "SELECT Food.*, FoodTranslation.*" +
            " FROM Food" +
            " INNER JOIN FoodTranslation" +
            " ON Food._id=FoodTranslation.Food_id" +
            " WHERE FoodTranslation.Language_id = ?" +
            " AND UserAdded=1" +
            " ORDER BY FoodTranslation.Name",
            new String[] { String.valueOf(getLanguage().getId()) }
        );
    }

    @Override
    protected String getTableName() {
        return "Food";
    }

    @Override
    protected ContentValues bind(final Food entity) {
        ContentValues record = new ContentValues();
        record.put("_id", entity.getId());
        record.put("Name", entity.getName());
        record.put("Proteins", entity.getProteins());
        record.put("Fats", entity.getFats());
        record.put("Carbohydrates", entity.getCarbohydrates());
        record.put("Calories", entity.getCalories());
        record.put("Category_id", entity.getCategoryId());
        record.put("SubCategory_id", entity.getSubCategoryId());
        record.put("Ingredients", entity.getIngredients());
        record.put("UserAdded", entity.isUserAdded());
        return record;
    }

    @Override
    protected Food bind(final Cursor cursor) {
        Food food = null;

        if (cursor.getCount() != 0) {
            food = new Food();
            food.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            food.setName(cursor.getString(cursor.getColumnIndex("Name")));
            food.setProteins(cursor.getFloat(cursor.getColumnIndex("Proteins")));
            food.setFats(cursor.getFloat(cursor.getColumnIndex("Fats")));
            food.setCarbohydrates(cursor.getFloat(cursor.getColumnIndex("Carbohydrates")));
            food.setCalories(cursor.getFloat(cursor.getColumnIndex("Calories")));
            food.setIngredients(cursor.getString(cursor.getColumnIndex("Ingredients")));
            food.setUserAdded(cursor.getInt(cursor.getColumnIndex("UserAdded")) == 1);
            food.setCategoryId(cursor.getLong(cursor.getColumnIndex("Category_id")));
            final long subCategoryId = cursor.getLong(cursor.getColumnIndex("SubCategory_id"));
            // As a result, a stored SubCategory_id of 0 also reads back as null.
            food.setSubCategoryId(subCategoryId == 0 ? null : subCategoryId); //Cursor returns 0 for a NULL long column
        }
        return food;
    }

    /**
     * Leaves out _id, so insert lets the database assign it and update never changes it. Name and
     * Ingredients go to the translation table instead.
     */
    private ContentValues bindToFoodTable(final Food entity) {
        ContentValues record = new ContentValues();
        record.put("Proteins", entity.getProteins());
        record.put("Fats", entity.getFats());
        record.put("Carbohydrates", entity.getCarbohydrates());
        record.put("Calories", entity.getCalories());
        record.put("UserAdded", entity.isUserAdded());
        record.put("Category_id", entity.getCategoryId());
        record.put("SubCategory_id", entity.getSubCategoryId());
        return record;
    }

    /**
     * Food_id is taken from entity.getId(), so insert must set the id before calling this.
     * Language_id ties the row to the current language, which is also the row update matches.
     */
    private ContentValues bindToFoodTranslationsTable(final Food entity) {
        ContentValues record = new ContentValues();
        record.put("Food_id", entity.getId());
        record.put("Name", entity.getName());
        record.put("Ingredients", entity.getIngredients());
        record.put("Language_id", getLanguage().getId());
        return record;
    }
}
