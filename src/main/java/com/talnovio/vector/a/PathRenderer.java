/*
 * Holds the parsed vector (paths with their fill colours, viewport and intrinsic size) and renders
 * it onto a canvas. VectorDrawableState owns one, draws it into its cached bitmap through draw,
 * and reads rootAlpha through getRootAlpha. The alpha is not applied here but by the paint that
 * later draws the bitmap.
 */
package com.talnovio.vector.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * The vector state object of {@link VectorDrawable}: size, viewport, paths and root
 * alpha.
 */
class PathRenderer {

    /** The fill paint, shared by all paths */
    Paint fillPaint;

    /** The stroke paint; the paths read by VectorDrawable have no stroke, so it stays null */
    Paint strokePaint;

    /** Root alpha, 0 to 255 */
    int rootAlpha = 255;

    /** Intrinsic width and height in pixels */
    int intrinsicWidth;
    int intrinsicHeight;

    /** Viewport width and height */
    float viewportWidth;
    float viewportHeight;

    /** The paths in drawing order, and the fill colour of each */
    ArrayList<Path> paths = new ArrayList<>();
    /**
     * Kept index-aligned with paths: entry j is the colour of path j.
     */
    ArrayList<Integer> fillColors = new ArrayList<>();

    PathRenderer() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Shares the paths and the paints with the source; VectorDrawableState replaces the paints with copies.
     */
    PathRenderer(PathRenderer copy) {
        fillPaint = copy.fillPaint;
        strokePaint = copy.strokePaint;
        rootAlpha = copy.rootAlpha;
        intrinsicWidth = copy.intrinsicWidth;
        intrinsicHeight = copy.intrinsicHeight;
        viewportWidth = copy.viewportWidth;
        viewportHeight = copy.viewportHeight;
        paths = copy.paths;
        fillColors = copy.fillColors;
    }

    /**
     * The root alpha
     */
    int getRootAlpha() {
        return rootAlpha;
    }

    /**
     * Whether a theme can be applied; no theme attributes are kept
     */
    boolean canApplyTheme() {
        return false;
    }

    /**
     * Draws the paths, scaled from the viewport to w x h
     */
    void draw(Canvas canvas, int w, int h, ColorFilter colorFilter) {
        canvas.save();
        // Maps viewport units to pixels on each axis separately. For example, a 20 x 10 viewport
        // drawn at 40 x 20 gives a scale of 2, 2, while unequal ratios stretch the shape.
        canvas.scale(w / viewportWidth, h / viewportHeight);
        // Set on every call, so a null argument clears an earlier filter from the shared paint.
        fillPaint.setColorFilter(colorFilter);
        for (int j = 0; j < paths.size(); j++) {
            fillPaint.setColor(fillColors.get(j));
            canvas.drawPath(paths.get(j), fillPaint);
        }
        // Undoes the scale so it does not leak into later drawing on the same canvas.
        canvas.restore();
    }
}
