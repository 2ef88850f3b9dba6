package ua.telmefen.fc.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class containing general data access methods and type parametrised generics for entities of different types
 */
public abstract class Dao<T extends Entity>
{
	/**
	 * Shared connection from the caller; this class never opens or closes it.
	 */
	protected SQLiteDatabase mSQLiteDatabase;

	public Dao(SQLiteDatabase sqLiteDatabase)
	{
		mSQLiteDatabase = sqLiteDatabase;
	}


	/* M A R K -  Find operations */

	/**
	 * Method that searches for entity by its unique column in {@link #getTableName()}
	 *
	 * @param id Unique id of the entity to find
	 * @return Returns unique entity in {@link #getTableName()} or null if its not found
	 */
	public T findById(Long id)
	{
		Cursor c = null;

		try
		{
			// The cursor is handed to bind before any move, while bindToList calls bind after
			// moveToNext. Implementations of bind(Cursor) must handle both positions.
			c = mSQLiteDatabase.query(getTableName(), null, "_id = ? ", new String[]{String.valueOf(id)}, null, null, null);
			return bind(c);
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	/**
	 * Method that finds all entities in {@link #getTableName()}
	 *
	 * @return Returns list of all entities in {@link #getTableName()}
	 */
	public List<T> findAll()
	{
		Cursor c = null;

		try
		{
			// The table name is concatenated into SQL, so getTableName must return a plain
			// identifier.
			c = mSQLiteDatabase.rawQuery("SELECT * FROM " + getTableName(), null);
			return bindToList(c);
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}


	/* M A R K - Update operations */

	/**
	 * Method that updates entity in {@link #getTableName()}
	 *
	 * @param entity Entity to update to
	 * @return Returns true if entity exists in {@link #getTableName()} and its updated with provided entity otherwise false
	 */
	public boolean update(T entity)
	{
		boolean updated;
		mSQLiteDatabase.beginTransaction();
		try
		{
			int count = mSQLiteDatabase.update(getTableName(), bind(entity), "_id = ?", new String[]{String.valueOf(entity.getId())});
			// Zero rows means no row has this id; the transaction still commits.
			updated = count > 0;
			mSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}

		return updated;
	}

	/**
	 * Method that updates entities in {@link #getTableName()}
	 *
	 * @param entities Entities to update to
	 */
	public void update(List<T> entities)
	{
		mSQLiteDatabase.beginTransaction();
		try
		{
			for (T entity : entities)
			{
				// Row counts are not checked, so ids with no row pass without notice.
				mSQLiteDatabase.update(getTableName(), bind(entity), "_id = ?", new String[]{String.valueOf(entity.getId())});
			}
			mSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}
	}


	/* M A R K - Insert operations */

	/**
	 * Method that inserts entity in {@link #getTableName()}
	 *
	 * @param entity Entity to be inserted
	 * @return Returns id of inserted entity
	 */
	public Long insert(T entity)
	{
		long insertedId;
		mSQLiteDatabase.beginTransaction();
		try
		{
			insertedId = mSQLiteDatabase.insert(getTableName(), null, bind(entity));
			// -1 means the row was not inserted. The transaction then ends without commit, and the
			// entity keeps its old id.
			if (insertedId != -1)
			{
				mSQLiteDatabase.setTransactionSuccessful();
				entity.setId(insertedId);
			}
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}

		// On failure this is -1, boxed, not null.
		return insertedId;
	}

	/**
	 * Method that inserts entities in {@link #getTableName()}
	 *
	 * @param entities Entities to be inserted
	 */
	public void insert(List<T> entities)
	{
		mSQLiteDatabase.beginTransaction();
		try
		{
			for (T entity : entities)
			{
				// Each result, -1 included, is stored as the id. A failed row does not stop the
				// others from committing.
				long id = mSQLiteDatabase.insert(getTableName(), null, bind(entity));
				entity.setId(id);
			}
			mSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}
	}


	/* M A R K - Rewrite operations */

	/**
	 * Method that deletes all old entities in {@link #getTableName()} and inserts entities provided as a parameter instead
	 *
	 * @param entities Entities to be added instead of old entities in {@link #getTableName()}
	 */
	public void rewrite(List<T> entities)
	{
		// The delete and the inserts share one transaction, so the old rows stay if an insert throws.
		mSQLiteDatabase.beginTransaction();
		try
		{
			mSQLiteDatabase.execSQL("DELETE FROM " + getTableName());
			insert(entities);
			mSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}
	}


	/* M A R K - Delete operations */

	/**
	 * Method that deletes entities from {@link #getTableName()}
	 *
	 * @param entityList List of entities tp delete from {@link #getTableName()}
	 * @return Returns true if all entities was deleted successfully, false otherwise
	 */
	public boolean delete(List<T> entityList)
	{
		boolean allDeleted = true;
		// Continues after a failed delete; each delete commits on its own.
		for (T entity : entityList)
		{
			if (!delete(entity))
			{
				allDeleted = false;
			}
		}
		return allDeleted;
	}

	/**
	 * Method that deletes entity from {@link #getTableName()}
	 *
	 * @param entity Entity to delete from {@link #getTableName()}
	 * @return Returns true if entity was deleted and false otherwise
	 */
	public boolean delete(T entity)
	{
		return delete(entity.getId());
	}

	/**
	 * Method that deletes entity from {@link #getTableName()} by its id
	 *
	 * @param id Id of the entity to delete from the table
	 * @return Returns true if entity was deleted and false otherwise
	 */
	public boolean delete(Long id)
	{
		boolean deleted;
		try
		{
			mSQLiteDatabase.beginTransaction();
			int rows = mSQLiteDatabase.delete(getTableName(), "_id = ?", new String[]{String.valueOf(id)});
			// False when no row has this id.
			deleted = rows > 0;
			mSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
			mSQLiteDatabase.endTransaction();
		}

		return deleted;
	}


	/* M A R K - Conversion operations */

	/**
	 * Method used to bind all list of entities from cursor
	 *
	 * @param c Cursor to convert to list of entities
	 * @return Returns list of converted entities
	 */
	protected List<T> bindToList(Cursor c)
	{
		List<T> entityList = new ArrayList<>();
		// The cursor starts before the first row, so an empty result gives an empty list. Rows
		// that bind turns into null are dropped.
		while (c.moveToNext())
		{
			T entity = bind(c);
			if (entity != null)
			{
				entityList.add(entity);
			}
		}
		return entityList;
	}


	/* M A R K - Abstract methods */

	/**
	 * Method that should retrieve the table name
	 *
	 * @return Table name for model of that Dao
	 */
	protected abstract String getTableName();

	/**
	 * Method that converts entity to cv
	 *
	 * @param entity Entity to convert
	 * @return ContentValue instance to insert or update
	 */
	protected abstract ContentValues bind(T entity);

	/**
	 * Method that converts cursor to entity object
	 *
	 * @param c Cursor to convert
	 * @return Entity which was converted
	 */
	protected abstract T bind(Cursor c);
}
