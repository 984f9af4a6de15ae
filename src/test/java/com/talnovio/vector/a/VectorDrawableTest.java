/*
 * Checks, under Robolectric's native graphics, that an inflated vector is scaled from its viewport
 * to the bounds. It also checks that a mutated copy keeps its own alpha while the original stays
 * opaque.
 */
package com.talnovio.vector.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.talnovio.vector.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorDrawableTest {

    private static Bitmap draw(VectorDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Bounds match the bitmap, so the 20 x 10 viewport is scaled by 2 on both axes and the
        // path covers 2..38 x 2..18.
        drawable.setBounds(0, 0, 40, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsItsPathScaledAndAMutatedCopyKeepsItsOwnAlpha() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        VectorDrawable drawable = VectorDrawable.create(resources, R.drawable.morph_start, null);

        // The path spans 1..19 x 1..9 of a 20 x 10 viewport, so the edge of 40 x 20 stays clear.
        Bitmap bitmap = draw(drawable);
        assertEquals(0xFFEF9A9A, bitmap.getPixel(20, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(39, 19));

        // newDrawable alone would share the state, and so the alpha, with the original; mutate
        // gives the copy its own state before setAlpha.
        VectorDrawable copy = (VectorDrawable) drawable.getConstantState().newDrawable(resources).mutate();
        copy.setAlpha(0);
        assertEquals(0, Color.alpha(draw(copy).getPixel(20, 10)));
        // The original keeps alpha 255 and still draws its opaque fill.
        assertEquals(255, drawable.getAlpha());
        assertEquals(0xFFEF9A9A, draw(drawable).getPixel(20, 10));
    }
}
