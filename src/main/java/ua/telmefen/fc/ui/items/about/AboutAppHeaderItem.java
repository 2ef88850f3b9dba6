/*
 * Header row of the about list that shows the application section title.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutAppHeaderItem extends AboutItem {

    public AboutAppHeaderItem(int position) {
        super(position);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_header_application;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.HEADER;
    }
}
