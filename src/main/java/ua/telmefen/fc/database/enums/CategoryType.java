/*
 * Tells whether an id passed to a category lookup is a top-level category or a subcategory.
 */
package ua.telmefen.fc.database.enums;

public enum CategoryType {
    CATEGORY,
    SUBCATEGORY,
}
