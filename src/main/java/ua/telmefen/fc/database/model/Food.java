package ua.telmefen.fc.database.model;

import ua.telmefen.fc.database.NamedEntity;

/**
 * A food of the database: its name and ingredients in the current language and its nutrition
 * values per the database reference weight (100 g).
 */
public class Food implements NamedEntity {
    private Long mId;
    private String mName;
    private Float mProteins;
    private Float mFats;
    private Float mCarbohydrates;
    private Float mCalories;
    private String mIngredients;
    private Long mCategoryId;
    private Long mSubCategoryId;
    private boolean mUserAdded;

    @Override
    public Long getId() {
        return mId;
    }

    @Override
    public void setId(Long id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    /**
     * @return Proteins weight
     */
    public Float getProteins() {
        return mProteins;
    }

    /**
     * @param proteins Proteins weight
     */
    public void setProteins(Float proteins) {
        mProteins = proteins;
    }

    /**
     * @return Fats weight
     */
    public Float getFats() {
        return mFats;
    }

    /**
     * @param fats Fats weight
     */
    public void setFats(Float fats) {
        mFats = fats;
    }

    /**
     * @return Carbohydrates weight
     */
    public Float getCarbohydrates() {
        return mCarbohydrates;
    }

    /**
     * @param carbohydrates Carbohydrates weight
     */
    public void setCarbohydrates(Float carbohydrates) {
        mCarbohydrates = carbohydrates;
    }

    /**
     * @return Energy value
     */
    public Float getCalories() {
        return mCalories;
    }

    /**
     * @param calories Energy value
     */
    public void setCalories(Float calories) {
        mCalories = calories;
    }

    /**
     * @return Ingredients text, may be null or empty
     */
    public String getIngredients() {
        return mIngredients;
    }

    /**
     * @param ingredients Ingredients text
     */
    public void setIngredients(String ingredients) {
        mIngredients = ingredients;
    }

    /**
     * @return Id of the food's category
     */
    public Long getCategoryId() {
        return mCategoryId;
    }

    /**
     * @param categoryId Id of the food's category
     */
    public void setCategoryId(Long categoryId) {
        mCategoryId = categoryId;
    }

    /**
     * @return Id of the food's subcategory, null when it has none
     */
    public Long getSubCategoryId() {
        return mSubCategoryId;
    }

    /**
     * @param subCategoryId Id of the food's subcategory, null for none
     */
    public void setSubCategoryId(Long subCategoryId) {
        mSubCategoryId = subCategoryId;
    }

    /**
     * @return True for a food the user added (My foods)
     */
    public boolean isUserAdded() {
        return mUserAdded;
    }

    /**
     * @param userAdded True for a food the user added
     */
    public void setUserAdded(boolean userAdded) {
        mUserAdded = userAdded;
    }
}
