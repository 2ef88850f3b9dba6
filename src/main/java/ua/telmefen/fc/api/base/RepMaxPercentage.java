/*
 * Ten percentage levels as whole-number constants.
 */
package ua.telmefen.fc.api.base;

public interface RepMaxPercentage {
    int FIFTY = 50;
    int FIFTY_FIVE = 55;
    int SIXTY = 60;
    int SIXTY_FIVE = 65;
    int SEVENTY = 70;
    int SEVENTY_FIVE = 75;
    int EIGHTY = 80;
    int EIGHTY_FIVE = 85;
    int NINETY = 90;
    int NINETY_FIVE = 95;

    /**
     * ALL holds them in ascending order, 50 to 95 in steps of 5, for iteration.
     */
    int[] ALL = {FIFTY, FIFTY_FIVE, SIXTY, SIXTY_FIVE, SEVENTY, SEVENTY_FIVE, EIGHTY, EIGHTY_FIVE, NINETY, NINETY_FIVE};
}
