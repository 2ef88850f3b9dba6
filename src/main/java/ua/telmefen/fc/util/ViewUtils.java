package ua.telmefen.fc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import ua.telmefen.fc.R;

/**
 * View utility class.
 */
public class ViewUtils {

	/**
	 * Blue color for {@link Snackbar} in {@link #showSnackBarInfo(Activity, int)} method
	 */
	public static final int SNACKBAR_BLUE = 0xFF33B5E5;
	/**
	 * Red color for {@link Snackbar} in {@link #showSnackBarError(Activity, int)} method
	 */
	public static final int SNACKBAR_RED = 0xffFF4444;
	/**
	 * Yellow color for {@link Snackbar} action text
	 */
	public static final int SNACKBAR_YELLOW = 0xFFFFFF00;
	/**
	 * Height of appropriate {@link Snackbar}
	 */
	private static final int SNACKBAR_HEIGHT = DeviceUtil.isTablet() ? 90 : 50;

	// ------------------------- SNACKBARS -------------------------

	/**
	 * Display information about successful operation. <br>
	 * WARNING: {@link Snackbar} is generated in the parent view with {@link android.R.id#content} identifier.<br>
	 * {@link Snackbar#LENGTH_SHORT} is used as default snackbar time. <br>
	 * If you need to create your own snackbar - use {@link ViewUtils#createSnackBar(Context, View, CharSequence, int)}
	 *
	 * @param activity activity to show snack bar in
	 * @param textResId string resource id to show as snack bar text inside
	 */
	public static void showSnackBarInfo(@NonNull Activity activity, @StringRes int textResId) {
		// initialize current snack bar
		Snackbar snackbar = createSnackBar(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), textResId, SNACKBAR_BLUE, Snackbar.LENGTH_SHORT);
		// show snack bar
		snackbar.show();
	}

	/**
	 * Display information about unsuccessful operation to user. <br>
	 * WARNING: {@link Snackbar} is generated in the parent view with {@link android.R.id#content} identifier.<br>
	 * {@link Snackbar#LENGTH_SHORT} is used as default snackbar time. <br>
	 * If you need to create your own snackbar - use {@link ViewUtils#createSnackBar(Context, View, CharSequence, int)}
	 *
	 * @param activity activity to show snack bar in
	 * @param textResId string resource id to show as snack bar text inside
	 */
	public static void showSnackBarError(@NonNull Activity activity, @StringRes int textResId) {
		// initialize current snack bar
		Snackbar snackbar = createSnackBar(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), textResId, SNACKBAR_RED, Snackbar.LENGTH_SHORT);
		// show snack bar
		snackbar.show();
	}

	/**
	 * Display information about successful operation. <br>
	 * WARNING: {@link Snackbar} is generated in the parent view with {@link android.R.id#content} identifier.<br>
	 * {@link Snackbar#LENGTH_SHORT} is used as default snackbar time. <br>
	 * If you need to create your own snackbar - use {@link ViewUtils#createSnackBar(Context, View, CharSequence, int)}
	 *
	 * @param activity activity to show snack bar in
	 * @param text text to show as snack bar text inside
	 */
	public static void showSnackBarInfo(@NonNull Activity activity, @NonNull CharSequence text) {
		// initialize current snack bar
		Snackbar snackbar = createSnackBar(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), text, SNACKBAR_BLUE, Snackbar.LENGTH_SHORT);
		// show snack bar
		snackbar.show();
	}

	/**
	 * Display information about unsuccessful operation to user. <br>
	 * WARNING: {@link Snackbar} is generated in the parent view with {@link android.R.id#content} identifier.<br>
	 * {@link Snackbar#LENGTH_SHORT} is used as default snackbar time. <br>
	 * If you need to create your own snackbar - use {@link ViewUtils#createSnackBar(Context, View, CharSequence, int)}
	 *
	 * @param activity activity to show snack bar in
	 * @param text text to show as snack bar text inside
	 */
	public static void showSnackBarError(@NonNull Activity activity, @NonNull CharSequence text) {
		// initialize current snack bar
		Snackbar snackbar = createSnackBar(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), text, SNACKBAR_RED, Snackbar.LENGTH_SHORT);
		// show snack bar
		snackbar.show();
	}

	/**
	 * Creates {@link Snackbar} with specific text and blue background color. <br>
	 * Also initialize action text color with {@link #SNACKBAR_YELLOW} color and default height of {@link Snackbar}.
	 *
	 * @param context current application context
	 * @param view view to create parent {@link Snackbar}
	 * @param textResId text resource id to set in snack bar
	 * @param duration snackbar time of visibility, can be {@link Snackbar#LENGTH_LONG},
	 * 					{@link Snackbar#LENGTH_SHORT} or {@link Snackbar#LENGTH_INDEFINITE}
	 *
	 * @return {@link Snackbar} for custom use
	 */
	public static Snackbar createSnackBar(@NonNull Context context, @NonNull View view, @StringRes int textResId, int duration) {
		// Overloads without a color use SNACKBAR_BLUE. Every variant ends in the CharSequence
		// overload that takes a color.
		return createSnackBar(context, view, textResId, SNACKBAR_BLUE, duration);
	}

	/**
	 * Creates {@link Snackbar} with specific text and blue background color. <br>
	 * Also initialize action text color with {@link #SNACKBAR_YELLOW} color and default height of {@link Snackbar}.
	 *
	 * @param context current application context
	 * @param view view to create parent {@link Snackbar}
	 * @param text text to set in snack bar
	 * @param duration snackbar time of visibility
	 *
	 * @return {@link Snackbar} for custom use
	 */
	public static Snackbar createSnackBar(@NonNull Context context, @NonNull View view, @NonNull CharSequence text, int duration) {
		return createSnackBar(context, view, text, SNACKBAR_BLUE, duration);
	}

	/**
	 * Creates {@link Snackbar} with specific text and passed background color. <br>
	 * Also initialize action text color with {@link #SNACKBAR_YELLOW} color and default height of {@link Snackbar}.
	 *
	 * @param context current application context
	 * @param view view to create parent {@link Snackbar}
	 * @param textResId text resource id to set in snack bar
	 * @param color snack bar color
	 * @param duration snackbar time of visibility
	 *
	 * @return {@link Snackbar} for custom use
	 */
	public static Snackbar createSnackBar(@NonNull Context context, @NonNull View view, @StringRes int textResId, @ColorInt int color, int duration) {
		// The string resource is resolved here, so an invalid id throws before any snack bar is
		// made.
		return createSnackBar(context, view, context.getString(textResId), color, duration);
	}

	/**
	 * Creates {@link Snackbar} with specific text and passed background color. <br>
	 * Also initialize action text color with {@link #SNACKBAR_YELLOW} color and default height of {@link Snackbar}.
	 *
	 * @param context current application context
	 * @param view view to create parent {@link Snackbar}
	 * @param text text to set in snack bar
	 * @param color snack bar color
	 * @param duration snackbar time of visibility
	 *
	 * @return {@link Snackbar} for custom use
	 */
	public static Snackbar createSnackBar(@NonNull Context context, @NonNull View view, @NonNull CharSequence text, @ColorInt int color, int duration) {
		// Snackbar.make walks up from view to a suitable parent, so any view in the hierarchy
		// works. The color constants are ARGB with an opaque 0xFF alpha byte. SNACKBAR_HEIGHT is
		// fixed when the class loads, from DeviceUtil.isTablet: 90 on tablets and 50 otherwise. It
		// then goes through ResourceUtil.pxFromDp, so loading this class needs Model to hold the
		// application already. The width is forced to the full display width. The params object is
		// changed in place and set back so the view requests a new layout. The text view is looked
		// up by the design library's snackbar_text id. Its size is given in px because
		// getDimension already returns pixels.
		Snackbar snackbar = Snackbar.make(view, text, duration);
		// set action button text color
		snackbar.setActionTextColor(SNACKBAR_YELLOW);
		// set passed color
		snackbar.getView().setBackgroundColor(color);
		// set default snack bar height
		snackbar.getView().getLayoutParams().height = (int) ResourceUtil.pxFromDp(context, SNACKBAR_HEIGHT);
		// layout width sets to device width to display snack bar as native
		snackbar.getView().getLayoutParams().width = DeviceUtil.getDeviceWidth(context);
		// set new params
		snackbar.getView().setLayoutParams(snackbar.getView().getLayoutParams());
		// find appropriate snack bar text view
		TextView sbTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		// set text color to white
		sbTextView.setTextColor(Color.WHITE);
		// set text size for snack bar
		sbTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.default_text_size));
		// The snack bar is returned without being shown; callers call show().
		return snackbar;
	}

	/**
	 * Use this method to animate floating button ({@code FAB}).
	 *
	 * @param context current android context to get animation
	 * @param floatingButton current floating button
	 */
	public static void animateFloatingButton(@NonNull Context context, @Nullable View floatingButton) {
		// A null button is skipped, so callers can pass optional views.
		if (floatingButton != null) {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_fab_in);
			floatingButton.startAnimation(anim);
		}
	}

	/**
	 * Sets oval outline for floating button ({@code FAB}) on Lollipop and higher.
	 *
	 * @param floatingButton current floating button
	 */
	public static void setFloatingButtonOutline(@NonNull View floatingButton) {
		// ViewOutlineProvider and setOutlineProvider exist only from API 21; older devices keep
		// the default outline.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// The oval is recomputed from the current size on every outline query, so
						// it follows resizes. Shadows cast by elevation follow this shape.
						outline.setOval(0, 0, view.getWidth(), view.getHeight());
					}
				}
			};
			floatingButton.setOutlineProvider(viewOutlineProvider);
		}
	}

	/**
	 * Sets status bar color for current {@link Activity}
	 *
	 * @param activity current activity
	 * @param statusBarColorResId status bar color resource id to set
	 */
	public static void setStatusBarColor(@NonNull Activity activity, int statusBarColorResId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Expects a color resource id, not a color value. Below API 21 the call does nothing.
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorResId));
		}
	}

	/**
	 * Sets transparent status bar for current {@link Activity}
	 *
	 * @param activity current activity
	 */
	public static void setTransparentStatusBar(@NonNull Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setSystemUiVisibility replaces the whole flag set. If this and
			// setTransparentNavigationBar are called on one activity, only the flags of the later
			// call remain.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// The transparent bar shows content only because the flags above lay the content out
			// behind it. LAYOUT_STABLE keeps the insets fixed as bars change.
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Sets transparent navigation bar for current {@link Activity}
	 *
	 * @param activity current activity
	 */
	public static void setTransparentNavigationBar(@NonNull Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Same replacement rule: this call drops the LAYOUT_FULLSCREEN flag set by
			// setTransparentStatusBar.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			// Content laid out behind the navigation bar by the flags above shows through the
			// transparent color.
			activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
		}
	}
}
