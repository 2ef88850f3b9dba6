/*
 * Shows the intro as a swipeable pager with a dot indicator and Skip and Next buttons. The Next
 * button steps to the following page, and Skip jumps straight to the end. From the last page the
 * activity finishes with RESULT_OK, while Back ends it with RESULT_CANCELED. A page-change
 * listener keeps the button labels in step with the current page.
 */
package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.adapters.IntroAdapter;
import ua.telmefen.fc.ui.adapters.IntroPageTransformer;
import ua.telmefen.fc.util.ViewUtils;

public class IntroActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and stay null until then.
     */
    @InjectView(R.id.intro_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.intro_indicator)
    CirclePageIndicator mCirclePageIndicator;
    @InjectView(R.id.intro_skip_btn)
    Button mSkipBtn;
    @InjectView(R.id.intro_next_btn)
    Button mNextBtn;

    public static final int START_FIRST_ACTIVITY_REQUEST_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before the layout is set.
        ViewUtils.setTransparentStatusBar(this);
        setContentView(R.layout.intro_layout);

        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.inject(this);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        final IntroAdapter adapter = new IntroAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setPageTransformer(false, new IntroPageTransformer());
        // Every page change, whether from a swipe or from setCurrentItem, updates the buttons
        // through changeButtons.
        mViewPager.addOnPageChangeListener(new PageChangeListener());

        // The indicator is bound after the adapter is set so it takes its page count from the
        // pager.
        mCirclePageIndicator.setViewPager(mViewPager);

        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the last position makes selectNext finish at once with RESULT_OK,
                // wherever the pager is.
                selectNext(IntroAdapter.LAST_SCREEN_POSITION);
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current index, so Next advances one page, or finishes when already on
                // the last page.
                selectNext(mViewPager.getCurrentItem());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets fade animations for the transition that follows this activity pausing.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected String getScreenName() {
        return IntroActivity.class.getName();
    }

    /**
     * Selects bottom view pager's tab and handles last scroll event by finishing Activity
     * and returning OK as result as information that user finished viewing intro
     *
     * @param currentItem {@link android.support.v4.view.ViewPager} 's item
     */
    private void selectNext(int currentItem) {
        // LAST_SCREEN_POSITION is the last index of the three-page adapter. changeButtons uses it
        // too.
        if (currentItem == IntroAdapter.LAST_SCREEN_POSITION) {
            //indicates that user finished viewing Intro
            setResult(RESULT_OK);
            finish();
        } else {
            // For example, from page 0 this scrolls smoothly to page 1, which triggers
            // onPageSelected and relabels the buttons.
            currentItem += 1;
            mViewPager.setCurrentItem(currentItem, true);
        }

    }

    /**
     * Changes buttons depending on current pager position
     */
    private void changeButtons(int currentPos) {
        // On the last page Skip is hidden and Next reads Done. Any other page restores both.
        if (currentPos == IntroAdapter.LAST_SCREEN_POSITION) {
            mSkipBtn.setVisibility(View.GONE);
            mNextBtn.setText(R.string.intro_done);
        } else {
            mSkipBtn.setVisibility(View.VISIBLE);
            mNextBtn.setText(R.string.intro_next);
        }
    }

    /**
     * Handles view pager's page selection by delegating it to {@link #changeButtons(int)}
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            changeButtons(position);
        }
    }

    public void test(View v){
        Toast.makeText(this, "TETS", Toast.LENGTH_SHORT).show();
    }
}
