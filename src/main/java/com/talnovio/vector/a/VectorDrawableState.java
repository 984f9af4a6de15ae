package com.talnovio.vector.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The constant state of {@link VectorDrawable}.
 */
class VectorDrawableState extends Drawable.ConstantState {

    /** Store Themes attributes for theme support */
    int[] a;

    /** Changing configurations */
    int b;

    /** The vector state object */
    PathRenderer c;

    /** Set when the bitmap has to be rendered again */
    boolean m;

    /** Tint functionality */
    ColorStateList d = null;
    PorterDuff.Mode e = VectorDrawable.b;

    /** Mirroring functionality */
    boolean f;

    /** The bitmap of the vector */
    Bitmap g;

    /** The cache related to bitmap */
    Paint n;

    /**
     * Snapshot of a, d, e, c.a() and f taken by c() after the bitmap was last rendered; b()
     * compares these with the live values.
     */
    int[] h;
    ColorStateList i;
    PorterDuff.Mode j;
    int k;
    boolean l;

    public VectorDrawableState() {
        c = new PathRenderer();
    }

    /**
     * Shares a, d and the tint mode with the source but copies c and its two paints, so a change
     * to one drawable's vector state does not alter the other. The bitmap g and paint n are not
     * copied, so the copy builds its own cache. With a null source, c stays null.
     */
    public VectorDrawableState(VectorDrawableState copy) {

        if (copy != null) {
            a = copy.a;
            b = copy.b;

            // Deep copy
            c = new PathRenderer(copy.c);
            if (copy.c.m != null) {
                c.m = new Paint(copy.c.m);
            }
            if (copy.c.l != null) {
                c.l = new Paint(copy.c.l);
            }

            d = copy.d;
            e = copy.e;
            f = copy.f;
        }
    }


    /**
     * Requires g to have been sized by b(Rect) and rendered by a(Rect) first.
     */
    public void a(Canvas canvas, ColorFilter colorFilter) {
        Paint p = a(colorFilter);

        // (0, 0) instead of passing in bounds because it's already captured
        // in the bitmap
        canvas.drawBitmap(g, 0, 0, p);
    }

    /**
     * Whether the alpha of the vector state is below fully opaque
     */
    public boolean a() {
        return c.a() < 255;
    }

    /**
     * Returns the paint used to draw the cached bitmap, or null when neither
     * alpha nor a color filter has to be applied
     */
    public Paint a(ColorFilter colorFilter) {
        if (!a() && colorFilter == null) {
            return null;
        }

        // Created once and reused across draws. Alpha and filter are set on every call, so a
        // previous filter does not linger.
        if (n == null) {
            n = new Paint();
            n.setFilterBitmap(true);
        }

        n.setAlpha(c.a());
        n.setColorFilter(colorFilter);
        return n;
    }

    /**
     * Draws the vector state into the cached bitmap
     */
    public void a(Rect bounds) {
        // The bitmap is reused between renders, so it is cleared first; otherwise the new frame
        // would blend over the old one.
        g.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(g);
        c.a(canvas, bounds.width(), bounds.height(), null);
    }

    /**
     * Creates the cached bitmap when it is missing or has another size than the bounds
     */
    public void b(Rect bounds) {
        if (g == null || !a(bounds.width(), bounds.height())) {
            g = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            // A new bitmap, we have to regenerate the cached bitmap
            m = true;
        }
    }

    /**
     * Requires g to be non-null.
     */
    public boolean a(int width, int height) {
        return width == g.getWidth() && height == g.getHeight();
    }

    /**
     * Arrays and the tint list are compared by reference, so changing the contents of the same
     * object does not invalidate the cache.
     */
    public boolean b() {
        /**
         * The cache is valid only if
         *  - it is not dirty (updated after each bitmap rendering) and
         *  - themeAttrs are as before and
         *  - colorStateList and tintMode are as before
         *  - autoMirrored is the same
         *  - alpha is the same
         */
        return !m
                && h == a
                && i == d
                && j == e
                && l == f
                && k == c.a();
    }

    /**
     * Call after each render, so that b() reports the cache as valid until one of these values
     * changes.
     */
    public void c() {
        h = a;
        i = d;
        j = e;
        k = c.a();
        l = f;
        m = false;
    }

    /**
     * Override ConstantState methods
     */
    @Override
    public boolean canApplyTheme() {
        return super.canApplyTheme() || a != null || (
                c != null && c.c());
    }

    /**
     * Every new drawable gets this same object as its constant state.
     */
    @Override
    public Drawable newDrawable() {
        return new VectorDrawable(this, null, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new VectorDrawable(this, res, null);
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        return new VectorDrawable(this, res, theme);
    }

    @Override
    public int getChangingConfigurations() {
        return b;
    }
}
