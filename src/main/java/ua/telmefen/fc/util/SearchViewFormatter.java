package ua.telmefen.fc.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * Styles a {@link SearchView}: its icons, text and hint colours, hint text and input type. The
 * setters collect the values (resource ids, 0 means "leave as is") and {@link #format(SearchView)}
 * applies them to the search view's own inner views.
 */
public class SearchViewFormatter {

    private int mSearchIconInsideResource;
    private int mSearchIconOutsideResource;
    private int mSearchTextColorResource;
    private int mSearchCloseIconResource;
    private int mSearchHintColorResource;
    private String mSearchHintText;
    private Integer mInputType;

    /**
     * @param resId drawable of the magnifier shown inside the expanded search field
     */
    public SearchViewFormatter setSearchIconInsideResource(int resId) {
        mSearchIconInsideResource = resId;
        return this;
    }

    /**
     * @param resId drawable of the search button shown while the view is iconified
     */
    public SearchViewFormatter setSearchIconOutsideResource(int resId) {
        mSearchIconOutsideResource = resId;
        return this;
    }

    /**
     * @param resId colour of the typed query text
     */
    public SearchViewFormatter setSearchTextColorResource(int resId) {
        mSearchTextColorResource = resId;
        return this;
    }

    /**
     * @param resId drawable of the close (clear) button
     */
    public SearchViewFormatter setSearchCloseIconResource(int resId) {
        mSearchCloseIconResource = resId;
        return this;
    }

    /**
     * @param resId colour of the hint text
     */
    public SearchViewFormatter setSearchHintColorResource(int resId) {
        mSearchHintColorResource = resId;
        return this;
    }

    /**
     * @param hintText hint shown in the empty search field
     */
    public SearchViewFormatter setSearchHintText(String hintText) {
        mSearchHintText = hintText;
        return this;
    }

    /**
     * @param inputType input type of the search field, as {@link android.text.InputType} flags
     */
    public SearchViewFormatter setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    /**
     * Applies the collected values to the search view.
     */
    public void format(SearchView searchView) {
        Resources resources = searchView.getContext().getResources();

        if (mSearchHintText != null) {
            searchView.setQueryHint(mSearchHintText);
        }
        if (mInputType != null) {
            searchView.setInputType(mInputType);
        }

        TextView text = (TextView) findInnerView(searchView, "search_src_text");
        if (text != null) {
            if (mSearchTextColorResource != 0) {
                text.setTextColor(resources.getColor(mSearchTextColorResource));
            }
            if (mSearchHintColorResource != 0) {
                text.setHintTextColor(resources.getColor(mSearchHintColorResource));
            }
        }

        setImage(findInnerView(searchView, "search_mag_icon"), mSearchIconInsideResource);
        setImage(findInnerView(searchView, "search_button"), mSearchIconOutsideResource);
        setImage(findInnerView(searchView, "search_close_btn"), mSearchCloseIconResource);
    }

    /**
     * The inner views carry the platform's own ids, which are not public, so they are found by
     * name; null when this platform names them otherwise.
     */
    private View findInnerView(SearchView searchView, String name) {
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        return id != 0 ? searchView.findViewById(id) : null;
    }

    private void setImage(View view, int resId) {
        if (view instanceof ImageView && resId != 0) {
            ((ImageView) view).setImageResource(resId);
        }
    }
}
