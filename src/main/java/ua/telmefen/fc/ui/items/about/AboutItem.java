/*
 * Base for rows of the about list: each keeps its position and an optional click listener, and
 * subclasses supply a label resource and a row type.
 */
package ua.telmefen.fc.ui.items.about;

import android.view.View;

import ua.telmefen.fc.base.Model;

public abstract class AboutItem {

    private int mPosition;

    private View.OnClickListener mOnClickListener;

    public AboutItem(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public abstract int getLabelResourceId();

    public abstract AboutItemType getAboutType();

    public String getLabel() {
        // Resolves the label through the application object held by Model, so that singleton must
        // already have its application set.
        return Model.getInstance().getApplication().getResources().getString(getLabelResourceId());
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
