/*
 * Stores subcategories across a SubCategory row holding the Category_id link and a
 * SubCategoryTranslation row holding a name per language. Insert writes the base row first to
 * obtain its id and then the translation, while update goes the other way, translation first. Both
 * commit only when each step added or matched a row. Deleting a subcategory also removes its foods
 * through FoodDao inside the same transaction, and deleteByCategoryId passes a category's
 * subcategories to the list delete.
 */
package ua.telmefen.fc.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.database.model.SubCategory;

public class SubCategoryDao extends BaseDao<SubCategory> {

    public SubCategoryDao(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    @Override
    public Long insert(final SubCategory entity) {
        long insertedId;

        try {
            // The base row holds only Category_id, so _id is generated. On a failed translation
            // insert the id is cleared, nothing is committed and -1 is returned.
            mSQLiteDatabase.beginTransaction();
            insertedId = mSQLiteDatabase.insert(getTableName(), null, bindCategoryIdOnly(entity));
            if (insertedId != -1) {
                entity.setId(insertedId);
                long insertId = mSQLiteDatabase.insert("SubCategoryTranslation", null, bindToTranslationsTable(entity));
                if (insertId != -1) {
                    mSQLiteDatabase.setTransactionSuccessful();
                } else {
                    entity.setId(null);
                    insertedId = -1;
                }
            }
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return insertedId;
    }

    @Override
    public boolean update(final SubCategory entity) {
        boolean updated;

        try {
            // The translation for the current language is updated first. The base row is then
            // rewritten with bind, which writes _id and Category_id, where _id is the same id it
            // is matched on.
            mSQLiteDatabase.beginTransaction();
            long translationUpdateCount = mSQLiteDatabase.update(
                "SubCategoryTranslation",
                bindToTranslationsTable(entity),
                "SubCategory_id=? AND Language_id=?",
                new String[] { String.valueOf(entity.getId()), String.valueOf(getLanguage().getId()) }
            );
            updated = translationUpdateCount > 0;

            if (updated) {
                long updateCount = mSQLiteDatabase.update(getTableName(), bind(entity), "_id=?", new String[] {String.valueOf(entity.getId())});
                updated = updateCount > 0;
                if (updated) {
                    mSQLiteDatabase.setTransactionSuccessful();
                }
            }
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return updated;
    }

    /**
     * Only subcategories with a translation in the current language are found, because of the
     * inner join in findByCategoryId. Those are then handed to the inherited list delete.
     */
    public boolean deleteByCategoryId(final Long categoryId) {
        List<SubCategory> subCategoriesToDelete = findByCategoryId(categoryId);
        return delete(subCategoriesToDelete);
    }

    @Override
    public boolean delete(final Long id) {
        boolean deleted;

        try {
            // The FoodDao below uses the same database while this transaction is open, so its
            // deletes become part of it and are undone if this method ends without success.
            mSQLiteDatabase.beginTransaction();
            //Delete associated food
            FoodDao foodDao = new FoodDao(mSQLiteDatabase);
            // These are only foods that have a translation in the current language, because
            // FoodDao's query uses an inner join.
            List<Food> foodListToDelete = foodDao.findBySubCategoryId(id);
            boolean isFoodDeleted = foodDao.delete(foodListToDelete);

            String[] whereArgs = new String[] { String.valueOf(id) };
            int subCategoryCount = mSQLiteDatabase.delete(getTableName(), "_id = ?", whereArgs);
            int subCategoryTranslationsCount = mSQLiteDatabase.delete("SubCategoryTranslation", "SubCategory_id = ?", whereArgs);
            deleted = subCategoryCount > 0 && subCategoryTranslationsCount > 0;

            if (deleted && isFoodDeleted) {
                mSQLiteDatabase.setTransactionSuccessful();
            } else {
                // Returning here still runs finally. Because setTransactionSuccessful was not
                // called, endTransaction rolls back the food and subcategory deletes.
                return false;
            }
        } finally {
            mSQLiteDatabase.endTransaction();
        }

        return deleted;
    }

    public List<SubCategory> findByCategoryId(final Long categoryId) {
        Cursor cursor = null;

        try {
            // The join with Category drops subcategories whose Category row is missing. Only Name
            // is taken from the translation table.
            cursor = mSQLiteDatabase.rawQuery(
                "SELECT SubCategory.*, SubCategoryTranslation.Name" +
                " FROM SubCategory" +
                " INNER JOIN SubCategoryTranslation ON SubCategory._id=SubCategoryTranslation.SubCategory_id" +
                " INNER JOIN Category ON SubCategory.Category_id=Category._id" +
                " WHERE Category._id = ?" +
                " AND SubCategoryTranslation.Language_id = ?" +
                " ORDER BY SubCategoryTranslation.Name",
                new String[] { String.valueOf(categoryId), String.valueOf(getLanguage().getId()) }
            );

            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public String getTableName() {
        return "SubCategory";
    }

    @Override
    protected ContentValues bind(final SubCategory entity) {
        ContentValues record = new ContentValues();
        record.put("_id", entity.getId());
        record.put("Category_id", entity.getCategoryId());
        return record;
    }

    @Override
    protected SubCategory bind(final Cursor cursor) {
        SubCategory subCategory = null;

        if (cursor.getCount() != 0) {
            subCategory = new SubCategory();
            subCategory.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            subCategory.setName(cursor.getString(cursor.getColumnIndex("Name")));
            subCategory.setCategoryId(cursor.getLong(cursor.getColumnIndex("Category_id")));
        }

        return subCategory;
    }

    /**
     * Omits _id so that insert receives a generated id.
     */
    private ContentValues bindCategoryIdOnly(final SubCategory entity) {
        ContentValues record = new ContentValues();
        record.put("Category_id", entity.getCategoryId());
        return record;
    }

    /**
     * SubCategory_id is taken from entity.getId(), so insert sets the id before calling this.
     */
    private ContentValues bindToTranslationsTable(final SubCategory entity) {
        ContentValues record = new ContentValues();
        record.put("SubCategory_id", entity.getId());
        record.put("Name", entity.getName());
        record.put("Language_id", getLanguage().getId());
        return record;
    }
}
