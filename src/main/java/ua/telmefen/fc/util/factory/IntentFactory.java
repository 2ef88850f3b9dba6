package ua.telmefen.fc.util.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ua.telmefen.fc.R;

/**
 * Builds the intents that the app sends to other apps.
 */
public final class IntentFactory {

	private static final String MARKET_URI = "market://details?id=";

	private IntentFactory() {
	}

	/**
	 * Intent that opens the market page of a package.
	 *
	 * @param packageName the package.
	 * @return the intent.
	 */
	public static Intent createGoToMarketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName));
	}

	/**
	 * Intent that opens the market page of this app.
	 *
	 * @param context the context.
	 * @return the intent.
	 */
	public static Intent createGoToMarketIntent(Context context) {
		return createGoToMarketIntent(context.getPackageName());
	}

	/**
	 * Intent that shares a link to this app as text.
	 *
	 * @param context the context.
	 * @return the intent.
	 */
	public static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.about_share_text) + " "
			+ MARKET_URI + context.getPackageName());
		return intent;
	}

	/**
	 * Intent that opens a web address.
	 *
	 * @param url the address.
	 * @return the intent.
	 */
	public static Intent createOpenUrlIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * Intent that lets the user pick where a new file is created.
	 *
	 * @param fileName the suggested file name.
	 * @return the intent.
	 */
	public static Intent createNewFileChooseIntent(String fileName) {
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_TITLE, fileName);
		return intent;
	}

	/**
	 * Intent that lets the user pick an existing file.
	 *
	 * @param context the context.
	 * @return the chooser intent.
	 */
	public static Intent createFileChooserIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		return Intent.createChooser(intent, context.getString(R.string.pref_data_import));
	}

	/**
	 * Intent that starts the app again from its launcher.
	 *
	 * @param context the context.
	 * @return the intent.
	 */
	public static Intent createAppRestartIntent(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
