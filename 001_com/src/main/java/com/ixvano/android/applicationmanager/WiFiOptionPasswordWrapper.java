/*
 * Wraps two bound services in the package of DAAGetStatusPassword: one reports a status, the other
 * returns an encrypted password. register binds both through one shared ServiceConnection, whose
 * callbacks fill or clear passwordService and statusPassword by matching the component class name.
 * fetchPassword runs only once both are set: it checks the status, fetches the password and
 * decrypts it with DAADecrypt. Separately, encryptPassword keeps a five-character prefix in clear,
 * encrypts the padded rest with a padded key and returns the prefix plus Base64 ciphertext.
 */
package com.ixvano.android.applicationmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Base64;

import com.crashlytics.android.answers.R$1;
import com.ixvano.android.accountauthenticator.DAAGetPassword;
import com.ixvano.android.accountauthenticator.DAAGetStatusPassword;
import com.ixvano.android.daa.DAADecrypt;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AIDL経由でWiFiオプション用パスワード取得サービス／ステータス取得サービスを呼び出すラッパー
 *
 */
public class WiFiOptionPasswordWrapper {
	private static final String PACKAGE_NAME;
    
    static {
        // Both service intents target this package, taken from the DAAGetStatusPassword interface
        // class.
        PACKAGE_NAME = DAAGetStatusPassword.class.getPackage().getName();
    }
    
	/**
	 * The connection callbacks compare the reported class name against these with equals, so they
	 * must match the component class exactly.
	 */
	private static final String statusServiceClass = PACKAGE_NAME + R$1.lastIndexOf(27, "");
	private static final String passwordServiceClass = PACKAGE_NAME + R$1.lastIndexOf(11, "");

	/**
	 * Set by the connection callbacks; fetchPassword refuses to run while either is null.
	 */
	private DAAGetPassword passwordService;
	private DAAGetStatusPassword statusPassword;
	private Context appContext;
	/**
	 * Shared by both bindings; a connected class matching neither service name is ignored.
	 */
	private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(
                ComponentName className, IBinder service) {
            LogUtil.enterMethod();
            String serviceClass = className.getClassName();
            LogUtil.logTrace(R$1.lastIndexOf(49, "") + serviceClass);
			if (serviceClass.equals(passwordServiceClass)) {
				passwordService = DAAGetPassword.Stub.asInterface(service);
			} else if (serviceClass.equals(statusServiceClass)) {
				statusPassword = DAAGetStatusPassword.Stub.asInterface(service);
			}
            LogUtil.exitMethod();
        }

