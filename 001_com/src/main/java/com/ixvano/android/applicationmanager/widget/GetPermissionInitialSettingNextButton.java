/*
 * A compound view that inflates a layout holding a single button, sets its label from an optional
 * XML attribute and forwards taps to one listener supplied later. The click handler is bound once
 * during construction and checks the listener on every tap, so the listener can be set or replaced
 * at any time and taps made before then do nothing.
 */
package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class GetPermissionInitialSettingNextButton extends RelativeLayout {

    private NextButtonsListener nextButtonsListener = null;

    private Button nextButton;

    /**
     * Only the XML inflation constructor exists, so this view is built from layout files, and it
     * passes zero as the default style attribute.
     */
    public GetPermissionInitialSettingNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private Button findButton(int id) {
        return (Button) findViewById(id);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LogUtil.enterMethod();
        inflate(context, R.layout.gp_initial_setting_nextbutton, this);
        Button nextButton = findButton(R.id.GpInitialNextButton);
        this.nextButton = nextButton;

        // Index zero of the styleable array is read as the button label, and when that attribute
        // is absent the text from the inflated layout stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrGroup43,
                defStyleAttr, 0);
        if (typedArray.hasValue(0)) {
            String textLabel = typedArray.getString(0);
            nextButton.setText(textLabel);
        }
        bindClickListener();
        // Recycled only after the label has been read from it.
        typedArray.recycle();
        LogUtil.exitMethod();
    }

    public interface NextButtonsListener {
        void onNextClicked();
    }

    public void setOnNavigationButtonsListener(NextButtonsListener listener) {
        this.nextButtonsListener = listener;
    }

    private void bindClickListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextButtonsListener != null) {
                    nextButtonsListener.onNextClicked();
                }
            }
        });
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public String getNextButtonsText() {
        return nextButton.getText().toString();
    }

    public void setNextButtonsText(CharSequence text) {
        nextButton.setText(text);
    }
}
