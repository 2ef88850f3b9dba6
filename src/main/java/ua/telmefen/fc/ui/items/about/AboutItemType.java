/*
 * Three kinds of about row, each tied to a distinct fixed integer code.
 */
package ua.telmefen.fc.ui.items.about;

public enum AboutItemType {
    HEADER(0),
    NON_CLICKABLE(1),
    CLICKABLE(2);

    private int mType;

    AboutItemType(int type) {
        this.mType = type;
    }

    public int getType() {
        return this.mType;
    }
}
