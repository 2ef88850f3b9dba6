package ua.telmefen.fc.ui.items;

import java.util.Date;

/**
 * Entry of the counter's date spinner: its text (today, yesterday, pick a date) and the date it
 * stands for, or null while no date is picked.
 */
public class SpinnerDateItem {
    private final String mText;
    private Date mDate;

    /**
     * @param text the entry's text
     * @param date the entry's date, or null
     */
    public SpinnerDateItem(String text, Date date) {
        mText = text;
        mDate = date;
    }

    /**
     * @return the entry's text
     */
    public String getText() {
        return mText;
    }

    /**
     * @return the entry's date, or null
     */
    public Date getDate() {
        return mDate;
    }

    /**
     * @param date the entry's date, or null
     */
    public void setDate(Date date) {
        mDate = date;
    }
}
