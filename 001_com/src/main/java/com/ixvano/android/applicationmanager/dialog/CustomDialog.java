/*
 * Builds a DialogFragment whose whole setup travels in its arguments Bundle: the static factories
 * write the title, message, button labels and flags, and onCreateDialog reads them back to build
 * an AlertDialog. There are two forms. One is a plain title and message dialog. The other takes
 * its title and content views from a CustomDialogLayoutCreator and can show a close image button.
 * onAttach resolves the listeners from the target fragment when one is set, and otherwise from the
 * activity; button taps, close-button taps, cancel and dismiss are then reported back with the
 * dialog id and the caller's Bundle.
 */
package com.ixvano.android.applicationmanager.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvano.android.applicationmanager.R;

/**
 * タイトル/メッセージ、または利用者が生成したビューで構成するダイアログ.
 */
public class CustomDialog extends DialogFragment {
	// Button identifiers
	public static final int BUTTON_POSITIVE = -1;
	/**
	 * These values equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, so
	 * they can be passed straight to AlertDialog.getButton, as onCreateDialog does.
	 */
	public static final int BUTTON_NEGATIVE = -2;
	public static final int BUTTON_NEUTRAL = -3;
	
    // Result code
	public static final int RESULT_ITEM = 1;

	/**
     * ダイアログ ビュー生成インターフェース(タイトル/コンテンツ).
     */
	public static interface CustomDialogLayoutCreator {
        /**
         * Called from onCreateDialog only for the custom-view form, once for each enabled part,
         * with the dialog id and the caller's Bundle; the returned views are used without a null
         * check.
         */
        public View createTitleView(int dialogId, Bundle bundle);
        public View createContentView(int dialogId, Bundle bundle);
	}
	/**
	 * ダイアログのボタン押下を受け取るリスナー.
	 */
	public static interface CustomDialogButtonClickListener {
		/**
		 * ダイアログのボタン押下を通知する.
		 * 
		 * @param dialogId ダイアログId
		 * @param whichButton ボタン
		 * @param dialog ダイアログ
		 * @param di ダイアログインターフェイス
		 * @param bundle 生成時に指定したデータ
		 */
		public void onDialogButtonClick(int dialogId, int whichButton, DialogFragment dialog,DialogInterface di, Bundle bundle);

        /**
         * "閉じる"ボタン押下を通知する.
         *
         * @param dialogId ダイアログId
         * @param dialog ダイアログ
         * @param v "閉じる"ボタンが押された View
         * @param bundle 生成時に指定したデータ
         * @return true ダイアログを閉じる
         */
        public boolean onExistCloseButtonClick(int dialogId, Dialog dialog, View v, Bundle bundle);
	}
    /**
     * ダイアログのキャンセル/クローズを受け取るリスナー.
     */
    public static interface CustomDialogCloseListener {
        /**
         * キャンセルされた
         *
         * @param dialogId ダイアログId
         * @param di ダイアログインターフェイス
         * @param bundle 生成時に指定したデータ
         */
        public void onDialogCancel(int dialogId, DialogInterface di, Bundle bundle);

        /**
         * 閉じられた
         *
         * @param dialogId ダイアログId
         * @param di ダイアログインターフェイス
         * @param bundle 生成時に指定したデータ
         */
        public void onDialogDismiss(int dialogId, DialogInterface di, Bundle bundle);
    }

    // for create dialog
	private final static String KEY_DIALOG_ID = "dialog_id";
	/**
	 * Whether a key is present matters: the button-name keys exist only for non-null labels, and
	 * the exist-title and exist-content keys exist only in custom-view arguments, which is how
	 * onCreateDialog picks a form.
	 */
	private final static String KEY_TITLE = "title";
	private final static String KEY_MESSAGE = "message";
	private final static String KEY_POSITIVE_BUTTON_NAME = "positive_button_name";
	private final static String KEY_NEGATIVE_BUTTON_NAME = "negative_button_name";
	private final static String KEY_NEUTRAL_BUTTON_NAME = "neutral_button_name";
    private final static String KEY_EXIST_TITLE = "exist_title";
    private final static String KEY_EXIST_CONTENT = "exist_content";
    private final static String KEY_EXIST_CLOSE_BUTTON = "exist_close_button";
	private final static String KEY_CANCELABLE = "cancelable";
	private final static String KEY_BUNDLE = "bundle";
	
	/**
	 * Resolved in onAttach; each stays null when the chosen host does not implement that
	 * interface.
	 */
	private CustomDialogLayoutCreator layoutCreator;
	private CustomDialogButtonClickListener buttonClickListener;
	private CustomDialogCloseListener closeListener;
	/**
	 * Read from the arguments in onCreateDialog and passed to every listener call; it stays 0
	 * until then.
	 */
	private int dialogId;

