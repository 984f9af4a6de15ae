package com.talnovio.vector.a;

import android.graphics.drawable.Drawable;

/**
 * The base of {@link com.talnovio.vector.a.u}, the constant state of a vector drawable.
 */
abstract class e extends Drawable.ConstantState {
}
