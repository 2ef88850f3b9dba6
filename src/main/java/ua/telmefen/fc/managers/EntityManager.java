/*
 * Generic create, update and delete for any Entity type, with DAOs built by reflection from the
 * class the caller passes. Each single-entity operation opens the shared database through
 * FitCalcDbManager, builds a new DAO, runs one call and turns any thrown exception into a logged
 * false. The list variants route each element back through the overridable single-entity methods.
 * Subclasses that override create, update or deleteById, for unit conversion or cascading deletes,
 * therefore get that behaviour for every element too.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.Dao;
import ua.telmefen.fc.database.Entity;
import ua.telmefen.fc.database.FitCalcDbManager;

public abstract class EntityManager<T extends Entity> {

    public boolean create(T entity, Class<? extends Dao<T>> daoClass) {
        Logger.getInstance().debug("Inserting new entity " + entity);
        boolean success = false;
        try {
            Dao<T> dao = newDao(daoClass);
            Long id = dao.insert(entity);
            Logger.getInstance().debug("Successfully inserted entity with id " + entity.getId());
            // An insert id of -1 is taken as failure; any other id counts as success.
            success = id != -1;
        }catch (Exception e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        }return success;
    }

    /**
     * Not a transaction: earlier elements stay inserted when a later one fails, and every element
     * is still attempted.
     */
    public boolean create(List<T> entityList, final Class<? extends Dao<T>> daoClass) {
        return executeOnList(entityList, new EntityOperation<T>() {
            @Override
            public boolean execute(T entity) {
                return create(entity, daoClass);
            }
        });
    }

    public boolean update(T entity, Class<? extends Dao<T>> daoClass) {
        Logger.getInstance().debug("Updating entity with values: " + entity);
        boolean success = false;
        try {
            Dao<T> dao = newDao(daoClass);
            boolean isUpdated = dao.update(entity);
            Logger.getInstance().debug("Entity updated: " + isUpdated);
            success = isUpdated;
        } catch (Exception e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        } return success;
    }

    public boolean update(List<T> entityList, final Class<? extends Dao<T>> daoClass) {
        return executeOnList(entityList, new EntityOperation<T>() {
            @Override
            public boolean execute(T entity) {
                return update(entity, daoClass);
            }
        });
    }

    public boolean delete(T entity, Class<? extends Dao<T>> daoClass) {
        // Goes through deleteById, so a subclass override of it, such as an added cascade, also
        // runs here.
        return deleteById(entity.getId(), daoClass);
    }

    public boolean delete(List<T> entityList, final Class<? extends Dao<T>> daoClass) {
        return executeOnList(entityList, new EntityOperation<T>() {
            @Override
            public boolean execute(T entity) {
                return delete(entity, daoClass);
            }
        });
    }

    public boolean deleteById(List<Long> idList, final Class<? extends Dao<T>> daoClass) {
        return executeOnIdList(idList, new EntityIdOperation() {
            @Override
            public boolean execute(Long id) {
                return deleteById(id, daoClass);
            }
        });
    }

    public boolean deleteById(Long id, Class<? extends Dao<T>> daoClass) {
        Logger.getInstance().debug("Deleting entity with id " + id);
        boolean success = false;
        try {
            Dao<T> dao = newDao(daoClass);
            boolean isDeleted = dao.delete(id);
            Logger.getInstance().debug("Successfully deleted entity with id " + id);
            success = isDeleted;
        } catch (Exception e) {
            Logger.getInstance().error(Model.getInstance().getApplication(),
                    "Error opening database", e);
        } return success;
    }

    /**
     * Requires the DAO class to declare a constructor taking a single SQLiteDatabase; a fresh DAO
     * is created per operation over the database from FitCalcDbManager.
     */
    private Dao<T> newDao(Class<? extends Dao<T>> daoClass)
            throws Exception {
        return daoClass.getDeclaredConstructor(SQLiteDatabase.class)
                .newInstance(FitCalcDbManager.getInstance().getDatabase());
    }

    /**
     * Returns true only if every call returns true. It does not stop at the first failure, an
     * empty list yields true, and a null list throws.
     */
    private boolean executeOnIdList (List<Long> entityIdList, EntityIdOperation entityIdOperation) {
        boolean success = true;
        for (Long id : entityIdList) {
            boolean isSuccessful = entityIdOperation.execute(id);
            if (!isSuccessful) {
                success = false;
            }
        }
        return success;
    }

    private boolean executeOnList (List<T> entityList, EntityOperation<T> entityOperation) {
        boolean success = true;
        for (T entity : entityList) {
            boolean isSuccessful = entityOperation.execute(entity);
            if (!isSuccessful) {
                success = false;
            }
        }
        return success;
    }

    private interface EntityOperation<T> {
        boolean execute(T entity);
    }

    private interface EntityIdOperation {
        boolean execute(Long id);
    }
}
