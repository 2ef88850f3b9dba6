/*
 * Feeds the intro ViewPager one IntroFragment per screen. A static map, filled once when the class
 * loads, ties each position to a background color, title, description and icon resource ID.
 * getItem looks up the position and hands those IDs plus the position to IntroFragment.newInstance
 * through newFragment. getCount fixes the pager at SCREENS_COUNT pages, and IntroPageTransformer
 * reads LAST_SCREEN_POSITION so that the icon on the final page is not animated.
 */
package ua.telmefen.fc.ui.adapters;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.fragments.IntroFragment;

public class IntroAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by pager position, shared by every adapter instance and never changed after the static
     * block.
     */
    private static final Map<Integer, IntroFragmentData> INTRO_FRAGMENT_POSITION_MAP = new HashMap<>();
    public static final int SCREENS_COUNT = 3;
    /**
     * Must stay SCREENS_COUNT - 1, here 3 - 1 = 2, so that the transformer's last-page check
     * matches the final page.
     */
    public static final int LAST_SCREEN_POSITION = 2;

    static {
        INTRO_FRAGMENT_POSITION_MAP.put(0, new IntroFragmentData(R.color.intro_1_background, R.string.intro_1_title, R.string.intro_1_desc, R.drawable.ic_calculator_white));
        INTRO_FRAGMENT_POSITION_MAP.put(1, new IntroFragmentData(R.color.intro_2_background, R.string.intro_2_title, R.string.intro_2_desc, R.drawable.ic_local_dining_white));
        INTRO_FRAGMENT_POSITION_MAP.put(2, new IntroFragmentData(R.color.intro_3_background, R.string.intro_3_title, R.string.intro_3_desc, R.drawable.ic_tag_faces_white));
        INTRO_FRAGMENT_POSITION_MAP.put(3, new IntroFragmentData(R.color.intro_3_background, R.string.intro_3_title, R.string.intro_3_desc, R.drawable.ic_tag_faces_white));
    }

    public IntroAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the {@link Fragment} to be displayed at the given position in the ViewPager.
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each lookup builds a fresh fragment from the stored IDs.
        IntroFragmentData fragmentData = INTRO_FRAGMENT_POSITION_MAP.get(position);
        return newFragment(fragmentData.mBackgroundColor, fragmentData.mTitle, fragmentData.mDescription, fragmentData.mIcon, position);
    }

    /**
     * @return Number of screens of intro
     */
    @Override
    public int getCount() {
        return SCREENS_COUNT;
    }

    /**
     * Returns a new {@link IntroFragment}
     *
     * @return {@link IntroFragment}
     */
    private IntroFragment newFragment(@ColorRes int backgroundColorResId, @StringRes int titleResId, @StringRes int descriptionResId, @DrawableRes int iconResId, int position) {
        return IntroFragment.newInstance(backgroundColorResId, titleResId, descriptionResId, iconResId, position);
    }

    /**
     * Coupling object to store attributes for each screen/{@link IntroFragment} in viewpager
     */
    private static class IntroFragmentData {
        /**
         * Each field holds an Android resource ID, not the color, text or image itself.
         */
        private int mBackgroundColor;
        private int mTitle;
        private int mDescription;
        private int mIcon;

        public IntroFragmentData(int backgroundColor, int title, int description, int icon) {
            this.mBackgroundColor = backgroundColor;
            this.mTitle = title;
            this.mDescription = description;
            this.mIcon = icon;
        }
    }
}
