/*
 * Table row showing a label next to a value. The value is either a read-only TextView or an
 * EditText, chosen once from the editable attribute at construction. init reads the styled
 * attributes, inflates the row layout into itself, picks the value view and sets both texts. The
 * getters then expose whichever value view was picked.
 */
package ua.telmefen.fc.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.util.InputUtil;

/**
 * Custom implementation of {@link android.widget.TableRow} for two text views.
 * <p/>
 * Second one is optionally editable.
 */
public class InputOutputRow extends TableRow {

    private TextView mTextView;
    private TextView mValueView;
    private boolean mIsEditable;

    public InputOutputRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getValue() {
        return mValueView.getText().toString();
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public TextView getValueView() {
        return mValueView;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    /**
     * Initialize custom {@link InputOutputRow}.
     *
     * @param context Android context for this layout.
     * @param attrs   attribute set, passed from a constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.InputOutputRow);

        // Attributes are read by index in the styleable: 0 text, 1 value, 2 editable, 3 max
        // length, 4 ems.
        String text = attrsArray.getString(0);
        String value = attrsArray.getString(1);
        int defaultMaxLength = 3;
        int defaultEms = 4;

        int maxLength = attrsArray.getInteger(3, defaultMaxLength);
        int ems = attrsArray.getInteger(4, defaultEms);
        mIsEditable = attrsArray.getBoolean(2, false);

        // Recycled before inflating, after every needed value has been copied out.
        attrsArray.recycle();

        // putting view into this layout - to enable proper inheritance
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_input_output_row, this);

        mTextView = (TextView) findViewById(R.id.mrText);
        mTextView.setText(text);

        // Max length (default 3) and ems (default 4) apply only to the EditText; read-only rows
        // keep their layout defaults.
        if (!mIsEditable) {
            mValueView = (TextView) findViewById(R.id.mrValue);
        } else {
            mValueView = (EditText) findViewById(R.id.mrEditableValue);
            mValueView.setVisibility(View.VISIBLE);
            // Only one value view stays visible: the plain one is hidden once the editable one is
            // shown.
            findViewById(R.id.mrValue).setVisibility(View.GONE);
            InputUtil.setTextViewMaxLength(mValueView, maxLength);
            mValueView.setEms(ems);
        }
        // Runs after the branch so the initial value lands in whichever view was selected.
        mValueView.setText(value);
    }
}
