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
    static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    /** The constant state */
    VectorDrawableState a;

    /** Set once mutate() gave this drawable its own state */
    boolean c;

    /** The color filter */
    ColorFilter d;

    VectorDrawable(VectorDrawableState state, Resources res, Resources.Theme theme) {
        a = state;
    }

    /**
     * Inflates a vector XML resource: the size and viewport of its root, then each path with its
     * pathData and fillColor. The attribute ids are listed in ascending order, as
     * obtainAttributes needs.
     */
    public static VectorDrawable a(Resources res, int id, Resources.Theme theme) {
        VectorDrawableState state = new VectorDrawableState();
        PathRenderer vector = state.c;
        XmlResourceParser parser = res.getXml(id);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    TypedArray v = res.obtainAttributes(Xml.asAttributeSet(parser), new int[]{
                            android.R.attr.height, android.R.attr.width,
                            android.R.attr.viewportWidth, android.R.attr.viewportHeight});
                    vector.e = (int) v.getDimension(0, 0);
                    vector.d = (int) v.getDimension(1, 0);
                    vector.f = v.getFloat(2, 1);
                    vector.g = v.getFloat(3, 1);
                    v.recycle();
                } else if ("path".equals(parser.getName())) {
                    TypedArray p = res.obtainAttributes(Xml.asAttributeSet(parser), new int[]{
                            android.R.attr.fillColor, android.R.attr.pathData});
                    vector.i.add(p.getColor(0, 0));
                    vector.h.add(PathParser.createPathFromPathData(p.getString(1)));
                    p.recycle();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Cannot inflate vector " + id + ": " + e);
        } finally {
            parser.close();
        }
        return new VectorDrawable(state, res, theme);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        a.b(bounds);
        if (!a.b()) {
            a.a(bounds);
            a.c();
        }
        a.a(canvas, d);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (a.c.b != alpha) {
            a.c.b = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return a.c.a();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return a.c.d;
    }

    @Override
    public int getIntrinsicHeight() {
        return a.c.e;
    }

    @Override
    public ConstantState getConstantState() {
        return a;
    }

    @Override
    public Drawable mutate() {
        if (!c && super.mutate() == this) {
            a = new VectorDrawableState(a);
            c = true;
        }
        return this;
    }
}
