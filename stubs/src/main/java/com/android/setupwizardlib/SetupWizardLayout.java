package com.android.setupwizardlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the setup-wizard library's SetupWizardLayout (not served): a plain frame that holds
 * the children its layout file gives it; the layout background is the view background.
 */
public class SetupWizardLayout extends FrameLayout {

    public SetupWizardLayout(Context context) {
        super(context);
    }

    /**
     * No template is inflated; the library's layout wraps children in its own template.
     */
    public SetupWizardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetupWizardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutBackground(Drawable background) {
        setBackground(background);
    }
}
