/*
 * Holds one custom permission name as a string constant in a nested permission class.
 */
package ua.telmefen.fc;

public final class Manifest {
    public static final class permission {
        public static final String ALARM_WAKE = "ua.telmefen.fc.permission.ALARM_WAKE";
    }
}
