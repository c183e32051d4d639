/*
 * Stand-in for the material design button library, which no registry serves: the part that
 * ButtonRectangle and ButtonFlat share. A clickable view holding one label, taken from
 * android:text; the click listener gets the button itself, and a disabled button is faded.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class LabelButton extends FrameLayout {

    private final TextView textView;

    protected LabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        textView.setText(attributes.getText(0));
        attributes.recycle();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(2 * padding, padding, 2 * padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
