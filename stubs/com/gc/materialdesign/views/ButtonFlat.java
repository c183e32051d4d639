/*
 * Stand-in for the material design button library, which no registry serves: a flat button, a
 * label with no background.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonFlat extends LabelButton {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