	/**
	 * The request code is always 0; the target fragment only decides where onAttach looks for
	 * listeners.
	 */
	public static CustomDialog newDialogForFragment(Fragment fragment, int dialogId, String title, String message, String positiveButtonName, String negativeButtonName, String neutralButtonName, boolean cancelable, Bundle bundle) {
		CustomDialog dialog = createDialog(dialogId, title, message, positiveButtonName, negativeButtonName, neutralButtonName, cancelable, bundle);
		dialog.setTargetFragment(fragment, 0);
		return dialog;
	}
	
	public static CustomDialog newDialog(int dialogId, String title, String message, String positiveButtonName, String negativeButtonName, String neutralButtonName, boolean cancelable, Bundle bundle) {
		CustomDialog dialog = createDialog(dialogId, title, message, positiveButtonName, negativeButtonName, neutralButtonName, cancelable, bundle);
		return dialog;
	}
	
    /**
     * Same as newExistDialogForFragment but without a target, so the listeners come from the
     * activity.
     */
    public static CustomDialog newExistDialog(int dialogId,
                                              boolean existTitleDialog,
                                              boolean existContentDialog,
                                              String positiveButtonName,
                                              String negativeButtonName,
                                              String neutralButtonName,
                                              boolean existCloseButtonDialog,
                                              boolean cancelable,
                                              Bundle bundle) {
        return createExistDialog(dialogId,
                existTitleDialog,
                existContentDialog,
                positiveButtonName,
                negativeButtonName,
                neutralButtonName,
                existCloseButtonDialog,
                cancelable,
                bundle);
    }
	
    /**
     * existCloseButtonDialogとcancelableにfalseを設定すると、
     * ユーザーがダイアログを閉じられなくなる。
     * ボタン押下後はリスナー側でdismiss()を呼ばないとダイアログは閉じない
     */
    public static CustomDialog newExistDialogForFragment(Fragment fragment,
                                                   int dialogId,
                                                   boolean existTitleDialog,
                                                   boolean existContentDialog,
                                                   String positiveButtonName,
                                                   String negativeButtonName,
                                                   String neutralButtonName,
                                                   boolean existCloseButtonDialog,
                                                   boolean cancelable,
                                                   Bundle bundle) {
        CustomDialog dialog = createExistDialog(dialogId,
                existTitleDialog,
                existContentDialog,
                positiveButtonName,
                negativeButtonName,
                neutralButtonName,
                existCloseButtonDialog,
                cancelable,
                bundle);
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }
    
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
        // A target fragment takes full precedence: when one is set, the activity is never
        // consulted, even for interfaces the fragment lacks.
        Fragment target = getTargetFragment();
        if(target != null) {
	    	// ターゲットFragmentがある場合はFragmentを参照
	    	if (target instanceof CustomDialogLayoutCreator) {
        		this.layoutCreator = (CustomDialogLayoutCreator)target;
	        }
            if (target instanceof CustomDialogButtonClickListener) {
                this.buttonClickListener = (CustomDialogButtonClickListener)target;
            }
	        if ( target instanceof CustomDialogCloseListener) {
	        	this.closeListener = (CustomDialogCloseListener)target;
	        }
        } else {
	    	// ターゲットFragmentがない場合はActivityを参照
	    	if (activity instanceof CustomDialogLayoutCreator) {
	    		this.layoutCreator = (CustomDialogLayoutCreator)activity;
	    	}
            if (activity instanceof CustomDialogButtonClickListener) {
                this.buttonClickListener = (CustomDialogButtonClickListener)activity;
            }
	    	if (activity instanceof CustomDialogCloseListener) {
	    		this.closeListener = (CustomDialogCloseListener)activity;
	    	}
        }
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		
		final Bundle args = getArguments();
		// Without arguments no id or Bundle was ever set, so no cancel is reported.
		if (args == null) {
		    return;
		}
		
		if (closeListener != null) {
			Bundle bundle = args.getBundle(KEY_BUNDLE);
			// A cancel is followed by onDismiss, so a close listener gets both calls for a single
			// cancel.
			closeListener.onDialogCancel(dialogId, dialog, bundle);
		}
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final Bundle args = getArguments();
		if (args == null) {
			// A fragment without arguments yields an empty AlertDialog with no buttons or
			// listeners.
			return builder.create();
		}
		
