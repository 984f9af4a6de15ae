/*
 * Inflates a vector XML resource into a VectorDrawableState and draws it through a bitmap held in
 * that state. draw sizes the bitmap to the bounds, re-renders only when canReuseCache reports the
 * cache stale, records the new snapshot, then draws the bitmap with this drawable's colour filter.
 * Root alpha lives in the shared state, so drawables made from one constant state share alpha and
 * cache until mutate gives one its own.
 */
package com.talnovio.vector.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A vector drawable, drawn through the bitmap cache of its constant state, VectorDrawableState.
 */
public class VectorDrawable extends Drawable {

    /** The default tint mode */
    static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    /** The constant state */
    VectorDrawableState state;

    /** Set once mutate() gave this drawable its own state */
    boolean mutated;

    /** The color filter */
    ColorFilter colorFilter;

    VectorDrawable(VectorDrawableState state, Resources res, Resources.Theme theme) {
        this.state = state;
    }

    /**
     * Inflates a vector XML resource: the size and viewport of its root, then each path with its
     * pathData and fillColor. The attribute ids are listed in ascending order, as
     * obtainAttributes needs.
     */
    public static VectorDrawable create(Resources res, int id, Resources.Theme theme) {
        VectorDrawableState state = new VectorDrawableState();
        PathRenderer vector = state.pathRenderer;
        XmlResourceParser parser = res.getXml(id);
        try {
            int type;
            // Walks every start tag in the document. Tags other than vector and path, such as a
            // group, are passed over, but paths nested in them are still read, without the group's
            // attributes.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    TypedArray v = res.obtainAttributes(Xml.asAttributeSet(parser), new int[]{
                            android.R.attr.height, android.R.attr.width,
                            android.R.attr.viewportWidth, android.R.attr.viewportHeight});
                    // getDimension returns pixels and the cast truncates, so 24dp at density 1.5
                    // gives 36. A missing size gives 0.
                    vector.intrinsicHeight = (int) v.getDimension(0, 0);
                    vector.intrinsicWidth = (int) v.getDimension(1, 0);
                    // A missing viewport falls back to 1, so the defaults never make
                    // PathRenderer.draw divide by zero.
                    vector.viewportWidth = v.getFloat(2, 1);
                    vector.viewportHeight = v.getFloat(3, 1);
                    v.recycle();
                } else if ("path".equals(parser.getName())) {
                    TypedArray p = res.obtainAttributes(Xml.asAttributeSet(parser), new int[]{
                            android.R.attr.fillColor, android.R.attr.pathData});
                    // A path without fillColor gets colour 0, which is fully transparent.
                    vector.fillColors.add(p.getColor(0, 0));
                    vector.paths.add(PathParser.createPathFromPathData(p.getString(1)));
                    p.recycle();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and read failures surface as NotFoundException naming the resource id; the
            // parser is closed either way.
            throw new Resources.NotFoundException("Cannot inflate vector " + id + ": " + e);
        } finally {
            parser.close();
        }
        return new VectorDrawable(state, res, theme);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing, which also keeps a zero size away from Bitmap.createBitmap.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        canvas.save();
        // The bitmap is drawn at 0, 0, so the canvas is moved to the bounds' top-left corner.
        canvas.translate(bounds.left, bounds.top);
        // Must come before canReuseCache: a newly made bitmap sets cacheDirty, which forces a
        // render into it.
        state.createCachedBitmapIfNeeded(bounds);
        if (!state.canReuseCache()) {
            state.updateCachedBitmap(bounds);
            // Records the values just rendered, so later draws reuse the bitmap until one of them
            // changes.
            state.updateCacheStates();
        }
        state.drawCachedBitmap(canvas, colorFilter);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Only a real change invalidates. Because the cache snapshot includes root alpha, the next
        // draw re-renders. The alpha sits in the shared state, so every drawable sharing it
        // changes too unless this one was mutated.
        if (state.pathRenderer.rootAlpha != alpha) {
            state.pathRenderer.rootAlpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return state.pathRenderer.getRootAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Kept on the drawable rather than in the state and applied only when the bitmap is drawn,
        // so a new filter does not invalidate the cache.
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.pathRenderer.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.pathRenderer.intrinsicHeight;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        // Only the first call copies the state; later calls return this unchanged.
        if (!mutated && super.mutate() == this) {
            state = new VectorDrawableState(state);
            mutated = true;
        }
        return this;
    }
}
