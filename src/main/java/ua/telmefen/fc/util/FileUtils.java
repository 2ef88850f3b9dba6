package ua.telmefen.fc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying and resolving of picked Uris to file paths.
 */
public final class FileUtils {

	private FileUtils() {
		// static util methods
	}

	/**
	 * Copies a file, replacing the destination's contents.
	 *
	 * @param source file to copy
	 * @param destination file to write
	 *
	 * @throws IOException if either file cannot be read or written
	 */
	public static void copyFile(File source, File destination) throws IOException {
		copyFile(new FileInputStream(source), destination);
	}

	/**
	 * Copies a stream into a file, replacing its contents, and closes the stream.
	 *
	 * @param source stream to copy
	 * @param destination file to write
	 *
	 * @throws IOException if the stream cannot be read or the file written
	 */
	public static void copyFile(InputStream source, File destination) throws IOException {
		try (InputStream in = source; OutputStream out = new FileOutputStream(destination)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	}

	/**
	 * Resolves a file Uri, a primary external storage document or a content Uri with a data
	 * column to a file path.
	 *
	 * @param context context to query the content resolver
	 * @param uri Uri to resolve
	 *
	 * @return path of the file, or null if the Uri has none
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.externalstorage.documents".equals(uri.getAuthority())) {
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			return "primary".equalsIgnoreCase(split[0]) && split.length > 1
					? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
		}
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}
}
