/*
 * Holds only int compile-time constants, grouped so that the same numeric value is available under
 * several names, plus a sequential run of LOG_SCREEN_OPERATION values. Classes use them by
 * implementing the interface, which brings every name into scope without qualification. Because
 * these are static final compile-time constants, Java inlines their values into callers, so
 * changing one requires recompiling every class that uses it.
 */
package com.ixvano.android.applicationmanager.util;

public interface DcmApplicationManagerConstants {

	/**
	 * Both names equal -1; at runtime they cannot be told apart, so code comparing against either
	 * matches the same values.
	 */
	public static final int MINUS_ONE_FIRST = -1;
	public static final int MINUS_ONE_SECOND = -1;

	/**
	 * Six names for 0; DcmApplicationInfo inherits these and uses 0 as the initial value of
	 * versionCode, rating and type.
	 */
	public static final int ZERO_FIRST = 0;
	public static final int ZERO_SECOND = 0;
	public static final int ZERO_THIRD = 0;
	public static final int ZERO_FOURTH = 0;
	public static final int ZERO_FIFTH = 0;
	public static final int ZERO_SIXTH = 0;

	/**
	 * Six names for 1, the same value DcmApplicationInfo writes to a Parcel for an enabled flag of
	 * true.
	 */
	public static final int ONE_FIRST = 1;
	public static final int ONE_SECOND = 1;
	public static final int ONE_THIRD = 1;
	public static final int ONE_FOURTH = 1;
	public static final int ONE_FIFTH = 1;
	public static final int ONE_SIXTH = 1;

	/**
	 * Four names for 2; each is equal to LOG_SCREEN_OPERATION_2, so a switch cannot use both as
	 * case labels.
	 */
	public static final int TWO_FIRST = 2;
	public static final int TWO_SECOND = 2;
	public static final int TWO_THIRD = 2;
	public static final int TWO_FOURTH = 2;

	/**
	 * Both names equal 3 and are interchangeable wherever they are used.
	 */
	public static final int THREE_FIRST = 3;
	public static final int THREE_SECOND = 3;

	/**
	 * Both names equal 4 and are interchangeable wherever they are used.
	 */
	public static final int FOUR_FIRST = 4;
	public static final int FOUR_SECOND = 4;

	/**
	 * Single names for 5 through 12; each duplicates the LOG_SCREEN_OPERATION constant with the
	 * same number.
	 */
	public static final int FIVE = 5;
	public static final int SIX = 6;
	public static final int SEVEN = 7;
	public static final int EIGHT = 8;
	public static final int NINE = 9;
	public static final int TEN = 10;
	public static final int ELEVEN = 11;
	public static final int TWELVE = 12;

	/**
	 * Each LOG_SCREEN_OPERATION_n equals n, running contiguously from 2 to 55 with no 1; inserting
	 * a value means renumbering or picking one outside this range to avoid collisions.
	 */
	public static final int LOG_SCREEN_OPERATION_2 = 2;
	public static final int LOG_SCREEN_OPERATION_3 = 3;
	public static final int LOG_SCREEN_OPERATION_4 = 4;
	public static final int LOG_SCREEN_OPERATION_5 = 5;
	public static final int LOG_SCREEN_OPERATION_6 = 6;
	public static final int LOG_SCREEN_OPERATION_7 = 7;
	public static final int LOG_SCREEN_OPERATION_8 = 8;
	public static final int LOG_SCREEN_OPERATION_9 = 9;
	public static final int LOG_SCREEN_OPERATION_10 = 10;
	public static final int LOG_SCREEN_OPERATION_11 = 11;
	public static final int LOG_SCREEN_OPERATION_12 = 12;
	public static final int LOG_SCREEN_OPERATION_13 = 13;
	public static final int LOG_SCREEN_OPERATION_14 = 14;
	public static final int LOG_SCREEN_OPERATION_15 = 15;
	public static final int LOG_SCREEN_OPERATION_16 = 16;
	public static final int LOG_SCREEN_OPERATION_17 = 17;
	public static final int LOG_SCREEN_OPERATION_18 = 18;
	public static final int LOG_SCREEN_OPERATION_19 = 19;
	public static final int LOG_SCREEN_OPERATION_20 = 20;
	public static final int LOG_SCREEN_OPERATION_21 = 21;
	public static final int LOG_SCREEN_OPERATION_22 = 22;
	public static final int LOG_SCREEN_OPERATION_23 = 23;
	public static final int LOG_SCREEN_OPERATION_24 = 24;
	public static final int LOG_SCREEN_OPERATION_25 = 25;
	public static final int LOG_SCREEN_OPERATION_26 = 26;
	public static final int LOG_SCREEN_OPERATION_27 = 27;
	public static final int LOG_SCREEN_OPERATION_28 = 28;
	public static final int LOG_SCREEN_OPERATION_29 = 29;
	public static final int LOG_SCREEN_OPERATION_30 = 30;
	public static final int LOG_SCREEN_OPERATION_31 = 31;
	public static final int LOG_SCREEN_OPERATION_32 = 32;
	public static final int LOG_SCREEN_OPERATION_33 = 33;
	public static final int LOG_SCREEN_OPERATION_34 = 34;
	public static final int LOG_SCREEN_OPERATION_35 = 35;
	public static final int LOG_SCREEN_OPERATION_36 = 36;
	public static final int LOG_SCREEN_OPERATION_37 = 37;
	public static final int LOG_SCREEN_OPERATION_38 = 38;
	public static final int LOG_SCREEN_OPERATION_39 = 39;
	public static final int LOG_SCREEN_OPERATION_40 = 40;
	public static final int LOG_SCREEN_OPERATION_41 = 41;
	public static final int LOG_SCREEN_OPERATION_42 = 42;
	public static final int LOG_SCREEN_OPERATION_43 = 43;
	public static final int LOG_SCREEN_OPERATION_44 = 44;
	public static final int LOG_SCREEN_OPERATION_45 = 45;
	public static final int LOG_SCREEN_OPERATION_46 = 46;
	public static final int LOG_SCREEN_OPERATION_47 = 47;
	public static final int LOG_SCREEN_OPERATION_48 = 48;
	public static final int LOG_SCREEN_OPERATION_49 = 49;
	public static final int LOG_SCREEN_OPERATION_50 = 50;
	public static final int LOG_SCREEN_OPERATION_51 = 51;
	public static final int LOG_SCREEN_OPERATION_52 = 52;
	public static final int LOG_SCREEN_OPERATION_53 = 53;
	public static final int LOG_SCREEN_OPERATION_54 = 54;
	public static final int LOG_SCREEN_OPERATION_55 = 55;
}
