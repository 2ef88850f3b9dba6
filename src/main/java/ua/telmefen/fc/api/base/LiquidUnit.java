/*
 * String keys for the two liquid units, each equal to its constant name.
 */
package ua.telmefen.fc.api.base;

public interface LiquidUnit {
    String LITRE = "LITRE";
    String OUNCE = "OUNCE";
}
