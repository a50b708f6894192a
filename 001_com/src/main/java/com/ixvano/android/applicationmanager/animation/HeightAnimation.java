/*
 * Animates a view's layout height from a start value to an end value along a curve that rises fast
 * at first and slows near the end. On each frame the new height is written into the view's
 * existing layout params, and a relayout is then requested. initialize passes on the parent view's
 * current width in place of the width the framework supplies.
 */
package com.ixvano.android.applicationmanager.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    /**
     * Heights use the units of LayoutParams.height; an endHeight below startHeight makes the
     * animation shrink the view instead of growing it.
     */
    private int endHeight;
    private int startHeight;
    private View view;
    
    public HeightAnimation(View v, int fromHeight, int toHeight) {
        this.view = v;
        this.startHeight = fromHeight;
        this.endHeight = toHeight;
    }
    
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        String paramsFlag = "0";
        int parsed = Integer.parseInt("0");
        String spareFlag = "1";
        int step;
        String flag;
        if (parsed != 0) {
            step = 8;
            flag = "0";
        } else {
            // The base transformation runs first; the height is then computed as startHeight +
            // (endHeight - startHeight) * sqrt(interpolatedTime).
            super.applyTransformation(interpolatedTime, transformation);
            step = 14;
            flag = "1";
        }
        ViewGroup.LayoutParams noParams = null;
        double delta = 1.0;
        int heightStep = 0;
        double from;
        HeightAnimation animation;
        if (step != 0) {
            from = startHeight;
            animation = this;
            flag = "0";
            step = 0;
        } else {
            step += 6;
            animation = null;
            from = 1.0;
        }
        int parsedFlag = Integer.parseInt(flag);
        int newHeight = 1;
        int to;
        int base;
        if (parsedFlag != 0) {
            step += 10;
            to = 1;
            base = 1;
        } else {
            to = animation.endHeight;
            base = startHeight;
            step += 5;
            flag = "1";
        }
        if (step != 0) {
            delta = to - base;
            flag = "0";
        } else {
            heightStep = step + 5;
            interpolatedTime = 1.0F;
        }
        // The height follows the square root of the progress
        if (Integer.parseInt(flag) != 0) {
            heightStep += 11;
            spareFlag = flag;
        } else {
            // Example: from 0 to 400 at interpolatedTime 0.25, sqrt gives 0.5, delta becomes 200
            // and the height 200; at 1.0 it reaches exactly 400.
            delta *= Math.sqrt(interpolatedTime);
            heightStep += 2;
        }
        if (heightStep != 0) {
            // The cast to int truncates toward zero, so a computed 133.7 becomes 133.
            newHeight = (int) (from + delta);
        } else {
            paramsFlag = spareFlag;
        }
        (Integer.parseInt(paramsFlag) == 0 ? view.getLayoutParams() : noParams).height = newHeight;
        // A computed height of zero leaves the params changed but returns before requestLayout is
        // called.
        if (newHeight == 0) {
            return;
        }
        view.requestLayout();
    }
    
    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        View target;
        if (Integer.parseInt("0") != 0) {
            height = 1;
            target = null;
        } else {
            target = this.view;
        }
        // The width passed on is the attached parent's current width, not parentWidth, so the
        // view's parent must be a View when the animation is initialized.
        super.initialize(width, height, ((View) target.getParent()).getWidth(), parentHeight);
    }
    
    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
