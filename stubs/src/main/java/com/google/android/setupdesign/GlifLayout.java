package com.google.android.setupdesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Stand-in for the setup-wizard design library's GlifLayout (not served): a plain frame that
 * inflates the template it is given and holds the children of its layout file.
 */
public class GlifLayout extends FrameLayout {

    public GlifLayout(Context context) {
        super(context);
    }

    public GlifLayout(Context context, int template) {
        this(context, template, 0);
    }

    /**
     * containerId is ignored, unlike the library, where children go into that view of the
     * template.
     */
    public GlifLayout(Context context, int template, int containerId) {
        super(context);
        if (template != 0) {
            LayoutInflater.from(context).inflate(template, this, true);
        }
    }

    public GlifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the device maker's setup theme resources are applied: there are none here.
     *
     * @return false
     */
    protected boolean n() {
        return false;
    }
}