		// Inflated in both forms: the custom form uses it as the dialog view, and the close-button
		// lookup below always reads from it.
		final RelativeLayout layout = (RelativeLayout)View.inflate(getActivity(), R.layout.custom_dialog_fragment, null);

		// ダイアログ表示での外部参照用ID
		if (args.containsKey(KEY_DIALOG_ID)) {
			dialogId = args.getInt(KEY_DIALOG_ID);
		}
		
		// ダイアログ・タイトルがある場合
        boolean isTitle = args.containsKey(KEY_EXIST_TITLE);

        // ダイアログ・コンテンツがある場合
        boolean isContent = args.containsKey(KEY_EXIST_CONTENT);

		// The presence of these keys, not their values, decides the form, and only
		// createExistDialog writes them. Example: newExistDialog with both flags false still takes
		// this branch and shows the layout with nothing added to it.
		if (isTitle || isContent) {
            if (isTitle && args.getBoolean(KEY_EXIST_TITLE)) {
                Bundle bundle = args.getBundle(KEY_BUNDLE);
                // layoutCreator must be set whenever the title flag is true, because it is
                // dereferenced here without a check.
                View titleView = layoutCreator.createTitleView(dialogId, bundle);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleView.setLayoutParams(lp);
                // The title view goes into dialog_title inside dialog_title_layout, the same bar
                // that holds the close button looked up below.
                RelativeLayout linearLayout = (RelativeLayout) ((LinearLayout) layout.findViewById(R.id.dialog_title_layout)).findViewById(R.id.dialog_title);
                linearLayout.addView(titleView);
            }

            if (isContent && args.getBoolean(KEY_EXIST_CONTENT)) {
                Bundle bundle = args.getBundle(KEY_BUNDLE);
                // As with the title, a true content flag requires a layoutCreator.
                View contentView = layoutCreator.createContentView(dialogId, bundle);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(lp);
                RelativeLayout linearLayout = (RelativeLayout)layout.findViewById(R.id.dialog_content);
                linearLayout.addView(contentView);
            }
			builder.setView(layout);
		} else {
			// ダイアログ・タイトル
			String title = args.getString(KEY_TITLE);
			// ダイアログ・メッセージ
			String message = args.getString(KEY_MESSAGE);
			
        	// A null title or message, as createDialog may store, just leaves that part out.
        	if (title != null) {
        		builder.setTitle(title);
        	}
        	
        	if (message != null) {
        		builder.setMessage(message);
        	}
		}
		
		// ポジティブボタン名称設定
		if (args.containsKey(KEY_POSITIVE_BUTTON_NAME)) {
			String positiveButtonName = args.getString(KEY_POSITIVE_BUTTON_NAME);
			// The null listener is replaced after the dialog is shown below, so the builder only
			// supplies the label.
			builder.setPositiveButton(positiveButtonName, null);
		}
		
		// ネガティブボタン名称設定
		if (args.containsKey(KEY_NEGATIVE_BUTTON_NAME)) {
			String negativeButtonName = args.getString(KEY_NEGATIVE_BUTTON_NAME);
			builder.setNegativeButton(negativeButtonName, null);
		}
		
		// ニュートラルボタン名称設定
		if (args.containsKey(KEY_NEUTRAL_BUTTON_NAME)) {
			String neutralButtonName = args.getString(KEY_NEUTRAL_BUTTON_NAME);
			builder.setNeutralButton(neutralButtonName, null);
		}
		
