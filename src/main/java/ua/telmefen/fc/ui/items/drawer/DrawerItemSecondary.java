/*
 * Drawer entry like the primary kind but with its title upper-cased and its own layout.
 */
package ua.telmefen.fc.ui.items.drawer;

import ua.telmefen.fc.R;

public class DrawerItemSecondary extends DrawerItemPrimary {

    public DrawerItemSecondary(String title, int iconRes) {
        super(title.toUpperCase(), iconRes);
    }

    @Override
    public int getLayout() {
        return R.layout.item_drawer_secondary;
    }
}
