/*
 * Turns adapter contents into SparseArray maps keyed by list position, and flattens such maps or
 * entity lists into lists of values or ids, walking SparseArray entries in ascending key order.
 */
package ua.telmefen.fc.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import ua.telmefen.fc.database.Entity;
import ua.telmefen.fc.ui.adapters.EntityAdapter;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	public static <T extends Entity> SparseArray<T> sparseArrayFromAdapter(EntityAdapter<T> adapter) {
		// Each entity is keyed by its adapter position, so entities reporting the same position
		// keep only the last one put.
		SparseArray<T> sparseArray = new SparseArray<>(adapter.getCount());
		for (T entity : adapter.getData()) {
			sparseArray.put(adapter.getPosition(entity), entity);
		}
		return sparseArray;
	}

	public static <T> List<T> sparseArrayAsList(SparseArray<T> sparseArray) {
		List<T> list = new ArrayList<>();
		// Keys 5 and 2 yield the value at 2 first, then 5; gaps between keys are skipped.
		for (int index = 0; index < sparseArray.size(); ++index) {
			int key = sparseArray.keyAt(index);
			list.add(sparseArray.get(key));
		}
		return list;
	}

	public static List<Long> entitiesToIdList(SparseArray<? extends Entity> sparseArray) {
		List<Long> list = new ArrayList<>();
		for (int index = 0; index < sparseArray.size(); ++index) {
			int key = sparseArray.keyAt(index);
			list.add(sparseArray.get(key).getId());
		}
		return list;
	}

	public static List<Long> entitiesToIdList(List<? extends Entity> entities) {
		List<Long> idList = new ArrayList<>();
		for (Entity entity : entities) {
			idList.add(entity.getId());
		}
		return idList;
	}
}
