/*
 * A two-state preference whose row shows a toggle button. onCreateView inflates the row layout,
 * and onBindView finds the button, sets it to the stored value, builds a spoken description of the
 * row and attaches the inner listener. That listener asks callChangeListener whether a user tap
 * may stand, then either stores the new value or flips the button back. announceCheckedState reads
 * the button's on and off labels, so it needs an earlier onBindView call.
 */
package com.ixvano.android.applicationmanager.view;

import android.content.Context;
import android.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixvano.android.applicationmanager.R;

/**
 * トグルボタンを表示するPreference.
 */

public class ToggleButtonPreference extends TwoStatePreference {

    /**
     * 変更通知.
     */
    private final Listener changeListener = new Listener();

    /**
     * トグルボタン.
     */
    private View toggleView = null;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public ToggleButtonPreference(final Context context) {
        // Each shorter constructor passes down to the four-argument one, filling in null
        // attributes or zero styles, so the dependents setting there runs on every path.
        this(context, null);
    }

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param attrs パラメータ
     */
    public ToggleButtonPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param attrs パラメータ
     * @param defStyle スタイル
     */
    public ToggleButtonPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param attrs パラメータ
     * @param defStyleAttr スタイル
     * @param defStyleRes リソースのスタイル
     */
    public ToggleButtonPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        /*
         * チェックOFFのときに依存するプリファレンスを無効化する.
         */
        this.setDisableDependentsState(false);
    }

    /**
     * チェック状態を通知する.
     * @param context コンテキスト
     * @param checked true:チェックON,false:チェックOFF
     */
    public void announceCheckedState(final Context context, final boolean checked) {
        // The spoken text is the button's own on or off label, so toggleView must already have
        // been set by onBindView.
        CharSequence announcement;
        if (checked) {
            announcement = ((ToggleButton)this.toggleView).getTextOn();
        } else {
            announcement = ((ToggleButton)this.toggleView).getTextOff();
        }
        AccessibilityManager accessibilityManager
            = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When accessibility is off, nothing is sent and the call has no effect.
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            // The event is tagged with the context's class and package, and its text list holds
            // the single chosen label.
            event.setClassName(context.getClass().getName());
            event.setPackageName(context.getPackageName());
            event.getText().add(announcement);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Viewが構成されるときに呼び出される.
     * @param view プリファレンスのView
     */
    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);

        View checkableView = view.findViewById(R.id.ek);
        // Kept in a field so announceCheckedState can read the labels after binding.
        this.toggleView = checkableView;

        TextView titleView = (TextView)view.findViewById(android.R.id.title);
        TextView commentView = (TextView)view.findViewById(android.R.id.summary);

        String itemType = this.getContext().getString(R.string.jb1);
        // Joins title, summary, the label for the current state and the item type string, with
        // single spaces between them; for example, a checked row reads its title, summary, on
        // label and item type.
        String description = titleView.getText().toString() + " " + commentView.getText().toString() + " "
                        + ((this.isChecked())
                        ? ((ToggleButton)this.toggleView).getTextOn() : ((ToggleButton)this.toggleView).getTextOff()) + " " + itemType;
        // The description goes on the button's grandparent, so the layout must nest the button two
        // levels below the view that speaks for the whole row.
        View infoView = (View)this.toggleView.getParent().getParent();
        infoView.setContentDescription(description);
        if (checkableView != null && checkableView instanceof Checkable) {
            if (checkableView instanceof ToggleButton) {
                final ToggleButton toggle = (ToggleButton)checkableView;
                // The listener is removed first so that the setChecked call below is not taken for
                // a user tap and sent through callChangeListener.
                toggle.setOnCheckedChangeListener(null);
            }
            ((Checkable)checkableView).setChecked(this.isChecked());
            if (checkableView instanceof ToggleButton) {
                final ToggleButton toggle = (ToggleButton)checkableView;
                // Attached again so that later user taps reach the listener.
                toggle.setOnCheckedChangeListener(this.changeListener);
            }
        }
    }

    /**
     * Viewを構成する.
     * @param parent 親ViewGroup
     * @return 構成したView
     */
    @Override
    protected View onCreateView(final ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the preference framework adds the returned view to parent
        // itself.
        View view = inflator.inflate(R.layout.v, parent, false);
        return view;
    }

    /**
     * 変更のリスナー.
     */
    private class Listener implements CompoundButton.OnCheckedChangeListener {

        /**
         * チェックされたら呼ばれる.
         * @param buttonView ボタンView
         * @param isChecked ボタンビューの状態
         */
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // callChangeListener returns false when the registered listener rejects the value. The
            // button is then set back, so a tap to on that is rejected shows off again.
            if (!ToggleButtonPreference.this.callChangeListener(isChecked)) {
                buttonView.setChecked(((isChecked) ? false : true));
            } else {
                // An accepted value is stored through setChecked, which saves it and updates
                // dependent preferences.
                ToggleButtonPreference.this.setChecked(isChecked);
            }
        }
    }

}
