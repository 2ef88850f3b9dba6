package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.ui.views.cards.CalorieCycleCard;
import ua.telmefen.fc.ui.views.cards.CaloriesNutritionCard;
import ua.telmefen.fc.ui.views.cards.CardType;
import ua.telmefen.fc.ui.views.cards.DashboardCard;
import ua.telmefen.fc.ui.views.cards.WeightNutritionCard;
import ua.telmefen.fc.ui.views.cards.WeightPredictionCard;

/**
 * Shows dashboard cards in a list; each card is its own row view.
 */
public class CardViewAdapter extends BaseAdapter {

    private final List<DashboardCard> mCards;

    private CardViewAdapter(List<DashboardCard> cards) {
        mCards = cards;
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public DashboardCard getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mCards.get(position).getCardId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return CardType.CARDS_COUNTS;
    }

    @Override
    public int getItemViewType(int position) {
        return mCards.get(position).getCardId();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mCards.get(position);
    }

    /**
     * Builds the dashboard's cards. Without user data or rates there are no cards, so the list shows
     * its empty view.
     */
    public static class DashboardBuilder {

        private final Context mContext;
        private UserData mUserData;
        private UserRates mUserRates;
        private FoodNutritionDto mInitialWeightNutrition;
        private FoodNutritionDto mInitialCaloriesNutrition;
        private int mInitialNutritionTime;

        /**
         * @param context the context the cards are made in.
         */
        public DashboardBuilder(Context context) {
            mContext = context;
        }

        /**
         * @param userData the saved user data, or null.
         * @return this builder.
         */
        public DashboardBuilder withUserData(@Nullable UserData userData) {
            mUserData = userData;
            return this;
        }

        /**
         * @param userRates the saved rates, or null.
         * @return this builder.
         */
        public DashboardBuilder withUserRates(@Nullable UserRates userRates) {
            mUserRates = userRates;
            return this;
        }

        /**
         * @param nutrition the diary's nutrition by weight for the initial period, or null.
         * @return this builder.
         */
        public DashboardBuilder withInitialWeightNutrition(@Nullable FoodNutritionDto nutrition) {
            mInitialWeightNutrition = nutrition;
            return this;
        }

        /**
         * @param nutrition the diary's nutrition by calories for the initial period, or null.
         * @return this builder.
         */
        public DashboardBuilder withInitialCaloriesNutrition(@Nullable FoodNutritionDto nutrition) {
            mInitialCaloriesNutrition = nutrition;
            return this;
        }

        /**
         * @param nutritionTime the initial period, a position of R.array.nutrition_time.
         * @return this builder.
         */
        public DashboardBuilder withInitialNutritionTime(int nutritionTime) {
            mInitialNutritionTime = nutritionTime;
            return this;
        }

        /**
         * @return the adapter with the calorie cycle, weight forecast and both nutrition cards, or
         * an empty one without user data or rates.
         */
        public CardViewAdapter build() {
            List<DashboardCard> cards = new ArrayList<>();
            if (mUserData != null && mUserRates != null) {
                cards.add(new CalorieCycleCard(mContext, mUserData, mUserRates));
                cards.add(new WeightPredictionCard(mContext, mUserData, mUserRates));
                cards.add(new WeightNutritionCard(mContext, mInitialWeightNutrition, mInitialNutritionTime));
                cards.add(new CaloriesNutritionCard(mContext, mInitialCaloriesNutrition, mInitialNutritionTime));
            }
            return new CardViewAdapter(cards);
        }
    }
}
