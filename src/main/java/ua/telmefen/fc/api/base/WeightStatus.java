/*
 * String keys for eight weight status bands, ordered from most underweight to most obese, each
 * equal to its constant name.
 */
package ua.telmefen.fc.api.base;

public interface WeightStatus {
    String VERY_SEV_UNDERWEIGHT = "VERY_SEV_UNDERWEIGHT";
    String SEV_UNDERWEIGHT = "SEV_UNDERWEIGHT";
    String UNDERWEIGHT = "UNDERWEIGHT";
    String NORMAL = "NORMAL";
    String OVERWEIGHT = "OVERWEIGHT";
    String OBESE = "OBESE";
    String SEV_OBESE = "SEV_OBESE";
    String VERY_SEV_OBESE = "VERY_SEV_OBESE";
}
