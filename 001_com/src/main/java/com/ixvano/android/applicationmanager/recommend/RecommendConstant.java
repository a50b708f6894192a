/*
 * Shared integer and string constants for the recommend code. They include small numeric values,
 * integer error codes, the service command key and command names, and keys for intent extras and
 * bundle values. LaunchRecommendActivity reads BUTTON_ENABLE_KEY and UP_NAVIGATION_ENABLE_KEY when
 * it opens the description screen. It writes the literal strings that match COMMAND_KEY and
 * SHOW_NOTIFICATION_ACTION when it starts DcmAppManagerService.
 */
package com.ixvano.android.applicationmanager.recommend;

/*
 * This class contains a constant that used in whole Recommend functions.
 */
public class RecommendConstant {
	public static final int VALUE_ZERO_A = 0;
	public static final int VALUE_ONE_A = 1;
	public static final int VALUE_TWO_A = 2;
	/**
	 * Package-private, unlike the three values above, so only classes in this package can read it.
	 */
	static final int VALUE_THREE_A = 3;
	static final int VALUE_FOUR_A = 4;
	
	/* Error Code*/ 
	public static final int ERROR_CODE_D = -2147155967;
	public static final int ERROR_CODE_J = -2147155966;
	public static final int ERROR_CODE_E = 5152;
	public static final int ERROR_CODE_N = -2147221503;
	public static final int ERROR_CODE_O = 5113;
	public static final int ERROR_CODE_B = -2147418110;
	public static final int ERROR_CODE_L = -2147418111;
	
    /* key/Value for dcmservice*/
	public static final String COMMAND_KEY			= "command";
		
	/* command */
    public static final String CREATE_HISTORY_DATA_ACTION = "createRecommendHistoryData";
    public static final String RETRY_CONNECTION_ACTION = "retryRecommendConnection";
    /**
     * Equals the "command" value the activity sends when it asks the service to show a recommend
     * notification.
     */
    public static final String SHOW_NOTIFICATION_ACTION = "showRecommendNotification";
    public static final String SEND_USAGE_HISTORY_ACTION = "sendRecommendUsageHistory";
    
    static final int VALUE_ONE_B = 1;
    static final int VALUE_TWO_B = 2;
	
	/**
	 * Set to true by the activity on the description intent, next to UP_NAVIGATION_ENABLE_KEY set
	 * to false.
	 */
	static final String BUTTON_ENABLE_KEY = "key_button_enable";
	public static final String UP_NAVIGATION_ENABLE_KEY = "key_up_navigation_enable";
	
	/* top activity display key */
	public static final String TOP_ACTIVITY_DISPLAY_KEY = "idTopActitivyDisplay";
	/* recommend consent */
    public static final String RECOMMEND_USE_CONSENT_TYPE_KEY = "recommend_use_consent_type";
	
	/* HTTPStatusCode */
	public static final String HTTP_STATUS_CODE_KEY = "http_status_code";
	
	/* Error Code key*/
	public static final String ERROR_CODE_KEY = "error_code";
	
	public static final String VALUE_ONE_STRING = "1";
	
	
	public static final int VALUE_ZERO_B = 0;
	public static final int VALUE_ONE_C = 1;
	public static final int VALUE_TWO_C = 2;
	
	public static final int VALUE_MINUS_ONE = -1;

}
