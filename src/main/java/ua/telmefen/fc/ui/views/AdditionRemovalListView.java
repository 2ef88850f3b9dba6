/*
 * ListView that only accepts an AdditionRemovalAdapter and changes its data through that adapter.
 * add inserts an item and remove deletes one, and each then calls notifyDataSetChanged so the list
 * redraws. removeWithAnimation fades the row's view out first and only then calls remove, keeping
 * the view pinned while it fades. The check in setAdapter is what lets the other methods cast
 * getAdapter without testing it.
 */
package ua.telmefen.fc.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.adapters.AdditionRemovalAdapter;

/**
 * Custom implementation of {@link android.widget.ListView}
 * for the items having addition and removal actions.
 */
public class AdditionRemovalListView extends ListView {

    /**
     * Fade duration in milliseconds.
     */
    private static final int ANIMATION_TIME = 300;

    public AdditionRemovalListView(Context context) {
        this(context, null);
    }

    public AdditionRemovalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void add(AdditionRemovalAdapter.Item item) {
        AdditionRemovalAdapter adapter = (AdditionRemovalAdapter) getAdapter();
        // The item goes in at index 1 of the adapter, not at index 0 or at the end.
        adapter.addToPosition(item, 1);
        adapter.notifyDataSetChanged();
    }

    public void remove(AdditionRemovalAdapter.Item item) {
        AdditionRemovalAdapter adapter = (AdditionRemovalAdapter) getAdapter();
        adapter.remove(item);
        adapter.notifyDataSetChanged();
    }

    public void removeWithAnimation(final AdditionRemovalAdapter.Item item, final View itemView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, View.ALPHA, 0);
        anim.setDuration(ANIMATION_TIME);
        // Transient state stops the ListView from recycling this row view for another item while
        // the fade runs.
        ViewCompat.setHasTransientState(itemView, true);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(item);
                // Alpha is reset to 1 because the same view may be reused for a different row
                // after the data change.
                itemView.setAlpha(1);
                ViewCompat.setHasTransientState(itemView, false);
            }
        });
        anim.start();
    }

    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.AdditionRemovalListView);
        attrsArray.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter also fails this test, so this method never installs a different adapter
        // type or null.
        if (!(adapter instanceof AdditionRemovalAdapter)) {
            throw new IllegalArgumentException("Adapter should be instance of " +
                    AdditionRemovalAdapter.class.getSimpleName());
        }
        super.setAdapter(adapter);
    }
}
