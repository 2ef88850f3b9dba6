/*
 * A Food as recorded in the diary, holding the id of the referenced food, the grams eaten and the
 * entry date.
 */
package ua.telmefen.fc.database.model;

import java.util.Date;

public class DiaryFood extends Food {
    private Long foodId;
    private Float mGrams;
    private Date mDate;

    public Float getGrams() {
        return mGrams;
    }

    public void setGrams(Float grams) {
        this.mGrams = grams;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    public Long getFoodId() {
        return foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    @Override
    public String toString() {
        return "DiaryFood{" +
                "foodId=" + foodId +
                ", mGrams=" + mGrams +
                ", mDate=" + mDate +
                ", super{" + super.toString() +
                "}}";
    }
}
