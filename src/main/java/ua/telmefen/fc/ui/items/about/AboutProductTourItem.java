/*
 * Clickable about row labelled with the product tour text.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutProductTourItem extends AboutItem {

    public AboutProductTourItem(int position) {
        super(position);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_product_tour;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.CLICKABLE;
    }
}
