/*
 * Integer codes for five body fat categories, numbered 0 to 4 in order.
 */
package ua.telmefen.fc.api.base;

public interface BodyFatType {
    int ESSENTIAL = 0;
    int ATHLETE = 1;
    int FITNESS = 2;
    int AVERAGE = 3;
    int OBESE = 4;
}
