/*
 * Navigation drawer entry that names the layout used to show it.
 */
package ua.telmefen.fc.ui.items.drawer;

public interface DrawerItem {

    int getLayout();
}
