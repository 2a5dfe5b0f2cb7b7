/*
 * Wraps Glide calls that load a url into an ImageView, tied to the given context's lifecycle. The
 * methods differ only in placeholder handling and in whether Glide may transform the picture.
 */
package com.galnera.mylibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from their urls into image views with Glide.
 */
public class ImageLoader {

    /** An avatar; the view itself gives it its round shape. */
    public static void loadHead(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Shows the drawable while loading and when there is no picture. */
    public static void loadImageDefault(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        // The same drawable shows while loading and after a failed or null url, so an image that
        // never loads looks the same as one still loading.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** The whole picture at its own size, untransformed (a QR code to be saved). */
    public static void loadImageDress(Context context, ImageView imageView, String url) {
        // Stops Glide from applying any transformation to the picture.
        Glide.with(context).load(url).dontTransform().into(imageView);
    }
}
