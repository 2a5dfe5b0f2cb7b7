/*
 * Renders a view into a new ARGB_8888 bitmap at its current size, first measuring and laying it
 * out unconstrained when it has no size yet.
 */
package com.galnera.mylibrary.utils.imagesave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap of its size. A view not laid out yet (just made visible) is
 * measured and laid out at its own size first.
 */
public class ViewShotUtil {

    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view take whatever size its content asks for.
            // Layout then puts it at the origin at that size. A view with both sides already
            // positive keeps its layout untouched.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
