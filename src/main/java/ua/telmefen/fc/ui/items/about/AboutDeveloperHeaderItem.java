/*
 * Header row of the about list whose label comes from the developer section title resource.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutDeveloperHeaderItem extends AboutItem {

    public AboutDeveloperHeaderItem(int position) {
        super(position);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_header_developer;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.HEADER;
    }
}
