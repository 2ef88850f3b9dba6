package ua.telmefen.fc.database.model;

import ua.telmefen.fc.database.NamedEntity;

/**
 * A food category with its name in the current language.
 */
public class Category implements NamedEntity {
    private Long mId;
    private String mName;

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
}
