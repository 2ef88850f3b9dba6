/*
 * Holds the database schema names in one place. Each table name is a top-level string followed by
 * a nested interface that lists that table's column names. Code refers to these constants instead
 * of writing the SQL names by hand.
 */
package ua.telmefen.fc.database;

/**
 * Interface containing all the database table names and columns of the project
 */
public interface T
{
	/* LANGUAGES */
	String LANGUAGE = "Language";

	interface LanguageColumns
	{
		/**
		 * Dao's find, update and delete methods all match rows with the literal "_id = ?", so this
		 * column name must stay "_id".
		 */
		String _ID = "_id";
		String NAME = "Name";
	}


	/* CATEGORIES */
	String CATEGORY = "Category";

	interface CategoryColumns
	{
		String _ID = "_id";
	}

	String CATEGORY_TRANSLATION = "CategoryTranslation";

	/**
	 * Each translation row pairs a parent row with a Language row and holds the name in that
	 * language, so one category can have a name per language.
	 */
	interface CategoryTranslationColumns
	{
		String CATEGORY_ID = "Category_id";
		String LANGUAGE_ID = "Language_id";
		String NAME = "Name";
	}

	/* SUBCATEGORIES */
	String SUB_CATEGORY = "SubCategory";

	interface SubCategoryColumns
	{
		String _ID = "_id";
		String CATEGORY_ID = "Category_id";
	}

	String SUB_CATEGORY_TRANSLATION = "SubCategoryTranslation";

	interface SubCategoryTranslationColumns
	{
		String SUBCATEGORY_ID = "SubCategory_id";
		String LANGUAGE_ID = "Language_id";
		String NAME = "Name";
	}

	/* FOOD */
	String FOOD = "Food";

	interface FoodColumns
	{
		String _ID = "_id";
		String CALORIES = "Calories";
		String FATS = "Fats";
		String PROTEINS = "Proteins";
		String CARBOHYDRATES = "Carbohydrates";
		String CATEGORY_ID = "Category_id";
		String SUBCATEGORY_ID = "SubCategory_id";
		String USER_ADDED = "UserAdded";
	}

	String FOOD_TRANSLATION = "FoodTranslation";

	/**
	 * Like the other translation tables, food text is stored per language; INGREDIENTS is the
	 * extra column here next to NAME.
	 */
	interface FoodTranslationColumns
	{
		String FOOD_ID = "Food_id";
		String LANGUAGE_ID = "Language_id";
		String NAME = "Name";
		String INGREDIENTS = "Ingredients";
	}

	/* DIARY */
	String DIARY = "Diary";

	interface DiaryColumns
	{
		String _ID = "_id";
		String FOOD_ID = "Food_id";
		String GRAMS = "Grams";
		String CALORIES = "Calories";
		String CARBOHYDRATES = "Carbohydrates";
		String FATS = "Fats";
		String PROTEINS = "Proteins";
		String DATE = "Date";
	}

	/* USER STATUS */
	String USER_STATUS = "UserStatus";

	interface UserStatusColumns
	{
		String _ID = "_id";
		String STATUS = "Status";
	}

	/* WEIGHT TRACK */
	String WEIGHT_TRACK = "WeightTrack";

	/**
	 * No _id column is listed here, unlike most other tables in this interface.
	 */
	interface WeightTrackColumns
	{
		String DATE = "Date";
		String WEIGHT = "Weight";


	}

	/* TIPS */
	String TIP = "Tip";

	interface TipColumns
	{
		String _ID = "_id";
	}

	String TIP_TRANSLATION = "TipTranslation";

	interface TipTranslationColumns
	{
		String TIP_ID = "Tip_id";
		String LANGUAGE_ID = "Language_id";
		String TIP = "Tip";
	}

	String TIP_STATUS_JUNCTION = "TipStatusJunction";

	/**
	 * Links tips to user statuses by pairs of ids, so one tip can belong to several statuses and
	 * one status can have several tips.
	 */
	interface TipStatusJunctionColumns
	{
		String STATUS_ID = "Status_id";
		String TIP_ID = "Tip_id";
	}

	/**
	 * These are column names of a query result, not of a stored table: no table name constant is
	 * declared for them.
	 */
	interface FoodNutritionQueryColumns
	{
		String PROTEINS = "Proteins";
		String FATS = "Fats";
		String CALORIES = "Calories";
		String CARBOHYDRATES = "Carbohydrates";
		String COUNT = "Count";
	}

}
