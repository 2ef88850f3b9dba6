/*
 * Clickable about row labelled with the share text.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutShareItem extends AboutItem {

    public AboutShareItem(int position) {
        super(position);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_share;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.CLICKABLE;
    }
}
