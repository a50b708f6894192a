package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.setupdesign.GlifLayout;

/**
 * GlifLayout from the SetupDesign library, used for the DcmInit screen.
 */
public class DcmInitGlifLayout extends GlifLayout {

    /**
     * These constructors only forward to GlifLayout; the subclass differs from it only in the
     * override of n().
     */
    public DcmInitGlifLayout(Context context) {
        super(context);
    }

    public DcmInitGlifLayout(Context context, int masterLayoutResId) {
        super(context, masterLayoutResId);
    }

    public DcmInitGlifLayout(Context context, int template, int containerId) {
        super(context, template, containerId);
    }

    public DcmInitGlifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcmInitGlifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the library flag so that it is always "false".
     */
    @Override
    protected boolean n() {
        // The override always returns false, whatever the library or the layout attributes would
        // otherwise give.
        return false;
    }
}
