/*
 * Carries nutrition totals for a set of foods: how many foods, the share, weight and energy of
 * proteins, fats and carbohydrates, and overall calories. Callers fill it through the setters and
 * read it through the getters. isEnergyZeroValued is the only method that does more than get, set
 * or print. The nutrient values are boxed Double, so any value never set stays null.
 */
package ua.telmefen.fc.database.dto;

import android.support.annotation.Nullable;

public class FoodNutritionDto {

    /**
     * A primitive int, so it reads 0 until set, unlike the Double fields, which read null.
     */
    private int foodCount;
    private Double proteinsPercentage;
    private Double proteinsWeight;
    private Double proteinsEnergy;
    private Double fatsPercentage;
    private Double fatsWeight;
    private Double fatsEnergy;
    private Double carbsPercentage;
    private Double carbsWeight;
    private Double carbsEnergy;
    private Double calories;

    public Double getProteinsPercentage() {
        return proteinsPercentage;
    }

    public void setProteinsPercentage(Double proteinsPercentage) {
        this.proteinsPercentage = proteinsPercentage;
    }

    public Double getFatsPercentage() {
        return fatsPercentage;
    }

    public void setFatsPercentage(Double fatsPercentage) {
        this.fatsPercentage = fatsPercentage;
    }

    public Double getCarbsPercentage() {
        return carbsPercentage;
    }

    public void setCarbsPercentage(Double carbsPercentage) {
        this.carbsPercentage = carbsPercentage;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    /**
     * Unboxes the three weights, so each must be set first: a null weight throws
     * NullPointerException. It checks weights only, not the energy or calories fields. For
     * example, weights 0, 0 and 0 give true, and 0, 1.5 and 0 give false.
     */
    public boolean isEnergyZeroValued() {
        return proteinsWeight == 0 && fatsWeight == 0 && carbsWeight == 0;
    }

    public Double getCalories() {
        return calories;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public Double getProteinsWeight() {
        return proteinsWeight;
    }

    public void setProteinsWeight(Double proteinsWeight) {
        this.proteinsWeight = proteinsWeight;
    }

    public Double getFatsWeight() {
        return fatsWeight;
    }

    public void setFatsWeight(Double fatsWeight) {
        this.fatsWeight = fatsWeight;
    }

    public Double getCarbsWeight() {
        return carbsWeight;
    }

    public void setCarbsWeight(Double carbsWeight) {
        this.carbsWeight = carbsWeight;
    }

    @Nullable
    public Double getProteinsEnergy() {
        return proteinsEnergy;
    }

    public void setProteinsEnergy(Double proteinsEnergy) {
        this.proteinsEnergy = proteinsEnergy;
    }

    /**
     * Null until setFatsEnergy is called, the same as the proteins energy.
     */
    @Nullable
    public Double getFatsEnergy() {
        return fatsEnergy;
    }

    public void setFatsEnergy(Double fatsEnergy) {
        this.fatsEnergy = fatsEnergy;
    }

    /**
     * Null until setCarbsEnergy is called, the same as the other energy values.
     */
    @Nullable
    public Double getCarbsEnergy() {
        return carbsEnergy;
    }

    public void setCarbsEnergy(Double carbsEnergy) {
        this.carbsEnergy = carbsEnergy;
    }

    @Override
    public String toString() {
        return "FoodNutritionDto{" +
                "foodCount=" + foodCount +
                ", proteinsPercentage=" + proteinsPercentage +
                ", proteinsWeight=" + proteinsWeight +
                ", proteinsEnergy=" + proteinsEnergy +
                ", fatsPercentage=" + fatsPercentage +
                ", fatsWeight=" + fatsWeight +
                ", fatsEnergy=" + fatsEnergy +
                ", carbsPercentage=" + carbsPercentage +
                ", carbsWeight=" + carbsWeight +
                ", carbsEnergy=" + carbsEnergy +
                ", calories=" + calories +
                '}';
    }
}