		// CREATE
		final AlertDialog dialog = builder.show();
		// builder.show() is used above rather than create(), because AlertDialog only hands out
		// its buttons from getButton once the dialog has been set up, and these listeners need
		// them.
		if (args.containsKey(KEY_POSITIVE_BUTTON_NAME)) {
			// Setting the View listener replaces AlertDialog's own click handling, so a tap no
			// longer closes the dialog; the listener has to call dismiss(). This holds for every
			// factory, and the DialogInterface argument passed is always null.
			dialog.getButton(BUTTON_POSITIVE).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							if (buttonClickListener != null) {
								Bundle bundle = args.getBundle(KEY_BUNDLE);
						        buttonClickListener.onDialogButtonClick(dialogId, BUTTON_POSITIVE, CustomDialog.this, null, bundle);
					        }
					}
				});
		}
		
		if (args.containsKey(KEY_NEGATIVE_BUTTON_NAME)) {
			// Handled like the positive button, reporting BUTTON_NEGATIVE.
			dialog.getButton(BUTTON_NEGATIVE).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							if (buttonClickListener != null) {
								Bundle bundle = args.getBundle(KEY_BUNDLE);
						        buttonClickListener.onDialogButtonClick(dialogId, BUTTON_NEGATIVE, CustomDialog.this, null, bundle);
					        }
					}
				});
		}
		
		if (args.containsKey(KEY_NEUTRAL_BUTTON_NAME)) {
			// Handled like the positive button, reporting BUTTON_NEUTRAL.
			dialog.getButton(BUTTON_NEUTRAL).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							if (buttonClickListener != null) {
								Bundle bundle = args.getBundle(KEY_BUNDLE);
						        buttonClickListener.onDialogButtonClick(dialogId, BUTTON_NEUTRAL, CustomDialog.this, null, bundle);
					        }
					}
				});
		}
		
        // The close button is made visible only when this flag is true. It closes the dialog only
        // if the listener returns true, and with no buttonClickListener a tap does nothing.
        if (args.containsKey(KEY_EXIST_CLOSE_BUTTON) && args.getBoolean(KEY_EXIST_CLOSE_BUTTON)) {
            LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.dialog_title_layout);
            ImageButton cancelButton = (ImageButton) linearLayout.findViewById(R.id.dialog_button_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        Bundle bundle = args.getBundle(KEY_BUNDLE);
                        if (buttonClickListener.onExistCloseButtonClick(dialogId, getDialog(), v, bundle)) {
                            dismiss();
                        }
                    }
                }
            });
        }

		if (args.containsKey(KEY_CANCELABLE)){
			boolean cancelable = args.getBoolean(KEY_CANCELABLE);
			// Uses DialogFragment.setCancelable, which controls whether the back key and a touch
			// outside can cancel the fragment's dialog.
			setCancelable(cancelable);
		}
		return dialog;
	}
	
	 @Override
	    public void onDismiss(DialogInterface dialog) {
	        // Runs after every close, including a cancel and the close button's dismiss(), and
	        // reports it with the same dialog id and Bundle.
	        super.onDismiss(dialog);
	            final Bundle args = getArguments();
				if (args == null) {
				    return;
				}
				
				if (closeListener != null) {
					Bundle bundle = args.getBundle(KEY_BUNDLE);
					closeListener.onDialogDismiss(dialogId, dialog, bundle);
				}
	    }
	 /**
	  * The title and message are stored even when null, while each button key is written only for
	  * a non-null label, so a button exists exactly when its key does. The caller's Bundle is
	  * stored as given and may be null.
	  */
	 private static CustomDialog createDialog(int dialogId, String title, String message, String positiveButtonName, String negativeButtonName, String neutralButtonName, boolean cancelable, Bundle bundle) {
		 CustomDialog dialog = new CustomDialog();
		 
		final Bundle args = new Bundle();
		args.putInt(KEY_DIALOG_ID, dialogId);
		args.putString(KEY_TITLE, title);
		args.putString(KEY_MESSAGE, message);
		if (positiveButtonName != null)
			args.putString(KEY_POSITIVE_BUTTON_NAME, positiveButtonName);
		if (negativeButtonName != null)
			args.putString(KEY_NEGATIVE_BUTTON_NAME, negativeButtonName);
		if (neutralButtonName != null)
			args.putString(KEY_NEUTRAL_BUTTON_NAME, neutralButtonName);
		args.putBoolean(KEY_CANCELABLE, cancelable);
		args.putBundle(KEY_BUNDLE, bundle);

		dialog.setArguments(args);

	    return dialog;
	 }

    /**
     * Writes no title or message keys and always writes the exist-title and exist-content flags,
     * which sends onCreateDialog into the custom-view branch.
     */
    private static CustomDialog createExistDialog(int dialogId, boolean existTitle, boolean existContent, String positiveButtonName, String negativeButtonName, String neutralButtonName, boolean existCloseButtonDialog, boolean cancelable, Bundle bundle) {
        CustomDialog dialog = new CustomDialog();

        final Bundle args = new Bundle();
        args.putInt(KEY_DIALOG_ID, dialogId);
        args.putBoolean(KEY_EXIST_TITLE, existTitle);
        args.putBoolean(KEY_EXIST_CONTENT, existContent);
        if (positiveButtonName != null)
            args.putString(KEY_POSITIVE_BUTTON_NAME, positiveButtonName);
        if (negativeButtonName != null)
            args.putString(KEY_NEGATIVE_BUTTON_NAME, negativeButtonName);
        if (neutralButtonName != null)
            args.putString(KEY_NEUTRAL_BUTTON_NAME, neutralButtonName);
        args.putBoolean(KEY_EXIST_CLOSE_BUTTON, existCloseButtonDialog);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBundle(KEY_BUNDLE, bundle);

        dialog.setArguments(args);

        return dialog;
    }
}
