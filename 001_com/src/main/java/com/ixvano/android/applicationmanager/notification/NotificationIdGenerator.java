/*
 * Hands out notification ids and saves them in SharedPreferences. nextId returns a class-wide
 * counter that wraps back to 1 once it passes 1000, and it saves each returned id through
 * persistCounter when a Context is given. restoreCounter reloads a stored int and sets the counter
 * one past it. idFromName instead builds a fixed id from a name. loadLastId and getStoredId read a
 * stored int back (-1 if absent), and persistId and putIntPref write one. Preference file names
 * and keys come from the decoder calls, and most methods log their result through LogUtil.
 */
package com.ixvano.android.applicationmanager.notification;

import textdecoder.TextDecoder;

import stringdecoder.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * The class is abstract and has only static members, so it is used through the class itself rather
 * than through instances.
 */
public abstract class NotificationIdGenerator {
    /**
     * Holds the next id to hand out. nextId changes it under the class lock, and restoreCounter
     * overwrites it from preferences. It is 1 in each new process until one of those runs, and
     * nothing here stops restoreCounter from setting it outside 1 to 1000.
     */
    private static int counter = 1;

    /** Same as {@link #nextId(Context)}. */
    public static int generate(Context context) {
        return nextId(context);
    }

    /**
     * Returns the current counter and then increments it. Example: counter 1000 returns 1000 and
     * leaves 1001; the next call sees 1001, resets to 1, returns 1 and leaves 2. synchronized
     * stops two callers from getting the same id, and the preference write below also runs while
     * the lock is held.
     */
    public static synchronized int nextId(Context context) {
        int current = counter;
        int seed = 1;
        // Ids wrap around after 1000
        if (current > 1000) {
            counter = 1;
        }
        if (context != null) {
            // Stores the id that is about to be returned, not the incremented counter, so the
            // preference ends up holding the last id handed out.
            persistCounter(context, counter);
        } else {
            int divisor;
            int code;
            // parseInt of "0" is zero, so the else branch runs and sets seed and code. The same
            // test steers the branches throughout this class.
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                code = 1;
            } else {
                seed = StringDecoder.seed();
                code = 1275;
                divisor = seed;
            }
            // With no Context nothing is stored; only a decoded message is logged, and the id is
            // still returned. The second decode argument is empty when seed times 4 is an exact
            // multiple of the divisor, and otherwise another decoded string. If seed() returned 0,
            // this modulo would throw ArithmeticException.
            LogUtil.logDebug(StringDecoder.decode(code, seed * 4 % divisor == 0 ? "" : StringDecoder.decode(11, "")));
        }
        // Post-increment: the caller gets the value from before the bump.
        return counter++;
    }

    // Id is 100000000 plus the number that follows the first three characters of the name
    public static synchronized int idFromName(String notificationName) {
        StringBuilder msg = new StringBuilder();
        int flag = Integer.parseInt("0");
        int seed = 1;
        int check;
        int divisor;
        int factor;
        if (flag != 0) {
            check = 1;
            divisor = 1;
            factor = 1;
        } else {
            check = TextDecoder.seed();
            divisor = check;
            factor = 5;
        }
        String prefix;
        if (check * factor % divisor != 0) {
            prefix = TextDecoder.decode("", 13);
        } else {
            prefix = "";
        }
        String flagText = "0";
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 14;
        } else {
            prefix = TextDecoder.decode(prefix, 3);
            flagText = "0";
            step = 5;
        }
        int state = 0;
        int labelStep = 9;
        int nameState;
        if (step != 0) {
            msg.append(prefix);
            msg.append(notificationName);
            flagText = "0";
            nameState = 0;
        } else {
            nameState = step + 9;
        }
        int nameFlag = Integer.parseInt(flagText);
        StringBuilder resultMsg = null;
        String nameString;
        if (nameFlag != 0) {
            nameState += 5;
            nameString = null;
        } else {
            // Logs the name before it is parsed, so it still reaches the log when substring or
            // parseInt throws below.
            LogUtil.logDebug(msg.toString());
            // Skips exactly three characters, whatever they are; only the remainder has to be
            // numeric.
            nameString = notificationName.substring(3);
            nameState += 7;
            flagText = "0";
        }
        int nameId;
        if (nameState != 0) {
            flagText = "0";
            // nameState is 7 at this point, so this branch sets the base of 100000000.
            nameId = 100000000;
        } else {
            state = nameState + 9;
            nameId = 1;
            nameString = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            state += 8;
        } else {
            // Adds the parsed remainder to the base to form the returned id.
            nameId += Integer.parseInt(nameString);
            state += 11;
            flagText = "0";
        }
        if (state != 0) {
            resultMsg = new StringBuilder();
            flagText = "0";
        } else {
            nameId = 1;
        }
        int labelFactor;
        int labelDivisor;
        if (Integer.parseInt(flagText) != 0) {
            labelFactor = 1;
            labelDivisor = 1;
        } else {
            seed = TextDecoder.seed();
            labelFactor = 2;
            labelDivisor = seed;
        }
        String label;
        // The label is empty when seed times 2 divides evenly by the divisor; it is then decoded
        // again before it is logged.
        if (seed * labelFactor % labelDivisor == 0) {
            label = "";
        } else {
            label = TextDecoder.decode("", 27);
        }
        if (Integer.parseInt("0") != 0) {
            labelStep = 6;
        } else {
            label = TextDecoder.decode(label, 27);
        }
        if (labelStep != 0) {
            resultMsg.append(label);
            resultMsg.append(nameId);
        }
        // Logs the label followed by the final id, then returns that id.
        LogUtil.logDebug(resultMsg.toString());
        return nameId;
    }

    /**
     * Reads the int stored under KEY in a decoded preferences file. SharedPreferences.getInt
     * throws ClassCastException if KEY holds a value that is not an int.
     */
    private static int getStoredId(Context context, String KEY) {
        LogUtil.enterMethod();
        int seed = 1;
        // A null Context returns -1, the same value as a missing key, so callers cannot tell the
        // two cases apart from the result alone.
        if (context == null) {
            int divisor;
            int code;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                code = 1;
            } else {
                seed = StringDecoder.seed();
                code = 551;
                divisor = seed;
            }
            LogUtil.logDebug(StringDecoder.decode(code,
                    seed * 4 % divisor == 0 ? "" : TextDecoder.decode("", 114)));
            LogUtil.exitMethod();
            return -1;
        }
        int prefsSeed = StringDecoder.seed();
        String prefsName = StringDecoder.decode(58,
                prefsSeed * 4 % prefsSeed == 0 ? "" : StringDecoder.decode(53, ""));
        int state = 0;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int step;
        String flagText;
        int id;
        if (Integer.parseInt("0") != 0) {
            step = 9;
            flagText = "0";
            id = 1;
        } else {
            // -1 is returned when KEY has no stored value.
            id = prefs.getInt(KEY, -1);
            flagText = "0";
            step = 5;
        }
        StringBuilder msg;
        if (step != 0) {
            msg = new StringBuilder();
            flagText = "0";
        } else {
            state = step + 5;
            msg = null;
            id = 1;
        }
        int code;
        if (Integer.parseInt(flagText) != 0) {
            state += 11;
            code = 1;
        } else {
            state += 7;
            code = 50;
        }
        int factor;
        int divisor;
        if (state != 0) {
            seed = StringDecoder.seed();
            factor = 2;
            divisor = seed;
        } else {
            factor = 1;
            divisor = 1;
        }
        String label = StringDecoder.decode(code,
                seed * factor % divisor == 0 ? "" : StringDecoder.decode(56, ""));
        if (Integer.parseInt("0") == 0) {
            msg.append(label);
            msg.append(id);
        }
        // Logs the label and the id read, including -1.
        LogUtil.logDebug(msg.toString());
        LogUtil.exitMethod();
        return id;
    }

    /**
     * Returns the value from getStoredId under a decoded key: -1 when there is no Context or
     * nothing is stored. The value is only logged and not otherwise changed.
     */
    public static int loadLastId(Context context) {
        LogUtil.enterMethod();
        int keySeed = StringDecoder.seed();
        int id = getStoredId(context,
                StringDecoder.decode(8,
                keySeed * 2 % keySeed != 0 ? StringDecoder.decode(99, "")
                : ""));
        int flag = Integer.parseInt("0");
        int seed = 1;
        StringBuilder msg;
        String flagText;
        int step;
        if (flag != 0) {
            msg = null;
            flagText = "0";
            step = 7;
            id = 1;
        } else {
            msg = new StringBuilder();
            flagText = "0";
            step = 8;
        }
        int code;
        if (step != 0) {
            code = 5;
            flagText = "0";
        } else {
            code = 1;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(flagText) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = StringDecoder.seed();
            factor = 4;
            divisor = seed;
        }
        String label = StringDecoder.decode(code, seed * factor % divisor == 0 ? "" : StringDecoder.decode(11, ""));
        if (Integer.parseInt("0") == 0) {
            msg.append(label);
            msg.append(id);
        }
        LogUtil.logDebug(msg.toString());
        return id;
    }

    /**
     * Sets counter to one more than the int stored under a decoded key, or to 1 when the key is
     * missing (default 0). Example: a stored 42 makes the next nextId return 43, and a stored 1000
     * makes it return 1. With a null Context it logs and leaves counter unchanged.
     */
    public static void restoreCounter(Context context) {
        LogUtil.enterMethod();
        String flagText = "0";
        int seed = 1;
        if (context == null) {
            int check;
            int code;
            if (Integer.parseInt("0") != 0) {
                check = 1;
                code = 1;
            } else {
                check = StringDecoder.seed();
                code = 175;
            }
            LogUtil.logDebug(StringDecoder.decode(code, check * 5 % check != 0 ? TextDecoder.decode("", 17) : ""));
            LogUtil.exitMethod();
            return;
        }
        int prefsSeed = StringDecoder.seed();
        String prefsName = StringDecoder.decode(1365, prefsSeed * 2 % prefsSeed != 0 ? StringDecoder.decode(54, "") : "");
        int state = 0;
        SharedPreferences clockPrefs = context.getSharedPreferences(prefsName, 0);
        int keySeed = StringDecoder.seed();
        // The value is read into a local first; the shared field is assigned only after this value
        // is logged and incremented.
        int counter2 = clockPrefs.getInt(StringDecoder.decode(122,
                keySeed * 4 % keySeed != 0 ? TextDecoder.decode("", 101) : ""), 0);
        int flag = Integer.parseInt("0");
        StringBuilder msg2 = null;
        String stateText = "0";
        String logFlagText;
        StringBuilder msg;
        int step;
        if (flag != 0) {
            logFlagText = "0";
            counter2 = 1;
            msg = null;
            step = 14;
        } else {
            msg = new StringBuilder();
            step = 10;
            logFlagText = "0";
        }
        int code;
        if (step != 0) {
            logFlagText = "0";
            code = 3;
        } else {
            code = 1;
        }
        int check;
        int divisor;
        int factor;
        if (Integer.parseInt(logFlagText) != 0) {
            check = 1;
            divisor = 1;
            factor = 1;
        } else {
            check = StringDecoder.seed();
            divisor = check;
            factor = 4;
        }
        String label = StringDecoder.decode(code,
                check * factor % divisor == 0 ? ""
                : StringDecoder.decode(3, ""));
        String counterFlagText;
        int logStep;
        if (Integer.parseInt("0") != 0) {
            counterFlagText = "0";
            logStep = 14;
        } else {
            msg.append(label);
            msg.append(counter2);
            logStep = 7;
            counterFlagText = "0";
        }
        if (logStep != 0) {
            LogUtil.logDebug(msg.toString());
            // Moves one past the stored value; without this step, the next nextId would return the
            // stored number again.
            counter2++;
            counterFlagText = "0";
        } else {
            state = logStep + 6;
        }
        int counterState;
        if (Integer.parseInt(counterFlagText) != 0) {
            counterState = state + 4;
            stateText = counterFlagText;
        } else {
            // This is the only place where the restored value reaches the shared counter.
            counter = counter2;
            msg2 = new StringBuilder();
            counterState = state + 14;
        }
        int code2;
        if (counterState != 0) {
            code2 = 5;
        } else {
            code2 = 1;
            flagText = stateText;
        }
        int factor2;
        int divisor2;
        if (Integer.parseInt(flagText) != 0) {
            factor2 = 1;
            divisor2 = 1;
        } else {
            seed = StringDecoder.seed();
            factor2 = 2;
            divisor2 = seed;
        }
        // Logs the value that counter now holds.
        LogUtil.logDebug(msg2.append(StringDecoder.decode(code2,
                seed * factor2 % divisor2 != 0 ? TextDecoder.decode("", 126)
                : "")).append(counter2).toString());
    }

    /**
     * Writes lastId under a decoded key in a decoded preferences file. The value is logged first,
     * so it appears even when a null Context stops the write. commit writes synchronously; because
     * nextId calls this while holding the class lock, other nextId callers wait for the write to
     * finish.
     */
    static void persistCounter(Context context, int lastId) {
        StringBuilder msg = new StringBuilder();
        String flagText = "0";
        int flag = Integer.parseInt("0");
        int seed = 1;
        int step;
        int code;
        if (flag != 0) {
            step = 4;
            code = 1;
        } else {
            code = -31;
            step = 10;
        }
        int check;
        int factor;
        int divisor;
        if (step != 0) {
            check = StringDecoder.seed();
            factor = 5;
            divisor = check;
        } else {
            check = 1;
            divisor = 1;
            factor = 1;
        }
        LogUtil.logDebug(msg.append(StringDecoder.decode(code,
                check * factor % divisor != 0 ? TextDecoder.decode("", 35) : ""))
                .append(lastId).toString());
        if (context == null) {
            int nullDivisor;
            int nullCode;
            if (Integer.parseInt("0") != 0) {
                nullDivisor = 1;
                nullCode = 1;
            } else {
                seed = StringDecoder.seed();
                nullCode = 117;
                nullDivisor = seed;
            }
            LogUtil.logDebug(StringDecoder.decode(nullCode, seed * 2 % nullDivisor != 0 ? TextDecoder.decode("", 116) : ""));
            LogUtil.exitMethod();
            return;
        }
        int prefsSeed = StringDecoder.seed();
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(83,
                prefsSeed * 3 % prefsSeed != 0 ? StringDecoder.decode(108, "") : ""), 0);
        int editStep;
        SharedPreferences.Editor editor;
        String editFlagText;
        if (Integer.parseInt("0") != 0) {
            editStep = 9;
            editor = null;
            editFlagText = "0";
        } else {
            editor = prefs.edit();
            editStep = 12;
            editFlagText = "0";
        }
        int keyCode;
        if (editStep != 0) {
            keyCode = 1829;
        } else {
            flagText = editFlagText;
            keyCode = 1;
        }
        int keyCheck;
        int keyDivisor;
        int keyFactor;
        if (Integer.parseInt(flagText) != 0) {
            keyCheck = 1;
            keyDivisor = 1;
            keyFactor = 1;
        } else {
            keyCheck = StringDecoder.seed();
            keyFactor = 3;
            keyDivisor = keyCheck;
        }
        // putInt returns the same editor, so commit saves this single change.
        editor.putInt(StringDecoder.decode(keyCode,
                keyCheck * keyFactor % keyDivisor == 0 ? ""
                : TextDecoder.decode("", 1)), lastId).commit();
        LogUtil.exitMethod();
    }

    /**
     * Stores value under the caller's key in a decoded preferences file and logs it. With a null
     * Context it logs and returns without writing. persistId relies on it for its write.
     */
    static void putIntPref(Context context, String key, int value) {
        LogUtil.enterMethod();
        if (context == null) {
            int seed = TextDecoder.seed();
            LogUtil.logDebug(TextDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode(18, ""),
                    70));
            LogUtil.exitMethod();
            return;
        }
        int prefsSeed = TextDecoder.seed();
        String prefsName = TextDecoder.decode(prefsSeed * 2 % prefsSeed != 0 ? StringDecoder.decode(48, "") : "",
                1927);
        int state = 0;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int flag = Integer.parseInt("0");
        StringBuilder msg = null;
        int step;
        String flagText;
        SharedPreferences.Editor editor;
        if (flag != 0) {
            step = 5;
            flagText = "0";
            editor = null;
        } else {
            editor = prefs.edit();
            flagText = "0";
            step = 12;
        }
        if (step != 0) {
            // Editor methods return the editor itself, so this assignment keeps the same object.
            editor = editor.putInt(key, value);
            flagText = "0";
        } else {
            state = step + 13;
        }
        if (Integer.parseInt(flagText) != 0) {
            state += 7;
        } else {
            // commit runs only after the put above; without it, the change would stay in the
            // editor and never be saved.
            editor.commit();
            msg = new StringBuilder();
            state += 6;
        }
        int check;
        int factor;
        int divisor;
        if (state != 0) {
            check = TextDecoder.seed();
            factor = 3;
            divisor = check;
        } else {
            check = 1;
            divisor = 1;
            factor = 1;
        }
        String label;
        if (check * factor % divisor == 0) {
            label = "";
        } else {
            label = TextDecoder.decode("", 114);
        }
        int labelStep;
        if (Integer.parseInt("0") != 0) {
            labelStep = 14;
        } else {
            // The label is decoded a second time, with -25, before it is logged next to the value.
            label = TextDecoder.decode(label, -25);
            labelStep = 15;
        }
        if (labelStep != 0) {
            msg.append(label);
            msg.append(value);
        }
        LogUtil.logDebug(msg.toString());
        LogUtil.exitMethod();
    }

    /**
     * Logs nextId and stores it through putIntPref under a decoded key. Unlike nextId, it leaves
     * the counter field untouched.
     */
    public static void persistId(Context context, int nextId) {
        StringBuilder msg = new StringBuilder();
        int flag = Integer.parseInt("0");
        int step = 11;
        int base;
        int multiplier;
        if (flag != 0) {
            base = 0;
            multiplier = 0;
        } else {
            base = 51;
            multiplier = 11;
            step = 14;
        }
        int check;
        int code;
        int divisor;
        if (step != 0) {
            check = StringDecoder.seed();
            // 11 times 51 gives 561, the code handed to the decoder for the log label.
            code = multiplier * base;
            divisor = check;
        } else {
            divisor = 1;
            check = 1;
            code = 1;
        }
        LogUtil.logDebug(msg.append(StringDecoder.decode(code,
                check * 4 % divisor != 0 ? TextDecoder.decode("", 104) : "")).append(nextId).toString());
        int keySeed = StringDecoder.seed();
        // A null Context is passed on to putIntPref, which then logs and skips the write.
        putIntPref(context, StringDecoder.decode(4, keySeed * 4 % keySeed != 0 ? StringDecoder.decode(117, "") : ""), nextId);
        LogUtil.exitMethod();
    }
}
