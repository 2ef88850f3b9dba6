/*
 * Clickable about row whose label is the developer name resource with a fixed text suffix
 * appended.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutDeveloperNameItem extends AboutItem {

    public AboutDeveloperNameItem(int position) {
        super(position);
    }

    @Override
    public String getLabel() {
        return super.getLabel() + " - developer.example";
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_developer_name;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.CLICKABLE;
    }
}
