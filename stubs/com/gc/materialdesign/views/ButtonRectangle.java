/*
 * Stand-in for the material design button library, which no registry serves: a filled
 * rectangular button with a white label.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ButtonRectangle extends LabelButton {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        getTextView().setTextColor(Color.WHITE);
    }
}
