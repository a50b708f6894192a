/*
 * Reacts to SIM, version-specific, package and startup broadcasts by checking the SIM against a
 * stored value, restarting provisioning, starting download recovery, starting DcmAppManagerService
 * and scheduling update checks. initDcmApplicationManagerReceiver registers this receiver under
 * two filters and, on SDK 30 and above, runs the matching recovery and SIM checks once right away.
 * onReceive compares the action with a fixed series of decoded strings and hands each match to the
 * matching handler. Every SIM handler follows the same path: read the serial, format it, hash it,
 * compare it with the stored string, and on a mismatch save the serial, reset ProvisioningManager
 * and start the manager service. The work shares ApplicationManager's singleton collector and the
 * main-thread Handler queue.
 */
package com.ixvano.android.applicationmanager.util;

import textcodec.TextDecoder;

import stringcodec.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager;

/**
 * One instance acts both as the registered receiver and as the owner of the handler methods. The
 * delayed runnables in onReceive call back into this instance through
 * DcmApplicationManagerReceiver.this.
 */
public class DcmApplicationManagerReceiver extends BroadcastReceiver {
    /**
     * Delay in milliseconds before each posted Utils.checkForUpdate call in onReceive. At 2000 ms
     * it fires after the 1000 ms task that the third action branch posts on the same Handler.
     */
    private static final long DELAY_LOGOUT_RPCOOKIE = 2000L;
    /**
     * Delay in milliseconds for the task that runs startRecoveryIfNeeded_V33 and
     * handleSimStateChanged_V33. It is shorter than DELAY_LOGOUT_RPCOOKIE, so on one looper those
     * checks finish before the update check starts.
     */
    private static final long DELAY_OBTAINING_ESIM_INFO = 1000L;
    private static final String INTENT_KEY_ICC_STATE = "";
    private static final String INTENT_VALUE_ICC_LOADED = "";

