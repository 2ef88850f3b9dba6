package ua.telmefen.fc.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Resource helpers.
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	/**
	 * Resolve a theme attribute to the resource id it points to.
	 *
	 * @param theme the theme to resolve in.
	 * @param attr  the attribute.
	 * @return the resource id, or 0 when the theme does not define the attribute.
	 */
	public static int resolveAttributeToResourceId(Resources.Theme theme, int attr) {
		TypedValue typedValue = new TypedValue();
		theme.resolveAttribute(attr, typedValue, true);
		return typedValue.resourceId;
	}

	/**
	 * Convert density-independent pixels to pixels.
	 *
	 * @param context the context.
	 * @param dp      the value in dp.
	 * @return the value in pixels.
	 */
	public static float pxFromDp(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
