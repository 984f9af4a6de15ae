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
    Paint m;

    /** The stroke paint; the paths read by VectorDrawable have no stroke, so it stays null */
    Paint l;

    /** Root alpha, 0 to 255 */
    int b = 255;

    /** Intrinsic width and height in pixels */
    int d;
    int e;

    /** Viewport width and height */
    float f;
    float g;

    /** The paths in drawing order, and the fill colour of each */
    ArrayList<Path> h = new ArrayList<>();
    ArrayList<Integer> i = new ArrayList<>();

    PathRenderer() {
        m = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Shares the paths and the paints with the source; VectorDrawableState replaces the paints with copies.
     */
    PathRenderer(PathRenderer copy) {
        m = copy.m;
        l = copy.l;
        b = copy.b;
        d = copy.d;
        e = copy.e;
        f = copy.f;
        g = copy.g;
        h = copy.h;
        i = copy.i;
    }

    /**
     * The root alpha
     */
    int a() {
        return b;
    }

    /**
     * Whether a theme can be applied; no theme attributes are kept
     */
    boolean c() {
        return false;
    }

    /**
     * Draws the paths, scaled from the viewport to w x h
     */
    void a(Canvas canvas, int w, int h, ColorFilter colorFilter) {
        canvas.save();
        canvas.scale(w / f, h / g);
        m.setColorFilter(colorFilter);
        for (int j = 0; j < this.h.size(); j++) {
            m.setColor(i.get(j));
            canvas.drawPath(this.h.get(j), m);
        }
        canvas.restore();
    }
}
