/*
 * Holds what VectorDrawable instances share: the PathRenderer with its alpha, the tint and theme
 * fields, and a bitmap cache of the rendered paths. draw uses the cache in a fixed order: size the
 * bitmap, compare live values with the snapshot, render if stale, record the snapshot, then draw
 * the bitmap with a paint for alpha and filter. Every newDrawable result points at this object;
 * the copy constructor gives a mutated drawable its own.
 */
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
    int[] themeAttrs;

    /** Changing configurations */
    int changingConfigurations;

    /** The vector state object */
    PathRenderer pathRenderer;

    /** Set when the bitmap has to be rendered again */
    boolean cacheDirty;

    /** Tint functionality */
    ColorStateList tint = null;
    PorterDuff.Mode tintMode = VectorDrawable.DEFAULT_TINT_MODE;

    /** Mirroring functionality */
    boolean autoMirrored;

    /** The bitmap of the vector */
    Bitmap cachedBitmap;

    /** The cache related to bitmap */
    Paint cachedPaint;

    /**
     * Snapshot of themeAttrs, tint, tintMode, the root alpha and autoMirrored taken by
     * updateCacheStates() after the bitmap was last rendered; canReuseCache() compares these with
     * the live values.
     */
    int[] cachedThemeAttrs;
    ColorStateList cachedTint;
    PorterDuff.Mode cachedTintMode;
    int cachedRootAlpha;
    boolean cachedAutoMirrored;

    public VectorDrawableState() {
        // A fresh state has an empty renderer at full alpha and no bitmap; the first draw creates
        // and renders one.
        pathRenderer = new PathRenderer();
    }

    /**
     * Shares themeAttrs, tint and the tint mode with the source but copies pathRenderer and its two
     * paints, so a change to one drawable's vector state does not alter the other. The cached
     * bitmap and paint are not copied, so the copy builds its own cache. With a null source,
     * pathRenderer stays null.
     */
    public VectorDrawableState(VectorDrawableState copy) {

        if (copy != null) {
            themeAttrs = copy.themeAttrs;
            changingConfigurations = copy.changingConfigurations;

            // Deep copy
            pathRenderer = new PathRenderer(copy.pathRenderer);
            if (copy.pathRenderer.fillPaint != null) {
                // Fresh Paint objects mean that setting a colour or filter on one drawable's
                // fillPaint, as PathRenderer.draw does, cannot change the other's. The paths and
                // fillColors lists themselves stay shared.
                pathRenderer.fillPaint = new Paint(copy.pathRenderer.fillPaint);
            }
            if (copy.pathRenderer.strokePaint != null) {
                pathRenderer.strokePaint = new Paint(copy.pathRenderer.strokePaint);
            }

            tint = copy.tint;
            tintMode = copy.tintMode;
            autoMirrored = copy.autoMirrored;
        }
    }


    /**
     * Requires cachedBitmap to have been sized by createCachedBitmapIfNeeded and rendered by
     * updateCachedBitmap first.
     */
    public void drawCachedBitmap(Canvas canvas, ColorFilter colorFilter) {
        // A null paint draws the bitmap as it is, fully opaque and unfiltered. Root alpha was not
        // used while rendering, so it only takes effect here.
        Paint p = getPaint(colorFilter);

        // (0, 0) instead of passing in bounds because it's already captured
        // in the bitmap
        canvas.drawBitmap(cachedBitmap, 0, 0, p);
    }

    /**
     * Whether the alpha of the vector state is below fully opaque
     */
    public boolean hasTranslucentRoot() {
        // For example, alpha 200 gives true and 255 gives false.
        return pathRenderer.getRootAlpha() < 255;
    }

    /**
     * Returns the paint used to draw the cached bitmap, or null when neither
     * alpha nor a color filter has to be applied
     */
    public Paint getPaint(ColorFilter colorFilter) {
        // For example, alpha 255 with no filter returns null, while alpha 128 with no filter
        // returns the shared paint set to alpha 128 and no filter.
        if (!hasTranslucentRoot() && colorFilter == null) {
            return null;
        }

        // Created once and reused across draws. Alpha and filter are set on every call, so a
        // previous filter does not linger.
        if (cachedPaint == null) {
            cachedPaint = new Paint();
            // Bitmap filtering smooths the image when the target canvas scales it.
            cachedPaint.setFilterBitmap(true);
        }

        cachedPaint.setAlpha(pathRenderer.getRootAlpha());
        cachedPaint.setColorFilter(colorFilter);
        return cachedPaint;
    }

    /**
     * Draws the vector state into the cached bitmap
     */
    public void updateCachedBitmap(Rect bounds) {
        // The bitmap is reused between renders, so it is cleared first; otherwise the new frame
        // would blend over the old one.
        cachedBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(cachedBitmap);
        // Renders with no colour filter and at full alpha, sized to the bounds rather than the
        // intrinsic size. Filter and alpha are added later by getPaint, so a new filter needs no
        // re-render.
        pathRenderer.draw(canvas, bounds.width(), bounds.height(), null);
    }

    /**
     * Creates the cached bitmap when it is missing or has another size than the bounds
     */
    public void createCachedBitmapIfNeeded(Rect bounds) {
        // The null check comes first because canReuseBitmap reads the bitmap's size. Bounds of 40
        // x 20 keep a 40 x 20 bitmap, while 40 x 21 replaces it and discards the old render.
        if (cachedBitmap == null || !canReuseBitmap(bounds.width(), bounds.height())) {
            cachedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            // A new bitmap, we have to regenerate the cached bitmap
            cacheDirty = true;
        }
    }

    /**
     * Requires cachedBitmap to be non-null.
     */
    public boolean canReuseBitmap(int width, int height) {
        return width == cachedBitmap.getWidth() && height == cachedBitmap.getHeight();
    }

    /**
     * Arrays and the tint list are compared by reference, so changing the contents of the same
     * object does not invalidate the cache.
     */
    public boolean canReuseCache() {
        /**
         * The cache is valid only if
         *  - it is not dirty (updated after each bitmap rendering) and
         *  - themeAttrs are as before and
         *  - colorStateList and tintMode are as before
         *  - autoMirrored is the same
         *  - alpha is the same
         */
        return !cacheDirty
                && cachedThemeAttrs == themeAttrs
                && cachedTint == tint
                && cachedTintMode == tintMode
                && cachedAutoMirrored == autoMirrored
                && cachedRootAlpha == pathRenderer.getRootAlpha();
    }

    /**
     * Call after each render, so that canReuseCache() reports the cache as valid until one of these
     * values changes.
     */
    public void updateCacheStates() {
        // Stores references, matching the reference comparison in canReuseCache.
        cachedThemeAttrs = themeAttrs;
        cachedTint = tint;
        cachedTintMode = tintMode;
        cachedRootAlpha = pathRenderer.getRootAlpha();
        cachedAutoMirrored = autoMirrored;
        // Cleared here rather than in updateCachedBitmap, so a render not followed by this call is
        // redone on the next draw.
        cacheDirty = false;
    }

    /**
     * Override ConstantState methods
     */
    @Override
    public boolean canApplyTheme() {
        // True when the superclass says so, when theme attributes are stored, or when the renderer
        // can apply a theme; PathRenderer always answers false.
        return super.canApplyTheme() || themeAttrs != null || (
                pathRenderer != null && pathRenderer.canApplyTheme());
    }

    /**
     * Every new drawable gets this same object as its constant state.
     */
    @Override
    public Drawable newDrawable() {
        // All three overloads hand this same state to the new drawable, so none copies it.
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
        return changingConfigurations;
    }
}
