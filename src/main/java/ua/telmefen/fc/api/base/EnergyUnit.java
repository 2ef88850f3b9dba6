/*
 * String keys for the two energy units, each equal to its constant name.
 */
package ua.telmefen.fc.api.base;

public interface EnergyUnit {
    String CALORIES = "CALORIES";
    String KILOJOULES = "KILOJOULES";
}
