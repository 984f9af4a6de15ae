/*
 * Shows one of two vector drawables as the button's background: START when checked and END when
 * not, so the checked flag is the only state kept. setState writes the flag and swaps the
 * background, fading it in when asked. toggle, which performClick calls, always takes the animated
 * path.
 */
package com.talnovio.vector;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.talnovio.vector.a.VectorDrawable;

/**
 * A button that shows the drawable of its state, END or START. A tap toggles the state before
 * the click listener runs (CompoundButton.performClick calls toggle first).
 */
public class MorphButton extends CompoundButton {

    private final VectorDrawable startDrawable;
    private final VectorDrawable endDrawable;

    public MorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MorphButton);
        // Both attributes have to be set: a missing one yields id 0, which names no resource, so
        // create fails.
        startDrawable = VectorDrawable.create(getResources(), array.getResourceId(R.styleable.MorphButton_vc_startDrawable, 0), context.getTheme());
        endDrawable = VectorDrawable.create(getResources(), array.getResourceId(R.styleable.MorphButton_vc_endDrawable, 0), context.getTheme());
        array.recycle();

        // The button starts unchecked, with the END drawable fully opaque.
        setState(MorphState.END);
    }

    public MorphState getState() {
        return isChecked() ? MorphState.START : MorphState.END;
    }

    public void setState(MorphState state) {
        setState(state, false);
    }

    /**
     * Animated, the new drawable fades in instead of showing at once.
     */
    public void setState(MorphState state, boolean animate) {
        setChecked(state == MorphState.START);

        VectorDrawable drawable = state == MorphState.START ? startDrawable : endDrawable;
        setBackground(drawable);
        if (animate) {
            // The animator drives VectorDrawable.setAlpha from 0 up to 255. Each step changes the
            // root alpha, so the drawable's cached bitmap is rendered again on the next draw.
            ObjectAnimator.ofInt(drawable, "alpha", 0, 255).start();
        } else {
            // Restores full alpha in case an earlier fade was left part way.
            drawable.setAlpha(255);
        }
    }

    @Override
    public void toggle() {
        // Replaces CompoundButton's own flip. setChecked inside setState does not call toggle, so
        // there is no recursion.
        setState(getState() == MorphState.START ? MorphState.END : MorphState.START, true);
    }
}
