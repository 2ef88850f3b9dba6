package ua.telmefen.fc.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.util.ResourceUtil;

/**
 * Custom implementation of {@link android.widget.CheckedTextView}
 * which looks like a "rounded circle".
 */
public class RoundedCheckedTextView extends CheckedTextView {

    /**
     * Event listener which gets executed when text view is clicked.
     *
     * @see android.widget.CheckedTextView
     */
    public interface OnCheckedListener {

        /**
         * Event is being executed when text view is clicked.
         *
         * @param checkedTextView {@link android.widget.CheckedTextView} being clicked.
         * @param isChecked       Flag indicating if view is checked.
         */
        public void onChecked(View checkedTextView, boolean isChecked);
    }

    /**
     * Used when the layout gives no size. Like mCircleSize, it is passed through pxFromDp before
     * use.
     */
    private static final float DEFAULT_SIZE = 56;

    // custom attributes
    private float mCircleSize;
    private int mCircleCheckedColor;

    private OnCheckedListener mOnCheckedListener;

    public RoundedCheckedTextView(Context context) {
        this(context, null);
    }

    public RoundedCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor, attribute reading and the click toggle are both skipped.
        if (!isInEditMode()) {
            init(context, attrs);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click flips the checked state first, so the listener receives the new
                    // state. The listener is optional.
                    if (isChecked()) {
                        setChecked(false);
                    } else {
                        setChecked(true);
                    }
                    if (mOnCheckedListener != null) {
                        mOnCheckedListener.onChecked(view, isChecked());
                    }
                }
            });
        }
    }

    /**
     * Sets {@link RoundedCheckedTextView.OnCheckedListener}
     * for this view.
     *
     * @param onCheckedListener {@link RoundedCheckedTextView.OnCheckedListener} to be set.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    /**
     * Initializes custom attributes for this view.
     *
     * @param context Android context for this layout.
     * @param attrs   attribute set, passed from a constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundedCheckedTextView);
        // With no color attribute, the theme accent color is used; it is 0 when the theme has
        // none.
        mCircleCheckedColor = attrsArray.getColor(0,
                getAccentColor(context));
        // The attribute is read in pixels and kept in dp, like DEFAULT_SIZE.
        mCircleSize = attrsArray.getDimension(1, ResourceUtil.pxFromDp(context, DEFAULT_SIZE))
                / context.getResources().getDisplayMetrics().density;
        // since we retrieved all attributes, then clear them
        attrsArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored; the view is always an exact square, one circle size on
        // each side.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) ResourceUtil.pxFromDp(getContext(), mCircleSize), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) ResourceUtil.pxFromDp(getContext(), mCircleSize), MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Gravity is reset on every draw so the text stays centered inside the circle.
        setGravity(Gravity.CENTER);
        updateBackground();
    }

    @Override
    public void setChecked(boolean value) {
        // Every state change rebuilds the background so the fill matches the checked state.
        super.setChecked(value);
        updateBackground();
    }

    public int getCircleCheckedColor() {
        return mCircleCheckedColor;
    }

    public void setCircleCheckedColor(int circleCheckedColor) {
        // The color is applied at once by rebuilding the background.
        mCircleCheckedColor = circleCheckedColor;
        // update background color
        updateBackground();
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setCircleSize(float circleSize) {
        mCircleSize = circleSize;
    }

    /**
     * Method for updating background of this view.
     * <p/>
     * It keeps all paddings after changing background.
     */
    private void updateBackground() {
        Drawable drawable;
        if (isChecked()) {
            drawable = createCheckedView();
        } else {
            drawable = createUncheckedView();
        }

        // figure out what padding our background has
        Rect drawablePadding = new Rect();
        // Paddings are captured before setBackgroundDrawable and applied again after it, because
        // replacing a background resets the view's padding.
        drawable.getPadding(drawablePadding);
        // remember current paddings (top, left, right and bottom)
        int top = getPaddingTop() + drawablePadding.top;
        int left = getPaddingLeft() + drawablePadding.left;
        int right = getPaddingRight() + drawablePadding.right;
        int bottom = getPaddingBottom() + drawablePadding.bottom;
        // update background and paddings
        setBackgroundDrawable(drawable);
        setPadding(left, top, right, bottom);
    }

    /**
     * Method for creating pure "unchecked" view.
     *
     * @return drawable object for unchecked view.
     */
    private Drawable createUncheckedView() {
        GradientDrawable drawable = new GradientDrawable();
        // Unchecked is a transparent oval outlined in the checked color. Checked is the same oval
        // filled solid.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(
                getResources().getDimensionPixelSize(R.dimen.rctv_stroke),
                mCircleCheckedColor);
        drawable.setCornerRadius((int) ResourceUtil.pxFromDp(getContext(), mCircleSize));
        return drawable;
    }

    /**
     * Method for creating pure "checked" view.
     *
     * @return drawable object for checked view.
     */
    private Drawable createCheckedView() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mCircleCheckedColor);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadius((int) ResourceUtil.pxFromDp(getContext(), mCircleSize));
        return drawable;
    }

    /**
     * Try to get accent color from current theme.
     *
     * @param context Android context.
     * @return 0 if color can't be retrieved.
     */
    private int getAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();

        TypedArray typedArray = context.obtainStyledAttributes(
                typedValue.data,
                new int[]{R.attr.colorAccent});

        // Falls back to 0 when the theme does not define colorAccent.
        int color = typedArray.getColor(0, 0);

        typedArray.recycle();

        return color;
    }
}