        public void onServiceDisconnected(ComponentName className) {
            try {
                LogUtil.enterMethod();
                String serviceClass=className.getClassName();
                LogUtil.logTrace(R$1.lastIndexOf(4, "") + serviceClass);
                if (serviceClass.equals(passwordServiceClass)) {
                	// Clearing the field makes fetchPassword fail with code 2001 until the service
                	// reconnects.
                	passwordService = null;
                } else if (serviceClass.equals(statusServiceClass)) {
                	statusPassword = null;
                }
                LogUtil.exitMethod();
            } catch (WiFiOptionPasswordWrapper$ArrayOutOfBoundsException e) {
                return;
            }                            
        }
    };
    
    public WiFiOptionPasswordWrapper(Context context) {
        LogUtil.enterMethod();
        this.appContext = context;
        LogUtil.exitMethod();
    }
    
	
	/**
	 * Binds the password service, then the status service, both through appContext with
	 * BIND_AUTO_CREATE. Connections arrive asynchronously, so a fetchPassword right after this can
	 * still fail with 2001.
	 */
	final void bindServices(Context context) {
	    try {
	        LogUtil.enterMethod();
	        Intent serviceIntent = new Intent();
	        serviceIntent.setClassName(PACKAGE_NAME, passwordServiceClass);
	        LogUtil.logTrace(R$1.lastIndexOf(1845, ""));
	        appContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	        serviceIntent = new Intent();
	        serviceIntent.setClassName(PACKAGE_NAME, statusServiceClass);
	        LogUtil.logTrace(com.crashlytics.android.R$1.split("", 104));
	        appContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	        LogUtil.exitMethod();
	    } catch (WiFiOptionPasswordWrapper$ArrayOutOfBoundsException e) {
	        return;
	    }
	}
	
	/** Same as {@link #bindServices(Context)}. */
	public final void register(Context context) {
		bindServices(context);
	}

	/** Same as {@link #unbindServices()}. */
	public final void unregister() {
		unbindServices();
	}

	/**
	 * Gated on passwordService alone, so nothing is unbound if only the status service connected;
	 * neither service field is cleared here.
	 */
	final void unbindServices() {
		if (passwordService != null)
			appContext.unbindService(connection);
	}
	
	/**
	 * Returns the decrypted password or throws AuthenticationException: code 2001 when either
	 * service is missing, 2002 for every later failure.
	 */
	final String fetchPassword() throws com.ixvano.android.applicationmanager.AuthenticationException {
		LogUtil.enterMethod();
		if ((statusPassword == null) || (passwordService == null)) {
			LogUtil.logInfo(R$1.lastIndexOf(81, ""));
			throw new com.ixvano.android.applicationmanager.AuthenticationException(R$1.lastIndexOf(91, ""), 2001);
		} else {
			try {
				int status = statusPassword.getStatusPasswordService(com.crashlytics.android.R$1.split("", 3339));
				// Only -1 lets the fetch proceed; any other status, including 0, is logged and
				// rejected with 2002.
				if (status != -1) {
					LogUtil.logInfo(R$1.lastIndexOf(3, "") + status);
					throw new com.ixvano.android.applicationmanager.AuthenticationException(R$1.lastIndexOf(3, ""), 2002);
				} else {
					String result = passwordService.getPasswordService(com.crashlytics.android.R$1.split("", 57), com.crashlytics.android.R$1.split("", 3));
					// A null reply counts as failure, not as an empty password.
					if (result == null) {
						LogUtil.logInfo(com.crashlytics.android.R$1.split("", 3));
						throw new com.ixvano.android.applicationmanager.AuthenticationException(com.crashlytics.android.R$1.split("", 5), 2002);
					} else {
						// One-element array passed to DAADecrypt.cryption; destin[0] after the
						// call is returned when the result code is -1.
						String[] destin = {""};
						int res = DAADecrypt.cryption(com.crashlytics.android.R$1.split("", 153), result, destin);
						if (res != -1) {
							LogUtil.logInfo(R$1.lastIndexOf(25, "") + res);
							throw new com.ixvano.android.applicationmanager.AuthenticationException(com.crashlytics.android.R$1.split("", 5), 2002);
						} else {
							LogUtil.exitMethod();
							return destin[0];
						}
					}
				}
			} catch (android.os.RemoteException e) {
				LogUtil.logInfo(e.getMessage());
				throw new com.ixvano.android.applicationmanager.AuthenticationException(e.getMessage(), 2002);
			}
		}
	}
	
	/**
	 * Sixteen-byte block used as the IV in encrypt.
	 */
	private static final byte[] zeroBlock = {
			0X00, 0X00, 0X00, 0X00,
			0X00, 0X00, 0X00, 0X00,
			0X00, 0X00, 0X00, 0X00,
			0X00, 0X00, 0X00, 0X00};
	private static final byte[] iv = zeroBlock;
	private static final String ALGORITHM = "AES";
	private static final String BLOCK_MODE = "CBC";
	private static final boolean verbose = false;
	
    /**
     * Encrypts src with keyVal and the fixed IV. The key length is not checked here, so a bad
     * length surfaces as InvalidKeyException. Each listed crypto exception is logged and yields
     * null instead of propagating.
     */
    private static byte[] encrypt(byte[] keyVal, byte[] src) {
        LogUtil.enterMethod();
        SecretKeySpec key = new SecretKeySpec(keyVal, R$1.lastIndexOf(-5, ""));
        try {
        	// Constructor: SecretKeySpec(byte[] key, String algorithm)
        	// Note: Construct a secret key from the given byte array.
        	// This constructor does not check if the given bytes indeed specify a secret key of the specified algorithm.
            Cipher cipher = Cipher.getInstance(R$1.lastIndexOf(14, ""));

			// Constructor: IvParameterSpec(byte[] iv)
        	// Note: This class specifies an initialization vector (IV). Examples which use IVs are ciphers in feedback mode, e.g., in CBC mode.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(WiFiOptionPasswordWrapper.iv));
            // Logged before doFinal runs, so the exit trace appears even if doFinal throws.
            LogUtil.exitMethod();
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        } catch (InvalidKeyException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        } catch (BadPaddingException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.logErrorWithException(e.getMessage(), e);
        }
        LogUtil.exitMethod();
        return null;
    }
    
    /**
     * Keys are space-padded to at least 24 characters and plaintext to at least 128; longer values
     * stay as they are.
     */
    private static final int KEY_WIDTH = 24;
    private static final int PAD_WIDTH = 128;
    private static final String emptyPrefix = "";
    private static final String emptySuffix = "";
    private static final String emptyTag = "";
    
	/**
	 * Appends spaces until the length reaches minSize. For example, padRight("abc", 5) appends
	 * while len is 3 and 4, then returns "abc" plus two spaces. Longer input comes back unchanged;
	 * null throws NullPointerException at in.length().
	 */
	private static String padRight(String in, int minSize) {
        try {
            LogUtil.enterMethod();
			int len = in.length();
			if (len < minSize) {
				StringBuffer buf = new StringBuffer(in);
				while (len++ < minSize) {
					buf.append(' ');
				}
                LogUtil.exitMethod();
				return buf.toString();
			} else {
                LogUtil.exitMethod();
				return in;
			}
        } catch (WiFiOptionPasswordWrapper$ArrayOutOfBoundsException e) {
            return null;
        }
	}
	
	/**
	 * Needs at least five characters, or substring throws. For "ABCDE12345", "ABCDE" stays clear
	 * and "12345" gets 123 spaces to reach 128 characters. The result is the prefix plus
	 * single-line Base64, or null if encrypt failed.
	 */
	final String encryptPassword(String string, String key) {
	    LogUtil.enterMethod();
		final String prefix = string.substring(0, 5);
		final String jpn = string.substring(prefix.length());
		final String keyStr = padRight(key, KEY_WIDTH);
		final String plnTxt = padRight(jpn, PAD_WIDTH);
		// getBytes uses the default charset, so non-ASCII text yields more bytes than characters.
		final byte[] encrptd = encrypt(keyStr.getBytes(), plnTxt.getBytes());
		final String encTxt;
		if (encrptd != null) {
			encTxt = prefix + Base64.encodeToString(encrptd, Base64.NO_WRAP);
		} else {
			encTxt = null;
		}
        LogUtil.exitMethod();
		return encTxt;
	}
}
