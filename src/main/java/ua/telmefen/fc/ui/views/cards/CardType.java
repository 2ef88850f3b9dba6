package ua.telmefen.fc.ui.views.cards;

/**
 * Type of the card displayed on the dashboard.
 */
public interface CardType {

    /**
     * Calories nutrition card.
     *
     * @see NutritionCard
     * @see CaloriesNutritionCard
     */
    int CALORIES_NUTRITION = 0;

    /**
     * Weight prediction card.
     */
    int WEIGHT_PREDICTION = 1;

    /**
     * Calorie cycle recommendation card.
     *
     * @see CalorieCycleCard
     */
    int CALORIE_CYCLE = 2;

    /**
     * Weight nutrition card.
     *
     * @see NutritionCard
     */
    int WEIGHT_NUTRITION = 3;

    /**
     * Total number of cards.
     */
    int CARDS_COUNTS = 4;
}
