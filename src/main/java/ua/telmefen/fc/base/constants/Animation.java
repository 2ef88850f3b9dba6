/*
 * Integer codes for the two slide directions: left is 0, right is 1.
 */
package ua.telmefen.fc.base.constants;

/**
 * Animations directions.
 */
public interface Animation {

    int SLIDE_LEFT = 0;
    int SLIDE_RIGHT = 1;
}
