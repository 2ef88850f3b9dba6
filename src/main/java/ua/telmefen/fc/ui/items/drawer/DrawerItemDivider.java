/*
 * Drawer entry that renders as a divider and carries no data.
 */
package ua.telmefen.fc.ui.items.drawer;

import ua.telmefen.fc.R;

public class DrawerItemDivider implements DrawerItem {

    @Override
    public int getLayout() {
        return R.layout.item_drawer_divider;
    }

}
