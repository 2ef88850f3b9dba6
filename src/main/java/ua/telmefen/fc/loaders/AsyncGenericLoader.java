package ua.telmefen.fc.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Base of the app's loaders: keeps the last result, delivers it again on restart and loads in the
 * background when there is none yet or the content changed.
 *
 * @param <D> Type of the loaded data
 */
public abstract class AsyncGenericLoader<D> extends AsyncTaskLoader<D> {

    private D mData;

    /**
     * @param context Context used by the loader
     */
    public AsyncGenericLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
