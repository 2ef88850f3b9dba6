/*
 * String keys for the two unit systems; FCAnalytics matches POUNDS_AND_FEETS to pick its US
 * categories.
 */
package ua.telmefen.fc.api.base;

public interface MeasurementUnit {
    String POUNDS_AND_FEETS = "POUNDS_AND_FEETS";
    String KG_AND_METERS = "KG_AND_METERS";
}
