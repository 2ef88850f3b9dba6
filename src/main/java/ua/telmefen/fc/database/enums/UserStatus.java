/*
 * Turns a user's profile and computed rates into a set of status flags. from combines one weight
 * class, mapped from the body mass index status, with optional MALE and LOW_LIFE_ACTIVITY flags.
 * Each constant's value string is the same as its name.
 */
package ua.telmefen.fc.database.enums;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.WeightStatus;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;

public enum UserStatus implements Serializable {
    VERY_UNDERWEIGHT("VERY_UNDERWEIGHT"),
    UNDERWEIGHT("UNDERWEIGHT"),
    NORMAL("NORMAL"),
    OVERWEIGHT("OVERWEIGHT"),
    OBESE("OBESE"),
    SEVERAL_OBESE("SEVERAL_OBESE"),
    VERY_SEVERAL_OBESE("VERY_SEVERAL_OBESE"),
    LOW_LIFE_ACTIVITY("LOW_LIFE_ACTIVITY"),
    MALE("MALE");

    private String mValue;

    UserStatus(String value) {
        mValue = value;
    }

    /**
     * Needs non-null weight status and life activity: a switch on a null String and equals on a
     * null activity both throw NullPointerException. For example, status OBESE for a male with
     * LOW_ACTIVITY gives {OBESE, MALE, LOW_LIFE_ACTIVITY}.
     */
    public static Set<UserStatus> from(UserData userData, UserRates userRates) {
        String weightStatus = userRates.getBodyMassIndexStatus();
        LifeActivity lifeActivity = userData.getLifeActivity();
        boolean isMale = userData.isMale();
        Set<UserStatus> userStatuses = new HashSet<>();
        switch (weightStatus) {
            case WeightStatus.VERY_SEV_UNDERWEIGHT:
                userStatuses.add(VERY_UNDERWEIGHT);
                break;
            // Both underweight grades below UNDERWEIGHT map to the same VERY_UNDERWEIGHT flag.
            case WeightStatus.SEV_UNDERWEIGHT:
                userStatuses.add(VERY_UNDERWEIGHT);
                break;
            case WeightStatus.UNDERWEIGHT:
                userStatuses.add(UNDERWEIGHT);
                break;
            case WeightStatus.NORMAL:
                userStatuses.add(NORMAL);
                break;
            case WeightStatus.OVERWEIGHT:
                userStatuses.add(OVERWEIGHT);
                break;
            case WeightStatus.OBESE:
                userStatuses.add(OBESE);
                break;
            case WeightStatus.SEV_OBESE:
                userStatuses.add(SEVERAL_OBESE);
                break;
            case WeightStatus.VERY_SEV_OBESE:
                userStatuses.add(VERY_SEVERAL_OBESE);
                break;
        }

        if (isMale) {
            userStatuses.add(MALE);
        }

        if (lifeActivity.equals(LifeActivity.LOW_ACTIVITY)) {
            userStatuses.add(LOW_LIFE_ACTIVITY);
        }

        return userStatuses;
    }

    public String getValue() {
        return mValue;
    }
}
