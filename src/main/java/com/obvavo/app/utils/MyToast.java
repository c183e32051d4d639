/*
 * Builds and shows a toast from the inflated toast_layout view, puts the message in its text view,
 * and anchors it at the bottom of the screen 40dp above the edge.
 */
package com.obvavo.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.app.R;

public class MyToast {
    public static void show(Context ctx, String msg, boolean longToast) {
        // Inflate the layout
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        // Set the text
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);

        // Convert dp to pixels
        float scale = ctx.getResources().getDisplayMetrics().density;
        // At density 2.0 this gives 80 pixels; the cast drops fractions, so 1.33 gives 53.
        int yOffsetPx = (int) (40 * scale); // 40dp

        // Create Toast
        Toast toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM, 0, yOffsetPx);
        toast.setDuration(longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