    /**
     * Handles the SIM action for the pre-30 path using the state carried in the intent. A state
     * equal to the decoded loaded value leads to the serial comparison; any other state, null
     * included, only resets provisioning. Unlike the _V30 and _V33 variants, it has no try/catch,
     * so any exception here leaves through onReceive.
     */
    private void handleSimStateChanged(Context context, Intent intent) {
        LogUtil.enterMethod();
        int extraKey = TextDecoder.seed();
        // The extra name is picked by a ternary. If extraKey*4 leaves no remainder against
        // extraKey, the empty literal is decoded with shift -10; otherwise a decoded alternative
        // is decoded again. A seed of zero would make the % throw ArithmeticException.
        String simState = intent.getStringExtra(TextDecoder.decode(extraKey * 4 % extraKey == 0 ? "" : TextDecoder.decode("", 66), -10));
        // Integer.parseInt("0") is always zero, so the else branch runs: stateLog is created and
        // stateStage becomes 11. The null branch would make the stateLog.append calls below throw.
        int skipState = Integer.parseInt("0");
        StringBuilder iccidLog = null;
        int stateStage;
        StringBuilder stateLog;
        if (skipState != 0) {
            stateStage = 15;
            simState = null;
            stateLog = null;
        } else {
            stateLog = new StringBuilder();
            stateStage = 11;
        }
        int resetKey = 1;
        int stateKey;
        int stateModulus;
        int stateFactor;
        // stateStage is 11, so stateKey comes from TextDecoder.seed(), the modulus equals the key
        // and the multiplier is 5. Those three feed the remainder test that picks the prefix text.
        if (stateStage != 0) {
            stateKey = TextDecoder.seed();
            stateModulus = stateKey;
            stateFactor = 5;
        } else {
            stateKey = 1;
            stateModulus = 1;
            stateFactor = 1;
        }
        String statePrefix;
        if (stateKey * stateFactor % stateModulus != 0) {
            statePrefix = StringDecoder.decode(19, "");
        } else {
            statePrefix = "";
        }
        // skipPrefix is zero, so the prefix is decoded with shift 131, appendStage is set to 13
        // and logFlag stays "0".
        int skipPrefix = Integer.parseInt("0");
        int mismatchStage = 7;
        String resetFlag = "0";
        String logFlag;
        int appendStage;
        if (skipPrefix != 0) {
            logFlag = "0";
            appendStage = 7;
        } else {
            statePrefix = TextDecoder.decode(statePrefix, 131);
            appendStage = 13;
            logFlag = "0";
        }
        // appendStage is 13, so the log line becomes the prefix followed by the raw extra. If the
        // extra is absent, StringBuilder appends the text "null".
        if (appendStage != 0) {
            stateLog.append(statePrefix);
            stateLog.append(simState);
            logFlag = "0";
        }
        ApplicationManager manager;
        // logFlag is "0", so the log line is written and the ApplicationManager singleton is
        // fetched. This means manager is not null at the next line.
        if (Integer.parseInt(logFlag) != 0) {
            manager = null;
        } else {
            LogUtil.logInfo(stateLog.toString());
            manager = ApplicationManager.getInstance();
        }
        // A null collector or a null ProvisioningManager both end in one info log and an early
        // return. That return skips LogUtil.exitMethod, so this path logs an entry without an
        // exit.
        ManagerCollector collector = manager.getCollectorInstance();
        ProvisioningManager mProvisioningManager = collector == null ? null : collector.getProvisioningManager();
        if (mProvisioningManager == null) {
            int nullKey = TextDecoder.seed();
            LogUtil.logInfo(TextDecoder.decode(nullKey * 4 % nullKey != 0 ? TextDecoder.decode("", 50) : "", 5));
            return;
        }
        int loadedKey = TextDecoder.seed();
        // loadedText is built with the same divisibility test, here using multiplier 2. It is then
        // decoded with shift 4 into the state value that counts as loaded.
        String loadedText = loadedKey * 2 % loadedKey != 0 ? TextDecoder.decode("", 73) : "";
        int iccidFactor = 4;
        // The decoded string is the receiver of equals, so a null simState is not equal and takes
        // the reset-only branch at the end.
        if (TextDecoder.decode(loadedText, 4).equals(simState)) {
            int serviceKey = TextDecoder.seed();
            // The system service name is decoded with shift 99, and the result is cast to
            // TelephonyManager. A name that returns another service type would throw
            // ClassCastException here.
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(serviceKey * 5 % serviceKey == 0
                    ? "" : TextDecoder.decode("", 59), 99));
            // When CommonUtil.checkLegacyPermission is false, the method skips the comparison
            // entirely. It neither logs nor resets, and goes straight to exitMethod.
            if (CommonUtil.checkLegacyPermission(context)) {
                String serial = mTelephonyManager.getSimSerialNumber();
                String hashFlag;
                int hashStage;
                String tempSerial;
                // The condition is always false, so the formatted serial replaces serial and the
                // raw value is kept in tempSerial. Only the raw value is later handed to
                // Utils.saveStringToPrefs.
                if (Integer.parseInt("0") != 0) {
                    hashFlag = "0";
                    hashStage = 10;
                    tempSerial = null;
                } else {
                    String formatted = Utils.formatMessage(serial);
                    tempSerial = serial;
                    serial = formatted;
                    hashFlag = "0";
                    hashStage = 3;
                }
                int prefsStage;
                String iccid;
                // hashStage is 3, so iccid is CommonUtil.hashToHex of the formatted serial, and
                // prefsStage is 0.
                if (hashStage != 0) {
                    iccid = CommonUtil.hashToHex(serial);
                    // from here on, serial holds the stored ICCID
                    serial = Utils.getStoredPreferenceString(context);
                    prefsStage = 0;
                    hashFlag = "0";
                } else {
                    prefsStage = hashStage + 13;
                    iccid = null;
                }
                // hashFlag is "0", so iccidLog is created and builderStage is 0 + 12 = 12.
                int skipBuilder = Integer.parseInt(hashFlag);
                int prefixStage = 12;
                int builderStage;
                if (skipBuilder != 0) {
                    builderStage = prefsStage + 7;
                    serial = null;
                } else {
                    iccidLog = new StringBuilder();
                    builderStage = prefsStage + 12;
                }
                int prefixKey;
                // builderStage is 12, which is nonzero, so prefixKey is seeded and iccidFactor
                // stays 4 for the remainder test that picks the prefix text.
                if (builderStage != 0) {
                    prefixKey = TextDecoder.seed();
                } else {
                    iccidFactor = 1;
                    prefixKey = 1;
                }
                String iccidPrefix;
                if (prefixKey * iccidFactor % prefixKey != 0) {
                    iccidPrefix = StringDecoder.decode(74, "");
                } else {
                    iccidPrefix = "";
                }
                // skipPrefixDecode is zero, so the prefix is decoded with shift 142 and
                // prefixStage keeps its value 12. The append block below therefore runs.
                int skipPrefixDecode = Integer.parseInt("0");
                int separatorStage = 8;
                String appendFlag;
                if (skipPrefixDecode != 0) {
                    appendFlag = "0";
                    prefixStage = 8;
                } else {
                    iccidPrefix = TextDecoder.decode(iccidPrefix, 142);
                    appendFlag = "0";
                }
                // The log line is built as prefix + stored value + separator + computed hash. This
                // puts both sides of the comparison below in one info entry.
                if (prefixStage != 0) {
                    iccidLog.append(iccidPrefix);
                    iccidLog.append(serial);
                    appendFlag = "0";
                }
                int separatorKey;
                int separatorModulus;
                int separatorFactor;
                // appendFlag is "0", so the separator key is seeded with multiplier 5 and its own
                // value as the modulus.
                if (Integer.parseInt(appendFlag) != 0) {
                    separatorKey = 1;
                    separatorModulus = 1;
                    separatorFactor = 1;
                } else {
                    separatorKey = TextDecoder.seed();
                    separatorFactor = 5;
                    separatorModulus = separatorKey;
                }
                String separator;
                if (separatorKey * separatorFactor % separatorModulus == 0) {
                    separator = "";
                } else {
                    separator = TextDecoder.decode("", 77);
                }
                // The condition is always true, so the separator is decoded with shift 2835 and
                // separatorStage becomes 9. This lets both appends at the next check run.
                if (Integer.parseInt("0") == 0) {
                    separator = TextDecoder.decode(separator, 2835);
                    separatorStage = 9;
                }
                if (separatorStage != 0) {
                    iccidLog.append(separator);
                    iccidLog.append(iccid);
                }
                LogUtil.logInfo(iccidLog.toString());
                // serial now holds the stored string, so a null result from
                // Utils.getStoredPreferenceString throws NullPointerException at this point. That
                // exception is not caught in this method.
                if (!serial.equals(iccid)) {
                    int mismatchKey = TextDecoder.seed();
                    String mismatchText;
                    // mismatchText takes the empty literal when mismatchKey*3 is a multiple of
                    // mismatchKey, and a decoded alternative otherwise. It is then decoded with
                    // shift 5.
                    if (mismatchKey * 3 % mismatchKey != 0) {
                        mismatchText = TextDecoder.decode("", 61);
                    } else {
                        mismatchText = "";
                    }
                    if (Integer.parseInt("0") != 0) {
                        mismatchStage = 14;
                        resetFlag = "0";
                    } else {
                        mismatchText = TextDecoder.decode(mismatchText, 5);
                    }
                    // mismatchStage keeps its starting value 7, so the fatal log and the save of
                    // the raw serial always run before the reset.
                    if (mismatchStage != 0) {
                        LogUtil.logFatal(mismatchText);
                        Utils.saveStringToPrefs(tempSerial, context);
                        resetFlag = "0";
                    }
                    int resetFactor;
                    int resetModulus;
                    // resetFlag is "0", so resetKey is reseeded with multiplier 2. The starting
                    // value of 1 is only used if the flag were nonzero.
                    if (Integer.parseInt(resetFlag) != 0) {
                        resetFactor = 1;
                        resetModulus = 1;
                    } else {
                        resetKey = TextDecoder.seed();
                        resetFactor = 2;
                        resetModulus = resetKey;
                    }
                    String resetText;
                    if (resetKey * resetFactor % resetModulus == 0) {
                        resetText = "";
                    } else {
                        resetText = StringDecoder.decode(106, "");
                    }
                    // The reset message is decoded with shift 3 because the parse test is zero.
                    // Provisioning is then reset before the manager service is started, so the
                    // service starts after the reset has been requested.
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextDecoder.decode(resetText, 3) : resetText);
                    mProvisioningManager.resetProvisioning();
                    Utils.startManagerService(context);
                }
            }
        } else {
            // Any SIM state other than the loaded value lands here. It logs one line and resets
            // provisioning, but does not start the manager service and does not touch stored
            // prefs.
            int notLoadedKey = TextDecoder.seed();
            LogUtil.logInfo(TextDecoder.decode(notLoadedKey * 3 % notLoadedKey != 0 ? TextDecoder.decode("", 32)
                    : "", 37));
            mProvisioningManager.resetProvisioning();
        }
        LogUtil.exitMethod();
    }

    /**
     * Runs the same serial-against-stored comparison for SDK 30 to 32. It uses Utils.isSimReady
     * instead of an intent extra, and wraps everything in a catch that logs any Exception together
     * with its message text.
     */
    private void handleSimStateChanged_V30(Context context) {
        LogUtil.enterMethod();
        int errorKey = 1;
        try {
            // The call chain is not null-checked. A null collector throws NullPointerException,
            // which the catch below turns into an error log with no reset.
            ProvisioningManager mProvisioningManager = ApplicationManager.getInstance()
                    .getCollectorInstance().getProvisioningManager();
            // prefixFactor starts at 4 and plays two roles. It is the shift for the null-manager
            // message, and later it is the multiplier in the prefix remainder test; it is reset to
            // 1 only when prefixStage is zero.
            int prefixFactor = 4;
            if (mProvisioningManager == null) {
                int nullKey;
                int nullModulus;
                if (Integer.parseInt("0") != 0) {
                    nullKey = 1;
                    nullModulus = 1;
                    prefixFactor = 1;
                } else {
                    nullKey = StringDecoder.seed();
                    nullModulus = nullKey;
                }
                LogUtil.logInfo(StringDecoder.decode(prefixFactor, nullKey * 5 % nullModulus == 0 ? "" : TextDecoder.decode("", 49)));
                return;
            }
            // Utils.isSimReady decides between the serial comparison and the reset-only branch at
            // the bottom of the try block.
            if (Utils.isSimReady(context)) {
                if (CommonUtil.checkLegacyPermission(context)) {
                    // The TelephonyManager service name is decoded with shift 513 and cast at the
                    // getSimSerialNumber call. The raw serial stays in serialNumber for the later
                    // save.
                    int serviceKey = StringDecoder.seed();
                    Object telephonyService = context.getSystemService(StringDecoder.decode(513,
                            serviceKey * 5 % serviceKey == 0 ? ""
                            : TextDecoder.decode("", 52)));
                    int skipSerial = Integer.parseInt("0");
                    StringBuilder iccidLog = null;
                    String serialNumber;
                    if (skipSerial != 0) {
                        serialNumber = null;
                    } else {
                        serialNumber = ((TelephonyManager) telephonyService).getSimSerialNumber();
                    }
                    String serialText = Utils.formatMessage(serialNumber);
                    int skipHash = Integer.parseInt("0");
                    String resetFlag = "0";
                    String hashFlag;
                    int hashStage;
                    String iccid;
                    // skipHash is zero, so iccid is the hash of the formatted serial. serialText
                    // is then replaced by the stored string, and hashStage is 3.
                    if (skipHash != 0) {
                        hashFlag = "0";
                        hashStage = 9;
                        iccid = null;
                    } else {
                        iccid = CommonUtil.hashToHex(serialText);
                        // from here on, serialText holds the stored ICCID
                        serialText = Utils.getStoredPreferenceString(context);
                        hashStage = 3;
                        hashFlag = "0";
                    }
                    int mismatchStage = 13;
                    int builderStage;
                    // hashStage is 3, so iccidLog is created and builderStage is 0. That gives
                    // prefixStage 0 + 13 = 13 and prefixShift -11 in the next block.
                    if (hashStage != 0) {
                        iccidLog = new StringBuilder();
                        builderStage = 0;
                        hashFlag = "0";
                    } else {
                        builderStage = hashStage + 13;
                        serialText = null;
                    }
                    int prefixStage;
                    int prefixShift;
                    if (Integer.parseInt(hashFlag) != 0) {
                        prefixStage = builderStage + 8;
                        prefixShift = 1;
                    } else {
                        prefixStage = builderStage + 13;
                        prefixShift = -11;
                    }
                    int prefixKey;
                    // prefixStage is 13, so prefixKey is seeded. The prefix text is then decoded
                    // with shift -11 from whichever string the remainder test picks.
                    if (prefixStage != 0) {
                        prefixKey = StringDecoder.seed();
                    } else {
                        prefixFactor = 1;
                        prefixKey = 1;
                    }
                    String iccidPrefix = StringDecoder.decode(prefixShift,
                            prefixKey * prefixFactor % prefixKey == 0 ? ""
                            : TextDecoder.decode("", 95));
                    String appendFlag;
                    int appendStage;
                    // The condition is always false, so the prefix and the stored value are
                    // appended and appendStage becomes 13. As a result, the separator shift below
                    // is 6.
                    if (Integer.parseInt("0") != 0) {
                        appendFlag = "0";
                        appendStage = 8;
                    } else {
                        iccidLog.append(iccidPrefix);
                        iccidLog.append(serialText);
                        appendFlag = "0";
                        appendStage = 13;
                    }
                    int separatorShift;
                    if (appendStage != 0) {
                        separatorShift = 6;
                        appendFlag = "0";
                    } else {
                        separatorShift = 1;
                    }
                    // appendFlag is "0", so the separator key is seeded with multiplier 2, and the
                    // separator is decoded with shift 6.
                    int skipSeparator = Integer.parseInt(appendFlag);
                    int resetFactor = 2;
                    int separatorKey;
                    int separatorModulus;
                    int separatorFactor;
                    if (skipSeparator != 0) {
                        separatorKey = 1;
                        separatorModulus = 1;
                        separatorFactor = 1;
                    } else {
                        separatorKey = StringDecoder.seed();
                        separatorModulus = separatorKey;
                        separatorFactor = 2;
                    }
                    String separator = StringDecoder.decode(separatorShift,
                            separatorKey * separatorFactor % separatorModulus != 0 ? StringDecoder.decode(23, "") : "");
                    if (Integer.parseInt("0") == 0) {
                        iccidLog.append(separator);
                        iccidLog.append(iccid);
                    }
                    LogUtil.logInfo(iccidLog.toString());
                    // A null stored string throws here, and the exception goes to the catch block.
                    // In that case no save, reset or service start happens.
                    if (!serialText.equals(iccid)) {
                        int mismatchKey;
                        int mismatchModulus;
                        int mismatchShift;
                        if (Integer.parseInt("0") != 0) {
                            mismatchKey = 1;
                            mismatchModulus = 1;
                            mismatchShift = 1;
                        } else {
                            mismatchKey = StringDecoder.seed();
                            mismatchShift = -76;
                            mismatchModulus = mismatchKey;
                        }
                        String mismatchText = StringDecoder.decode(mismatchShift,
                                mismatchKey * 2 % mismatchModulus != 0 ? TextDecoder.decode("", 3) : "");
                        // The condition is always false, so the fatal log runs and the raw
                        // serialNumber is passed to Utils.saveStringToPrefs.
                        if (Integer.parseInt("0") != 0) {
                            resetFlag = "0";
                            mismatchStage = 8;
                        } else {
                            LogUtil.logFatal(mismatchText);
                            Utils.saveStringToPrefs(serialNumber, context);
                        }
                        int resetShift;
                        // mismatchStage keeps 13, so the reset message uses shift 62. resetFactor
                        // stays 2 in the following remainder test.
                        if (mismatchStage != 0) {
                            resetShift = 62;
                            resetFlag = "0";
                        } else {
                            resetShift = 1;
                        }
                        int resetKey;
                        int resetModulus;
                        if (Integer.parseInt(resetFlag) != 0) {
                            resetKey = 1;
                            resetModulus = 1;
                            resetFactor = 1;
                        } else {
                            resetKey = StringDecoder.seed();
                            resetModulus = resetKey;
                        }
                        LogUtil.logInfo(StringDecoder.decode(resetShift,
                                resetKey * resetFactor % resetModulus == 0
                                ? ""
                                : StringDecoder.decode(47, "")));
                        // Provisioning is reset before Utils.startManagerService, the same order
                        // as in the pre-30 handler.
                        mProvisioningManager.resetProvisioning();
                        Utils.startManagerService(context);
                    }
                }
            } else {
                // The SIM is not ready, so a message decoded with shift 74 is logged and
                // provisioning is reset without starting the service.
                int notReadyKey;
                int notReadyModulus;
                int notReadyShift;
                if (Integer.parseInt("0") != 0) {
                    notReadyKey = 1;
                    notReadyModulus = 1;
                    notReadyShift = 1;
                } else {
                    notReadyKey = StringDecoder.seed();
                    notReadyShift = 74;
                    notReadyModulus = notReadyKey;
                }
                LogUtil.logInfo(StringDecoder.decode(notReadyShift,
                        notReadyKey * 4 % notReadyModulus == 0 ? ""
                        : TextDecoder.decode("", 32)));
                mProvisioningManager.resetProvisioning();
            }
        } catch (Exception e) {
            // errorKey starts at 1 and is reseeded here. The error message is decoded with shift
            // 205 and logged together with the caught exception.
            int errorShift;
            if (Integer.parseInt("0") != 0) {
                errorShift = 1;
            } else {
                errorKey = StringDecoder.seed();
                errorShift = 205;
            }
            LogUtil.logErrorWithException(StringDecoder.decode(errorShift,
                    errorKey * 4 % errorKey != 0 ? StringDecoder.decode(25, "")
                    : ""), e);
        }
        LogUtil.exitMethod();
    }

    /**
     * Runs the same serial comparison for SDK 33 and above. It is gated by Utils.isHspaNetwork
     * instead of Utils.isSimReady, and uses the same catch-all error logging.
     */
    private void handleSimStateChanged_V33(Context context) {
        LogUtil.enterMethod();
        try {
            ProvisioningManager mProvisioningManager = ApplicationManager.getInstance()
                    .getCollectorInstance().getProvisioningManager();
            // Here the collector chain is also not null-checked; only a null ProvisioningManager
            // takes this logged early return. That return skips exitMethod.
            if (mProvisioningManager == null) {
                int nullKey = TextDecoder.seed();
                LogUtil.logInfo(TextDecoder.decode(nullKey * 3 % nullKey != 0 ? StringDecoder.decode(122, "") : "", 481));
                return;
            }
            if (Utils.isHspaNetwork(context)) {
                if (CommonUtil.checkLegacyPermission(context)) {
                    int serviceKey = TextDecoder.seed();
                    // The service name is decoded with shift 89. The raw serial is read into
                    // serialText, and serialStage becomes 10.
                    Object telephonyService = context.getSystemService(TextDecoder.decode(serviceKey * 4 % serviceKey != 0
                            ? TextDecoder.decode("", 110) : "", 89));
                    int skipSerial = Integer.parseInt("0");
                    String resetFlag = "0";
                    StringBuilder iccidLog = null;
                    int serialStage;
                    String serialText;
                    String hashFlag;
                    if (skipSerial != 0) {
                        serialStage = 8;
                        hashFlag = "0";
                        serialText = null;
                    } else {
                        serialText = ((TelephonyManager) telephonyService).getSimSerialNumber();
                        serialStage = 10;
                        hashFlag = "0";
                    }
                    int mismatchStage = 12;
                    String serialNumber;
                    int builderStage;
                    // serialStage is 10, so the formatted serial takes over serialText, the raw
                    // value moves to serialNumber, and builderStage is 0.
                    if (serialStage != 0) {
                        String formatted = Utils.formatMessage(serialText);
                        serialNumber = serialText;
                        serialText = formatted;
                        builderStage = 0;
                        hashFlag = "0";
                    } else {
                        builderStage = serialStage + 12;
                        serialNumber = null;
                    }
                    String iccid;
                    // hashFlag is "0", so iccid is the hash and serialText becomes the stored
                    // string. builderStage grows from 0 to 2, which lets the next block create
                    // iccidLog.
                    if (Integer.parseInt(hashFlag) != 0) {
                        builderStage += 5;
                        iccid = null;
                    } else {
                        iccid = CommonUtil.hashToHex(serialText);
                        // from here on, serialText holds the stored ICCID
                        serialText = Utils.getStoredPreferenceString(context);
                        builderStage += 2;
                        hashFlag = "0";
                    }
                    if (builderStage != 0) {
                        iccidLog = new StringBuilder();
                        hashFlag = "0";
                    } else {
                        serialText = null;
                    }
                    int skipPrefix = Integer.parseInt(hashFlag);
                    int resetKey = 1;
                    int prefixKey;
                    int prefixModulus;
                    int prefixFactor;
                    // skipPrefix is zero, so the prefix key is seeded with multiplier 3. The
                    // chosen text is then decoded with shift 54.
                    if (skipPrefix != 0) {
                        prefixKey = 1;
                        prefixModulus = 1;
                        prefixFactor = 1;
                    } else {
                        prefixKey = TextDecoder.seed();
                        prefixFactor = 3;
                        prefixModulus = prefixKey;
                    }
                    String iccidPrefix;
                    if (prefixKey * prefixFactor % prefixModulus == 0) {
                        iccidPrefix = "";
                    } else {
                        iccidPrefix = TextDecoder.decode("", 122);
                    }
                    String appendFlag;
                    int appendStage;
                    if (Integer.parseInt("0") != 0) {
                        appendFlag = "0";
                        appendStage = 7;
                    } else {
                        iccidPrefix = TextDecoder.decode(iccidPrefix, 54);
                        appendStage = 14;
                        appendFlag = "0";
                    }
                    // appendStage is 14, so the prefix and the stored value go into iccidLog, and
                    // appendFlag stays "0" for the separator seed.
                    if (appendStage != 0) {
                        iccidLog.append(iccidPrefix);
                        iccidLog.append(serialText);
                        appendFlag = "0";
                    }
                    int separatorKey;
                    int separatorModulus;
                    int separatorFactor;
                    if (Integer.parseInt(appendFlag) != 0) {
                        separatorKey = 1;
                        separatorModulus = 1;
                        separatorFactor = 1;
                    } else {
                        separatorKey = TextDecoder.seed();
                        separatorFactor = 5;
                        separatorModulus = separatorKey;
                    }
                    String separator;
                    if (separatorKey * separatorFactor % separatorModulus == 0) {
                        separator = "";
                    } else {
                        separator = StringDecoder.decode(124, "");
                    }
                    // A single chained call appends the separator (decoded with shift 233) and the
                    // computed hash, then logs the whole line.
                    LogUtil.logInfo(iccidLog.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(separator, 233) : separator).append(iccid).toString());
                    // A null stored string throws NullPointerException here, and the exception is
                    // handled by the catch below.
                    if (!serialText.equals(iccid)) {
                        int mismatchKey = TextDecoder.seed();
                        String mismatchText;
                        if (mismatchKey * 2 % mismatchKey == 0) {
                            mismatchText = "";
                        } else {
                            mismatchText = StringDecoder.decode(25, "");
                        }
                        if (Integer.parseInt("0") != 0) {
                            mismatchStage = 13;
                            resetFlag = "0";
                        } else {
                            mismatchText = TextDecoder.decode(mismatchText, 6);
                        }
                        // mismatchStage keeps 12, so the fatal log and the save of the raw
                        // serialNumber run, and resetFlag stays "0".
                        if (mismatchStage != 0) {
                            LogUtil.logFatal(mismatchText);
                            Utils.saveStringToPrefs(serialNumber, context);
                            resetFlag = "0";
                        }
                        int resetFactor;
                        int resetModulus;
                        if (Integer.parseInt(resetFlag) != 0) {
                            resetFactor = 1;
                            resetModulus = 1;
                        } else {
                            resetKey = TextDecoder.seed();
                            resetFactor = 5;
                            resetModulus = resetKey;
                        }
                        String resetText;
                        if (resetKey * resetFactor % resetModulus != 0) {
                            resetText = TextDecoder.decode("", 7);
                        } else {
                            resetText = "";
                        }
                        // The reset message is decoded with shift 1525. Provisioning is reset,
                        // then the manager service is started.
                        LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextDecoder.decode(resetText, 1525) : resetText);
                        mProvisioningManager.resetProvisioning();
                        Utils.startManagerService(context);
                    }
                }
            } else {
                // When Utils.isHspaNetwork is false, a message decoded with shift 901 is logged
                // and provisioning is reset with no service start.
                int notReadyKey = TextDecoder.seed();
                LogUtil.logInfo(TextDecoder.decode(notReadyKey * 4 % notReadyKey != 0 ? StringDecoder.decode(119, "")
                        : "", 901));
                mProvisioningManager.resetProvisioning();
            }
        } catch (Exception e) {
            // Any Exception in the try block, including a null collector or stored string, is
            // logged with a message decoded with shift 5.
            int errorKey = TextDecoder.seed();
            LogUtil.logErrorWithException(TextDecoder.decode(errorKey * 3 % errorKey != 0 ? StringDecoder.decode(18, "")
                    : "", 5), e);
        }
        LogUtil.exitMethod();
    }

    /**
     * Starts download recovery only when a string extra of the intent equals a decoded value.
     * Otherwise it logs the prefix together with that extra's value. The collector is fetched
     * twice, once for the null test and once for the call.
     */
    private void startRecoveryIfNeeded(Intent intent) {
        int valueKey = TextDecoder.seed();
        String recoveryValue = TextDecoder.decode(valueKey * 3 % valueKey != 0 ? StringDecoder.decode(5, "") : "", 4);
        int extraKey = TextDecoder.seed();
        // The decoded value is the receiver of equals, so an absent extra counts as no match and
        // falls through to the logging path.
        if (recoveryValue.equals(intent.getStringExtra(TextDecoder.decode(extraKey * 2 % extraKey != 0 ? TextDecoder.decode("", 22) : "", 95)))) {
            // A null collector gets a message decoded with shift 2773 and then returns. This means
            // a matching intent never reaches the mismatch log.
            if (ApplicationManager.getInstance().getCollectorInstance() != null) {
                ApplicationManager.getInstance().getCollectorInstance().getDownloadManager().startRecovery();
                return;
            }
            int nullKey = TextDecoder.seed();
            LogUtil.logMessage(TextDecoder.decode(nullKey * 3 % nullKey != 0 ? StringDecoder.decode(107, "")
                    : "", 2773));
            return;
        }
        StringBuilder sb = new StringBuilder();
        int prefixKey;
        int prefixFactor;
        int prefixModulus;
        // The condition is always false, so the modulus is seeded, the multiplier is 5, and the
        // key equals the modulus. The prefix is then decoded with shift 153.
        if (Integer.parseInt("0") != 0) {
            prefixKey = 1;
            prefixFactor = 1;
            prefixModulus = 1;
        } else {
            prefixModulus = TextDecoder.seed();
            prefixFactor = 5;
            prefixKey = prefixModulus;
        }
        StringBuilder prefixed = sb.append(TextDecoder.decode(prefixKey * prefixFactor % prefixModulus == 0
                ? ""
                : StringDecoder.decode(22, ""), 153));
        int valueExtraKey = TextDecoder.seed();
        // The extra name here is decoded with shift 345, differently from the lookup above. The
        // logged value is appended as "null" when it is absent.
        LogUtil.logMessage(prefixed.append(intent.getStringExtra(TextDecoder.decode(valueExtraKey * 2 % valueExtraKey != 0
                ? TextDecoder.decode("", 55) : "", 345)))
                .toString());
    }

    /**
     * Starts download recovery for SDK 30 to 32 when Utils.isSimReady is true and the collector
     * exists. Otherwise it only logs.
     */
    private void startRecoveryIfNeeded_V30(Context context) {
        LogUtil.enterMethod();
        boolean isSimReady = Utils.isSimReady(context);
        int logKey = 1;
        if (isSimReady) {
            if (ApplicationManager.getInstance().getCollectorInstance() != null) {
                ApplicationManager.getInstance().getCollectorInstance().getDownloadManager().startRecovery();
            } else {
                int logModulus;
                int logShift;
                if (Integer.parseInt("0") != 0) {
                    logModulus = 1;
                    logShift = 1;
                } else {
                    // The null-collector message uses shift 4 with multiplier 3; the not-ready
                    // message below uses shift 5 with multiplier 2.
                    logKey = StringDecoder.seed();
                    logShift = 4;
                    logModulus = logKey;
                }
                LogUtil.logMessage(StringDecoder.decode(logShift,
                        logKey * 3 % logModulus == 0 ? ""
                        : StringDecoder.decode(22, "")));
            }
        } else {
            int logModulus;
            int logShift;
            if (Integer.parseInt("0") != 0) {
                logModulus = 1;
                logShift = 1;
            } else {
                logKey = StringDecoder.seed();
                logShift = 5;
                logModulus = logKey;
            }
            LogUtil.logInfo(StringDecoder.decode(logShift,
                    logKey * 2 % logModulus == 0 ? ""
                    : StringDecoder.decode(75,
                    "")));
        }
        LogUtil.exitMethod();
    }

    /**
     * SDK 33 counterpart of startRecoveryIfNeeded_V30, gated by Utils.isHspaNetwork instead of
     * Utils.isSimReady.
     */
    private void startRecoveryIfNeeded_V33(final Context context) {
        LogUtil.enterMethod();
        if (Utils.isHspaNetwork(context)) {
            if (ApplicationManager.getInstance().getCollectorInstance() != null) {
                ApplicationManager.getInstance().getCollectorInstance().getDownloadManager().startRecovery();
            } else {
                int nullKey = TextDecoder.seed();
                // A null collector gets a message decoded with shift 16. The not-ready message
                // uses shift 189, and neither path starts recovery.
                LogUtil.logMessage(TextDecoder.decode(nullKey * 2 % nullKey != 0 ? TextDecoder.decode("", 58)
                        : "", 16));
            }
        } else {
            int notReadyKey = TextDecoder.seed();
            LogUtil.logInfo(TextDecoder.decode(notReadyKey * 3 % notReadyKey != 0 ? TextDecoder.decode("", 111) : "", 189));
        }
        LogUtil.exitMethod();
    }

    /**
     * Builds and registers both filters for this instance. On SDK 30 and above it also runs the
     * recovery and SIM checks at once, so they happen even if no broadcast arrives.
     */
    public void initDcmApplicationManagerReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        int sdkInt = Build.VERSION.SDK_INT;
        int pkgKey = 1;
        // Three branches by SDK level: 33 and above use the _V33 methods, 30 to 32 use _V30, and
        // below 30 only one action is added. For example, SDK 31 takes the middle branch.
        if (sdkInt >= 33) {
            int actionKey = StringDecoder.seed();
            intentFilter.addAction(StringDecoder.decode(187,
                    actionKey * 4 % actionKey != 0 ? StringDecoder.decode(74, "")
                    : ""));
            // The parse test is always zero, so recovery runs before the SIM check in both the SDK
            // 33 and SDK 30 branches.
            if (Integer.parseInt("0") == 0) {
                startRecoveryIfNeeded_V33(context);
            }
            handleSimStateChanged_V33(context);
        } else if (sdkInt >= 30) {
            int actionKey = StringDecoder.seed();
            intentFilter.addAction(StringDecoder.decode(3,
                    actionKey * 5 % actionKey != 0 ? TextDecoder.decode("", 81)
                    : ""));
            if (Integer.parseInt("0") == 0) {
                startRecoveryIfNeeded_V30(context);
            }
            handleSimStateChanged_V30(context);
        } else {
            // Below SDK 30, nothing runs at init. The pre-30 handlers only run from onReceive,
            // through the intent-driven branch.
            int actionKey = StringDecoder.seed();
            intentFilter.addAction(StringDecoder.decode(663,
                    actionKey * 5 % actionKey != 0 ? StringDecoder.decode(1, "")
                    : ""));
        }
        StringBuilder filterLog = new StringBuilder();
        int skipPrefix = Integer.parseInt("0");
        int registerStage = 6;
        int pkgLogStage = 14;
        int prefixShift;
        int prefixStage;
        // skipPrefix is zero, so prefixStage becomes 7 and prefixShift 6. The filter log prefix is
        // then decoded with shift 6.
        if (skipPrefix != 0) {
            prefixShift = 1;
            prefixStage = 14;
        } else {
            prefixStage = 7;
            prefixShift = 6;
        }
        int prefixKey;
        int prefixFactor;
        int prefixModulus;
        if (prefixStage != 0) {
            prefixKey = StringDecoder.seed();
            prefixFactor = 4;
            prefixModulus = prefixKey;
        } else {
            prefixKey = 1;
            prefixModulus = 1;
            prefixFactor = 1;
        }
        String filterPrefix = StringDecoder.decode(prefixShift,
                prefixKey * prefixFactor % prefixModulus != 0 ? StringDecoder.decode(29, "")
                : "");
        int skipAppend = Integer.parseInt("0");
        String pkgFlag = "0";
        String registerFlag;
        if (skipAppend != 0) {
            registerStage = 10;
            registerFlag = "0";
        } else {
            // The IntentFilter object itself is appended, so the log shows its toString form after
            // the prefix.
            filterLog.append(filterPrefix);
            filterLog.append(intentFilter);
            registerFlag = "0";
        }
        DcmApplicationManagerReceiver pkgReceiver = null;
        DcmApplicationManagerReceiver receiver;
        // registerStage keeps 6, so the line is logged and receiver is this. registerFlag stays
        // "0", so the register call below runs.
        if (registerStage != 0) {
            LogUtil.logInfo(filterLog.toString());
            receiver = this;
            registerFlag = "0";
        } else {
            receiver = null;
        }
        if (Integer.parseInt(registerFlag) == 0) {
            // The first filter goes through RegisterReceiverCompat.registerWithExport with true as
            // its final argument.
            RegisterReceiverCompat.registerWithExport(receiver, intentFilter, context, true);
        }
        // The second filter holds one action and one data scheme. An IntentFilter with a scheme
        // matches only intents whose data URI uses that scheme.
        IntentFilter intentFilterPkg = new IntentFilter();
        int pkgActionKey = StringDecoder.seed();
        intentFilterPkg.addAction(StringDecoder.decode(2193,
                pkgActionKey * 3 % pkgActionKey == 0 ? "" : TextDecoder.decode("", 84)));
        int schemeKey = StringDecoder.seed();
        intentFilterPkg.addDataScheme(StringDecoder.decode(27, schemeKey * 5 % schemeKey != 0 ? TextDecoder.decode("", 37) : ""));
        int pkgBuilderStage;
        StringBuilder pkgFilterLog;
        if (Integer.parseInt("0") != 0) {
            pkgBuilderStage = 13;
            pkgFlag = "0";
            pkgFilterLog = null;
        } else {
            pkgFilterLog = new StringBuilder();
            pkgBuilderStage = 2;
        }
        int pkgFactor = 5;
        int pkgShift;
        // pkgBuilderStage is 2, so pkgShift becomes 5 and pkgFlag stays "0". That seeds pkgKey
        // with multiplier 5 for the prefix test.
        if (pkgBuilderStage != 0) {
            pkgFlag = "0";
            pkgShift = 5;
        } else {
            pkgShift = 1;
        }
        int pkgModulus;
        if (Integer.parseInt(pkgFlag) != 0) {
            pkgFactor = 1;
            pkgModulus = 1;
        } else {
            pkgKey = StringDecoder.seed();
            pkgModulus = pkgKey;
        }
        String pkgPrefix = StringDecoder.decode(pkgShift,
                pkgKey * pkgFactor % pkgModulus == 0 ? ""
                : TextDecoder.decode("", 70));
        if (Integer.parseInt("0") != 0) {
            pkgLogStage = 12;
        } else {
            pkgFilterLog.append(pkgPrefix);
            pkgFilterLog.append(intentFilterPkg);
        }
        // pkgLogStage keeps 14, so the log is written and pkgReceiver becomes this before it is
        // registered without the export flag.
        if (pkgLogStage != 0) {
            LogUtil.logInfo(pkgFilterLog.toString());
            pkgReceiver = this;
        }
        RegisterReceiverCompat.register(pkgReceiver, intentFilterPkg, context);
    }

    /**
     * Compares the action with each decoded string in a fixed order, and the first match handles
     * the broadcast and returns. An action that matches none of them does nothing.
     */
    @Override
    public final void onReceive(final Context context, Intent intent) {
        String startFlag = "0";
        int skipBoot = Integer.parseInt("0");
        int logKey = 1;
        int bootKey;
        int bootModulus;
        int bootShift;
        if (skipBoot != 0) {
            bootKey = 1;
            bootModulus = 1;
            bootShift = 1;
        } else {
            // bootShift 1457 decodes the first action compared. The decoded text is the receiver
            // of equals, so a null action matches nothing.
            bootKey = StringDecoder.seed();
            bootShift = 1457;
            bootModulus = bootKey;
        }
        boolean isBootAction = StringDecoder.decode(bootShift,
                bootKey * 5 % bootModulus != 0 ? StringDecoder.decode(69, "")
                : "")
                .equals(intent.getAction());
        // commitStage, prefixFactor (4), postStage (6) and dataStage are shared by several later
        // branches. Changing their starting values changes the remainder tests and the guarded
        // blocks there.
        int commitStage = 0;
        String commitFlag = "0";
        int prefixFactor = 4;
        int postStage = 6;
        if (isBootAction) {
            int receivedKey;
            int receivedShift;
            int receivedModulus;
            if (Integer.parseInt("0") != 0) {
                receivedKey = 1;
                receivedShift = 1;
                receivedModulus = 1;
            } else {
                receivedKey = StringDecoder.seed();
                receivedModulus = receivedKey;
                receivedShift = 6;
            }
            LogUtil.logWarning(StringDecoder.decode(receivedShift,
                    receivedKey * 3 % receivedModulus != 0
                    ? StringDecoder.decode(119,
                    "")
                    : ""));
            // The received intent is turned into an explicit start for DcmAppManagerService, so
            // its action and existing extras travel with it.
            intent.setClass(context, DcmAppManagerService.class);
            int reasonKey = StringDecoder.seed();
            String reasonName = StringDecoder.decode(759, reasonKey * 2 % reasonKey != 0 ? TextDecoder.decode("", 26) : "");
            int reasonValueKey = StringDecoder.seed();
            // One string extra is added, with its name decoded with shift 759 and its value with
            // shift 6, followed by a boolean extra set to true.
            intent.putExtra(reasonName,
                    StringDecoder.decode(6,
                    reasonValueKey * 3 % reasonValueKey != 0 ? StringDecoder.decode(116, "")
                    : ""));
            int forceKey = StringDecoder.seed();
            intent.putExtra(StringDecoder.decode(68,
                    forceKey * 5 % forceKey != 0 ? StringDecoder.decode(76, "")
                    : ""), true);
            int prefsKey = StringDecoder.seed();
            // The prefs file is opened with mode 0 (MODE_PRIVATE), then every key is cleared.
            // commit() writes synchronously, so the clear is finished before
            // CommonUtil.persistVersion runs.
            SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(65,
                    prefsKey * 4 % prefsKey == 0 ? "" : StringDecoder.decode(72, "")), 0);
            String editFlag;
            int clearStage;
            SharedPreferences.Editor editor;
            if (Integer.parseInt("0") != 0) {
                editFlag = "0";
                clearStage = 7;
                editor = null;
            } else {
                editor = prefs.edit();
                editFlag = "0";
                clearStage = 5;
            }
            if (clearStage != 0) {
                editor = editor.clear();
                editFlag = "0";
            } else {
                commitStage = clearStage + 14;
            }
            int startStage;
            // editFlag is "0", so commit and persistVersion run and startStage becomes 0 + 4 = 4.
            // That makes the next block set the static power-on flag.
            if (Integer.parseInt(editFlag) != 0) {
                startStage = commitStage + 7;
                commitFlag = editFlag;
            } else {
                editor.commit();
                CommonUtil.persistVersion(context);
                startStage = commitStage + 4;
            }
            // DcmAppManagerService.sStartPowerOn is set and installed packages are refreshed
            // before startService. startFlag stays "0", so the service is always started.
            if (startStage != 0) {
                DcmAppManagerService.sStartPowerOn = true;
                CommonUtil.refreshInstalledPackages(context);
            } else {
                startFlag = commitFlag;
            }
            if (Integer.parseInt(startFlag) == 0) {
                context.startService(intent);
            }
            // On SDK 30 and above, the update check runs on a new background thread and the method
            // returns. Below 30, this branch ends here with no update check.
            if (Build.VERSION.SDK_INT >= 30) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The notice text takes the empty literal when noticeKey*4 is a multiple
                        // of noticeKey, and a decoded alternative otherwise. It is decoded with
                        // shift 4.
                        int noticeKey = TextDecoder.seed();
                        String noticeText;
                        if (noticeKey * 4 % noticeKey == 0) {
                            noticeText = "";
                        } else {
                            noticeText = StringDecoder.decode(58, "");
                        }
                        String checkFlag = "0";
                        int checkStage;
                        String skipText;
                        if (Integer.parseInt("0") != 0) {
                            checkStage = 5;
                            skipText = "0";
                        } else {
                            noticeText = TextDecoder.decode(noticeText, 4);
                            checkStage = 14;
                            skipText = "0";
                        }
                        Context target;
                        // checkStage is 14, so the notice is logged and target is the receiver's
                        // context. checkFlag stays "0", so Utils.checkForUpdate runs with it.
                        if (checkStage != 0) {
                            LogUtil.logNotice(noticeText);
                            target = context;
                        } else {
                            target = null;
                            checkFlag = skipText;
                        }
                        int traceKey;
                        if (Integer.parseInt(checkFlag) != 0) {
                            traceKey = 1;
                        } else {
                            Utils.checkForUpdate(target);
                            traceKey = TextDecoder.seed();
                        }
                        // After the check, a trace line decoded with shift 135 marks the end of
                        // the thread.
                        LogUtil.logTrace(TextDecoder.decode(traceKey * 4 % traceKey == 0 ? ""
                                : StringDecoder.decode(83, ""), 135));
                    }
                }).start();
                return;
            }
        } else {
            int simKey;
            int simShift;
            int simModulus;
            if (Integer.parseInt("0") != 0) {
                simKey = 1;
                simShift = 1;
                simModulus = 1;
            } else {
                simKey = StringDecoder.seed();
                simShift = -99;
                simModulus = simKey;
            }
            // simShift -99 decodes the second action compared. A match uses the intent's own
            // extras; the later branches do not.
            boolean isSimAction = StringDecoder.decode(simShift,
                    simKey * 5 % simModulus != 0 ? TextDecoder.decode("", 44)
                    : "")
                    .equals(intent.getAction());
            String stageFlag = "0";
            int logStage = 12;
            if (isSimAction) {
                StringBuilder sb = new StringBuilder();
                int prefixStage;
                int prefixShift;
                // The condition is always false, so prefixShift is -67 and prefixStage is 4.
                // logKey is then seeded and tested with the shared prefixFactor 4.
                if (Integer.parseInt("0") != 0) {
                    prefixStage = 11;
                    prefixShift = 1;
                } else {
                    prefixShift = -67;
                    prefixStage = 4;
                }
                int prefixModulus;
                if (prefixStage != 0) {
                    logKey = StringDecoder.seed();
                    prefixModulus = logKey;
                } else {
                    prefixModulus = 1;
                    prefixFactor = 1;
                }
                StringBuilder prefixed = sb.append(StringDecoder.decode(prefixShift,
                        logKey * prefixFactor % prefixModulus == 0
                        ? ""
                        : TextDecoder.decode("", 89)));
                int extraKey = StringDecoder.seed();
                // The extra name is decoded with shift 6, and its value is logged after the
                // prefix; a missing value is appended as "null".
                String stateExtra = intent.getStringExtra(StringDecoder.decode(6,
                        extraKey * 3 % extraKey != 0
                        ? TextDecoder.decode("",
                        104) : ""));
                int recoveryStage;
                if (Integer.parseInt("0") != 0) {
                    stageFlag = "0";
                    recoveryStage = 15;
                } else {
                    LogUtil.logInfo(prefixed.append(stateExtra).toString());
                    recoveryStage = 12;
                }
                int handlerStage;
                // recoveryStage is 12, so startRecoveryIfNeeded runs with the intent first, and
                // handlerStage is 0.
                if (recoveryStage != 0) {
                    startRecoveryIfNeeded(intent);
                    handlerStage = 0;
                } else {
                    handlerStage = recoveryStage + 6;
                    startFlag = stageFlag;
                }
                if (Integer.parseInt(startFlag) != 0) {
                    handlerStage += 12;
                } else {
                    handleSimStateChanged(context, intent);
                    // startFlag is "0", so handleSimStateChanged runs and handlerStage becomes 0 +
                    // 6 = 6. This makes the next expression build a Handler on Looper.myLooper(),
                    // which needs a Looper on the calling thread.
                    handlerStage += 6;
                }
                (handlerStage != 0 ? new Handler(Looper.myLooper()) : null).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The condition is always false, so waitKey is seeded and the message is
                        // decoded with shift 261 before Utils.checkForUpdate runs 2000 ms later.
                        int waitKey;
                        int waitModulus;
                        int waitShift;
                        if (Integer.parseInt("0") != 0) {
                            waitKey = 1;
                            waitModulus = 1;
                            waitShift = 1;
                        } else {
                            waitKey = StringDecoder.seed();
                            waitShift = 261;
                            waitModulus = waitKey;
                        }
                        LogUtil.logInfo(StringDecoder.decode(waitShift,
                                waitKey * 2 % waitModulus == 0 ? ""
                                : StringDecoder.decode(113, "")));
                        Utils.checkForUpdate(context);
                    }
                }, DELAY_LOGOUT_RPCOOKIE);
                return;
            }
            int v30Key;
            int v30Modulus;
            int dataStage;
            int v30Shift;
            // dataStage is set to 4 on both paths. The data-URI branch later sets it to 6, and the
            // package branch uses 4 as a multiplier.
            if (Integer.parseInt("0") != 0) {
                v30Key = 1;
                v30Modulus = 1;
                dataStage = 4;
                v30Shift = 1;
            } else {
                v30Key = StringDecoder.seed();
                dataStage = 4;
                v30Shift = 465;
                v30Modulus = v30Key;
            }
            // v30Shift 465 decodes the third action compared. On a match, this branch runs the
            // _V30 recovery and SIM check using context only.
            if (StringDecoder.decode(v30Shift,
                    v30Key * 4 % v30Modulus != 0 ? StringDecoder.decode(113, "")
                    : "")
                    .equals(intent.getAction())) {
                int receivedModulus;
                int receivedShift;
                if (Integer.parseInt("0") != 0) {
                    receivedModulus = 1;
                    receivedShift = 1;
                } else {
                    logKey = StringDecoder.seed();
                    receivedModulus = logKey;
                    receivedShift = -8;
                }
                String receivedText = StringDecoder.decode(receivedShift,
                        logKey * 5 % receivedModulus != 0 ? StringDecoder.decode(72, "")
                        : "");
                int simStage;
                // The condition is always false, so the received text is logged,
                // startRecoveryIfNeeded_V30 runs, and simStage becomes 8.
                if (Integer.parseInt("0") != 0) {
                    stageFlag = "0";
                    simStage = 5;
                } else {
                    LogUtil.logInfo(receivedText);
                    startRecoveryIfNeeded_V30(context);
                    simStage = 8;
                }
                // simStage is 8, so handleSimStateChanged_V30 runs. startFlag stays "0", so the
                // delayed update check below is posted on a Handler for the current Looper.
                if (simStage != 0) {
                    handleSimStateChanged_V30(context);
                } else {
                    startFlag = stageFlag;
                }
                (Integer.parseInt(startFlag) != 0 ? null : new Handler(Looper.myLooper())).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int waitKey;
                        int waitShift;
                        if (Integer.parseInt("0") != 0) {
                            waitKey = 1;
                            waitShift = 1;
                        } else {
                            // waitKey serves as both key and modulus here. The message is decoded
                            // with shift 248 before Utils.checkForUpdate runs.
                            waitKey = StringDecoder.seed();
                            waitShift = 248;
                        }
                        LogUtil.logInfo(StringDecoder.decode(waitShift,
                                waitKey * 3 % waitKey != 0 ? TextDecoder.decode("", 8)
                                : ""));
                        Utils.checkForUpdate(context);
                    }
                }, DELAY_LOGOUT_RPCOOKIE);
                return;
            }
            int v33Key;
            int v33Modulus;
            int v33Shift;
            if (Integer.parseInt("0") != 0) {
                v33Key = 1;
                v33Modulus = 1;
                v33Shift = 1;
            } else {
                v33Key = StringDecoder.seed();
                v33Modulus = v33Key;
                v33Shift = 6;
            }
            // v33Shift 6 decodes the fourth action compared. This branch defers all of its work to
            // the Handler.
            if (StringDecoder.decode(v33Shift,
                    v33Key * 2 % v33Modulus == 0 ? ""
                    : TextDecoder.decode("", 30)).equals(intent.getAction())) {
                int receivedModulus;
                int receivedShift;
                if (Integer.parseInt("0") != 0) {
                    receivedModulus = 1;
                    receivedShift = 1;
                } else {
                    logKey = StringDecoder.seed();
                    receivedModulus = logKey;
                    receivedShift = 3;
                }
                String receivedText = StringDecoder.decode(receivedShift,
                        logKey * 3 % receivedModulus == 0 ? ""
                        : TextDecoder.decode("", 107));
                Handler handler;
                // The condition is always false, so the text is logged, a Handler on the current
                // Looper is created, and postStage moves from 6 to 12.
                if (Integer.parseInt("0") != 0) {
                    handler = null;
                } else {
                    LogUtil.logInfo(receivedText);
                    handler = new Handler(Looper.myLooper());
                    postStage = 12;
                }
                if (postStage != 0) {
                    // The first task waits 1000 ms, then runs recovery and the SIM check for SDK
                    // 33. Posted to the same Handler, it runs before the 2000 ms update check.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int recoveryKey = TextDecoder.seed();
                            String recoveryText;
                            if (recoveryKey * 5 % recoveryKey != 0) {
                                recoveryText = StringDecoder.decode(71, "");
                            } else {
                                recoveryText = "";
                            }
                            String recoveryFlag = "0";
                            int recoveryStage;
                            String skipText;
                            if (Integer.parseInt("0") != 0) {
                                recoveryStage = 12;
                                skipText = "0";
                            } else {
                                // The message is decoded with shift -83. recoveryStage is 8, so
                                // receiver is this instance and recoveryFlag stays "0".
                                recoveryText = TextDecoder.decode(recoveryText, -83);
                                recoveryStage = 8;
                                skipText = "0";
                            }
                            DcmApplicationManagerReceiver receiver;
                            if (recoveryStage != 0) {
                                LogUtil.logInfo(recoveryText);
                                receiver = DcmApplicationManagerReceiver.this;
                            } else {
                                receiver = null;
                                recoveryFlag = skipText;
                            }
                            // Recovery runs before the SIM check, the same order as at init, and
                            // both use the context captured by the runnable.
                            if (Integer.parseInt(recoveryFlag) == 0) {
                                receiver.startRecoveryIfNeeded_V33(context);
                            }
                            DcmApplicationManagerReceiver.this.handleSimStateChanged_V33(context);
                        }
                    }, DELAY_OBTAINING_ESIM_INFO);
                } else {
                    handler = null;
                }
                // The second task waits 2000 ms and runs Utils.checkForUpdate. The shared Handler
                // guarantees it never overlaps the 1000 ms task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int waitKey;
                        int waitModulus;
                        int waitShift;
                        if (Integer.parseInt("0") != 0) {
                            waitKey = 1;
                            waitModulus = 1;
                            waitShift = 1;
                        } else {
                            waitKey = StringDecoder.seed();
                            waitShift = -65;
                            waitModulus = waitKey;
                        }
                        LogUtil.logInfo(StringDecoder.decode(waitShift,
                                waitKey * 4 % waitModulus == 0
                                ? ""
                                : StringDecoder.decode(55, "")));
                        Utils.checkForUpdate(context);
                    }
                }, DELAY_LOGOUT_RPCOOKIE);
                return;
            }
            int serviceKey;
            int serviceModulus;
            int serviceShift;
            if (Integer.parseInt("0") != 0) {
                serviceKey = 1;
                serviceModulus = 1;
                serviceShift = 1;
            } else {
                serviceKey = StringDecoder.seed();
                serviceShift = 91;
                serviceModulus = serviceKey;
            }
            // serviceShift 91 decodes the fifth action compared. A match logs the intent's data
            // string, refreshes packages and starts the service.
            if (StringDecoder.decode(serviceShift,
                    serviceKey * 5 % serviceModulus != 0 ? StringDecoder.decode(55, "")
                    : "")
                    .equals(intent.getAction())) {
                StringBuilder sb = new StringBuilder();
                int dataShift;
                int dataPrefixStage;
                if (Integer.parseInt("0") != 0) {
                    dataShift = 1;
                    dataPrefixStage = 15;
                } else {
                    // The condition is always false, so dataPrefixStage is 4 and dataShift is 8.
                    // The prefix key is seeded with multiplier 5.
                    dataPrefixStage = 4;
                    dataShift = 8;
                }
                int dataKey;
                int dataModulus;
                int dataFactor;
                if (dataPrefixStage != 0) {
                    dataKey = StringDecoder.seed();
                    dataModulus = dataKey;
                    dataFactor = 5;
                } else {
                    dataKey = 1;
                    dataModulus = 1;
                    dataFactor = 1;
                }
                String dataText = StringDecoder.decode(dataShift,
                        dataKey * dataFactor % dataModulus == 0 ? ""
                        : StringDecoder.decode(87, ""));
                String dataFlag;
                if (Integer.parseInt("0") != 0) {
                    dataFlag = "0";
                } else {
                    // dataText first holds the prefix, which is appended, and is then reused for
                    // intent.getDataString(). dataStage becomes 6.
                    sb.append(dataText);
                    dataText = intent.getDataString();
                    dataStage = 6;
                    dataFlag = "0";
                }
                int refreshStage;
                // dataStage is 6, so the prefix and data string are logged and refreshStage is 0.
                // It then grows by 5, to 5, with refreshShift 6.
                if (dataStage != 0) {
                    LogUtil.logInfo(sb.append(dataText).toString());
                    dataFlag = "0";
                    refreshStage = 0;
                } else {
                    refreshStage = dataStage + 12;
                }
                int refreshShift;
                if (Integer.parseInt(dataFlag) != 0) {
                    refreshStage += 8;
                    refreshShift = 1;
                } else {
                    refreshStage += 5;
                    refreshShift = 6;
                }
                int refreshKey;
                int refreshModulus;
                int refreshFactor;
                if (refreshStage != 0) {
                    refreshKey = StringDecoder.seed();
                    refreshModulus = refreshKey;
                    refreshFactor = 2;
                } else {
                    refreshKey = 1;
                    refreshModulus = 1;
                    refreshFactor = 1;
                }
                String refreshText = StringDecoder.decode(refreshShift,
                        refreshKey * refreshFactor % refreshModulus != 0
                        ? TextDecoder.decode("",
                        53) : "");
                // Installed packages are refreshed before the service intent is built, after one
                // info log decoded with shift 6.
                if (Integer.parseInt("0") == 0) {
                    LogUtil.logInfo(refreshText);
                    CommonUtil.refreshInstalledPackages(context);
                }
                // Same service start as the first branch, with its own decoded extras, but without
                // clearing prefs or setting sStartPowerOn.
                intent.setClass(context, DcmAppManagerService.class);
                int reasonKey = StringDecoder.seed();
                String reasonName = StringDecoder.decode(6,
                        reasonKey * 2 % reasonKey == 0 ? "" : StringDecoder.decode(3, ""));
                int reasonValueKey = StringDecoder.seed();
                intent.putExtra(reasonName,
                        StringDecoder.decode(897, reasonValueKey * 5 % reasonValueKey == 0 ? "" : StringDecoder.decode(80, "")));
                int forceKey = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(3,
                        forceKey * 4 % forceKey != 0 ? StringDecoder.decode(2, "") : ""), true);
                context.startService(intent);
                return;
            }
            int initKey;
            int initModulus;
            int initShift;
            if (Integer.parseInt("0") != 0) {
                initKey = 1;
                initModulus = 1;
                initShift = 1;
            } else {
                initKey = StringDecoder.seed();
                initModulus = initKey;
                initShift = -8;
            }
            // initShift -8 decodes the sixth action compared. A match creates the notification
            // channels first and then initializes RecommendManager.
            if (StringDecoder.decode(initShift,
                    initKey * 4 % initModulus == 0 ? ""
                    : TextDecoder.decode("", 79))
                    .equals(intent.getAction())) {
                ApplicationManager.getInstance().createNotificationChannels(context);
                RecommendManager.getInstance().initialize(context);
                return;
            }
            int packageKey;
            int packageModulus;
            int packageShift;
            if (Integer.parseInt("0") != 0) {
                packageKey = 1;
                packageModulus = 1;
                packageShift = 1;
            } else {
                packageKey = StringDecoder.seed();
                packageShift = 3363;
                packageModulus = packageKey;
            }
            // packageShift 3363 decodes the last action compared. The package name comes from the
            // data URI's scheme-specific part, or is null when no URI is present.
            if (StringDecoder.decode(packageShift,
                    packageKey * 2 % packageModulus != 0 ? StringDecoder.decode(89, "")
                    : "")
                    .equals(intent.getAction())) {
                Uri uri = intent.getData();
                String packageName;
                if (uri != null) {
                    packageName = uri.getSchemeSpecificPart();
                } else {
                    packageName = null;
                }
                StringBuilder sb = new StringBuilder();
                int packagePrefixShift;
                // The condition is always false, so packagePrefixShift is -88 and logStage is 2.
                // The key is then seeded, with dataStage (4) as the multiplier.
                if (Integer.parseInt("0") != 0) {
                    packagePrefixShift = 1;
                } else {
                    packagePrefixShift = -88;
                    logStage = 2;
                }
                int packagePrefixKey;
                int packagePrefixModulus;
                if (logStage != 0) {
                    packagePrefixKey = StringDecoder.seed();
                    packagePrefixModulus = packagePrefixKey;
                } else {
                    packagePrefixKey = 1;
                    packagePrefixModulus = 1;
                    dataStage = 1;
                }
                String packagePrefix = StringDecoder.decode(packagePrefixShift,
                        packagePrefixKey * dataStage % packagePrefixModulus != 0 ? StringDecoder.decode(83, "")
                        : "");
                String matchFlag;
                if (Integer.parseInt("0") != 0) {
                    postStage = 9;
                    matchFlag = "0";
                } else {
                    sb.append(packagePrefix);
                    sb.append(packageName);
                    matchFlag = "0";
                }
                int matchShift;
                // postStage is still 6 here, because only the fourth-action branch changes it and
                // that branch returns. So the line is logged and matchShift becomes 96 + 73 = 169.
                if (postStage != 0) {
                    LogUtil.logInfo(sb.toString());
                    matchShift = 96;
                    matchFlag = "0";
                } else {
                    matchShift = 0;
                }
                int matchKey;
                if (Integer.parseInt(matchFlag) != 0) {
                    matchKey = 1;
                    matchShift = 1;
                } else {
                    matchShift += 73;
                    matchKey = StringDecoder.seed();
                }
                // The decoded name is the receiver of equals, so a null or different package name
                // logs one trace line and returns.
                if (!StringDecoder.decode(matchShift,
                        matchKey * 3 % matchKey != 0 ? TextDecoder.decode("", 118) : "")
                        .equals(packageName)) {
                    int traceModulus;
                    int traceShift;
                    if (Integer.parseInt("0") != 0) {
                        traceModulus = 1;
                        traceShift = 1;
                    } else {
                        logKey = StringDecoder.seed();
                        traceShift = 1029;
                        traceModulus = logKey;
                    }
                    LogUtil.logTrace(StringDecoder.decode(traceShift,
                            logKey * 5 % traceModulus == 0 ? ""
                            : StringDecoder.decode(111, "")));
                    return;
                }
                int enabledKey = StringDecoder.seed();
                // A second gate requires the package named by the string decoded with shift 529 to
                // be enabled. Otherwise one trace line is logged and the method returns.
                if (!CommonUtil.isPackageEnabled(context,
                        StringDecoder.decode(529,
                        enabledKey * 3 % enabledKey == 0 ? ""
                        : StringDecoder.decode(71, "")))) {
                    int traceModulus;
                    int traceShift;
                    if (Integer.parseInt("0") != 0) {
                        traceModulus = 1;
                        traceShift = 1;
                    } else {
                        logKey = StringDecoder.seed();
                        traceShift = -51;
                        traceModulus = logKey;
                    }
                    LogUtil.logTrace(StringDecoder.decode(traceShift,
                            logKey * 2 % traceModulus != 0 ? TextDecoder.decode("", 56) : ""));
                    return;
                }
                // Only on SDK 30 and above does the branch go further. Below 30, passing both
                // gates changes nothing.
                if (Build.VERSION.SDK_INT >= 30) {
                    int restartModulus;
                    int restartShift;
                    if (Integer.parseInt("0") != 0) {
                        restartModulus = 1;
                        restartShift = 1;
                    } else {
                        logKey = StringDecoder.seed();
                        restartShift = 2223;
                        restartModulus = logKey;
                    }
                    LogUtil.logInfo(StringDecoder.decode(restartShift,
                            logKey * 5 % restartModulus == 0 ? ""
                            : StringDecoder.decode(119, "")));
                    // Ends the current process at once through its own pid, so nothing after this
                    // call runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }
}
