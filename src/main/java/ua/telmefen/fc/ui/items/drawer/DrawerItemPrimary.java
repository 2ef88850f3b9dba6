/*
 * Drawer entry with a title and an icon resource, both fixed at construction and read directly.
 */
package ua.telmefen.fc.ui.items.drawer;

import ua.telmefen.fc.R;

public class DrawerItemPrimary implements DrawerItem {

    public final String mTitle;

    public final int mIconRes;

    public DrawerItemPrimary(String title, int iconRes) {
        this.mTitle = title;
        this.mIconRes = iconRes;
    }

    @Override
    public int getLayout() {
        return R.layout.item_drawer_primary;
    }
}
