package ua.telmefen.fc.database.model;

import ua.telmefen.fc.database.Entity;

/**
 * A tip text in the current language.
 */
public class Tip implements Entity {
    private Long mId;
    private String mTip;

    @Override
    public Long getId() {
        return mId;
    }

    @Override
    public void setId(Long id) {
        mId = id;
    }

    /**
     * @return Tip text
     */
    public String getTip() {
        return mTip;
    }

    /**
     * @param tip Tip text
     */
    public void setTip(String tip) {
        mTip = tip;
    }
}
