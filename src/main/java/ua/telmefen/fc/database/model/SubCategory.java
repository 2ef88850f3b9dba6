package ua.telmefen.fc.database.model;

import ua.telmefen.fc.database.NamedEntity;

/**
 * A subcategory of a food category with its name in the current language.
 */
public class SubCategory implements NamedEntity {
    private Long mId;
    private String mName;
    private Long mCategoryId;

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
     * @return Id of the parent category
     */
    public Long getCategoryId() {
        return mCategoryId;
    }

    /**
     * @param categoryId Id of the parent category
     */
    public void setCategoryId(Long categoryId) {
        mCategoryId = categoryId;
    }
}
