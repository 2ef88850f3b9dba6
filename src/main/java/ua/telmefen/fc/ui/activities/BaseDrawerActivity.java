package ua.telmefen.fc.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ads.Admob;
import ua.telmefen.fc.ui.items.drawer.DrawerItem;
import ua.telmefen.fc.ui.items.drawer.DrawerItemDivider;
import ua.telmefen.fc.ui.items.drawer.DrawerItemPrimary;
import ua.telmefen.fc.ui.items.drawer.DrawerItemSecondary;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;

/**
 * Base of the screens reached from the navigation drawer. The content view of a subclass must hold
 * the drawer views: {@code R.id.drawer_layout} (a DrawerLayout), {@code R.id.drawer_list} (its
 * ListView) and {@code R.id.content_container} (the vertical layout holding the screen's content,
 * under which the footer banner is added), as activity_drawer_default does.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements FragmentAnimatorListener {

    /**
     * Screens started by the drawer rows, by position; the divider row starts nothing.
     */
    private static final Class<?>[] DRAWER_ACTIVITIES = {
            DashboardActivity.class,
            RatesActivity.class,
            CounterActivity.class,
            FoodsActivity.class,
            CalculatorsActivity.class,
            null,
            SettingsActivity.class,
            AboutActivity.class
    };

    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;

    /**
     * True while a fragment swap animation runs.
     */
    protected boolean isAnimating;

    private ActionBarDrawerToggle mDrawerToggle;
    private OnDrawerItemSelectedListener mOnDrawerItemSelectedListener;

    /**
     * Listener told which drawer row the user picked.
     */
    public interface OnDrawerItemSelectedListener {

        /**
         * Called when a drawer row is picked.
         *
         * @param selectedPosition the picked row's position.
         */
        void onDrawerItemSelected(int selectedPosition);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_info) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        AdView adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Animator onCreateFragmentAnimator(int transit) {
        // Swaps without custom animations (FragmentUtils' other move types) pass 0.
        if (transit == 0) {
            return null;
        }
        Animator animator = AnimatorInflater.loadAnimator(this, transit);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
                invalidateOptionsMenu();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                invalidateOptionsMenu();
            }
        });
        return animator;
    }

    /**
     * Set the listener told about picked drawer rows.
     *
     * @param onDrawerItemSelectedListener the listener, or null.
     */
    public void setOnDrawerItemSelectedListener(OnDrawerItemSelectedListener onDrawerItemSelectedListener) {
        mOnDrawerItemSelectedListener = onDrawerItemSelectedListener;
    }

    /**
     * Get the view that holds the screen's content, for snackbars.
     *
     * @return the content container.
     */
    public View getContentContainer() {
        return findViewById(R.id.content_container);
    }

    /**
     * Check the device configuration.
     *
     * @return true on tablet (sw600dp) configurations.
     */
    protected boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Show the home button that opens the drawer. Subclasses set their title after this.
     */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Fill the drawer with its rows and check this screen's row. Call after setContentView.
     */
    protected void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);

        DrawerItem[] items = {
                new DrawerItemPrimary(getString(R.string.dashboard_activity_title), R.drawable.ic_drawer_dashboard),
                new DrawerItemPrimary(getString(R.string.rates_activity_title), R.drawable.ic_drawer_rates),
                new DrawerItemPrimary(getString(R.string.counter_activity_title), R.drawable.ic_drawer_counter),
                new DrawerItemPrimary(getString(R.string.foods_activity_title), R.drawable.ic_drawer_foods),
                new DrawerItemPrimary(getString(R.string.calculators_activity_title), R.drawable.ic_drawer_calculators),
                new DrawerItemDivider(),
                new DrawerItemSecondary(getString(R.string.settings_activity_title), R.drawable.ic_drawer_settings),
                new DrawerItemSecondary(getString(R.string.about_activity_title), R.drawable.ic_drawer_about)
        };
        mDrawerList.setAdapter(new DrawerAdapter(this, items));
        mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setDrawerSelectedItem(getDrawerPosition());
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerItem(position);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Put the ad banner under the content, once, when ads are enabled.
     */
    protected void setupFooterAds() {
        ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
        if (!Admob.getInstance().isAdmobEnabled() || container == null
                || container.findViewById(R.id.adView) != null) {
            return;
        }
        AdView adView = Admob.getInstance().initAdView(this);
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Admob.getInstance().loadAd(adView, getScreenName());
    }

    /**
     * Check a drawer row.
     *
     * @param position the row's position.
     */
    protected void setDrawerSelectedItem(int position) {
        if (mDrawerList != null) {
            mDrawerList.setItemChecked(position, true);
        }
    }

    /**
     * Get this screen's row in the drawer.
     *
     * @return the position.
     */
    protected abstract int getDrawerPosition();

    private void selectDrawerItem(int position) {
        if (mOnDrawerItemSelectedListener != null) {
            mOnDrawerItemSelectedListener.onDrawerItemSelected(position);
        }
        mDrawerLayout.closeDrawer(mDrawerList);
        if (position != getDrawerPosition() && DRAWER_ACTIVITIES[position] != null) {
            startActivity(new Intent(this, DRAWER_ACTIVITIES[position]));
        }
    }

    /**
     * Drawer rows, each drawn with its item's layout.
     */
    private static class DrawerAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final DrawerItem[] mItems;

        DrawerAdapter(Context context, DrawerItem[] items) {
            mInflater = LayoutInflater.from(context);
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public DrawerItem getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            DrawerItem item = mItems[position];
            if (item instanceof DrawerItemSecondary) {
                return 2;
            }
            return item instanceof DrawerItemPrimary ? 0 : 1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !(mItems[position] instanceof DrawerItemDivider);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DrawerItem item = mItems[position];
            View view = convertView != null ? convertView : mInflater.inflate(item.getLayout(), parent, false);
            if (item instanceof DrawerItemPrimary) {
                DrawerItemPrimary primary = (DrawerItemPrimary) item;
                ((TextView) view.findViewById(R.id.drawer_item_title)).setText(primary.mTitle);
                ((ImageView) view.findViewById(R.id.drawer_item_icon)).setImageResource(primary.mIconRes);
            }
            return view;
        }
    }
}
