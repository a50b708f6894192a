package com.ixvano.android.applicationmanager.util;

import keydecode.KeyDecoder;
import textdecode.TextDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import java.util.List;

/******************************************************************************
 *
 *   File Name: CommonUtil.java
 *
 *   Description: Common Utility Functions
 *
 ******************************************************************************/
public abstract class CommonUtil {
   // -------------------------- Class Fields ------------------------------------
   // Cached state value
   private static int cachedState = -1;

   // ----------------------------- Class Methods ---------------------------------

   /*
    ** isDeviceFlagged - Compares the device model against a decoded value and, on a match,
    **                   checks a set of processes and the top package.
    **
    ** @param context - Context to use.
    ** @return boolean true if one of the checks matches, false otherwise
    */
   public static boolean isDeviceFlagged(Context context) {
      LogUtil.enterMethod();

      int parsed = Integer.parseInt("0");
      StringBuilder builder = null;
      int traceSeed = 1;
      int step;
      String numberText;
      String model;
      boolean returnValue;
      if (parsed != 0) {
         step = 11;
         numberText = "";
         model = null;
         returnValue = true;
      } else {
         model = Build.MODEL;
         numberText = "";
         step = 12;
         returnValue = false;
      }
      if (step != 0) {
         builder = new StringBuilder();
         numberText = "";
      }
      int parsedNumber = Integer.parseInt(numberText);
      int traceFactor = 4;
      int modelSeed;
      int modelDivisor;
      int modelFactor;
      if (parsedNumber != 0) {
         modelSeed = 1;
         modelDivisor = 1;
         modelFactor = 1;
      } else {
         modelSeed = TextDecoder.seed();
         modelDivisor = modelSeed;
         modelFactor = 4;
      }
      String modelPrefix;
      if (modelSeed * modelFactor % modelDivisor != 0) {
         modelPrefix = KeyDecoder.decode(47, "");
      } else {
         modelPrefix = "";
      }
      LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(modelPrefix, 45) : modelPrefix).append(model).toString());

      // Check the device model
      int checkSeed = TextDecoder.seed();
      if (model.equals(TextDecoder.decode(checkSeed * 2 % checkSeed != 0 ? TextDecoder.decode("", 110) : "", 5))) {
         int logSeed = TextDecoder.seed();
         LogUtil.logFatal(TextDecoder.decode(logSeed * 5 % logSeed != 0 ? TextDecoder.decode("", 25) : "", 3));
         int firstSeed = TextDecoder.seed();
         if (CommonUtil.containsCurrentProcess(context,
                 TextDecoder.decode(firstSeed * 3 % firstSeed == 0 ? "" : KeyDecoder.decode(14, ""), 2021))) {
            returnValue = true;
         } else {
            int secondSeed = TextDecoder.seed();
            if (CommonUtil.containsCurrentProcess(context,
                    TextDecoder.decode(secondSeed * 4 % secondSeed == 0 ? "" : KeyDecoder.decode(17, ""), 705))) {
               returnValue = true;
            } else {
               int thirdSeed = TextDecoder.seed();
               if (CommonUtil.containsCurrentProcess(context,
                       TextDecoder.decode(thirdSeed * 3 % thirdSeed == 0 ? "" : TextDecoder.decode("", 5), 31))) {
                  returnValue = true;
               } else {
                  int taskSeed = TextDecoder.seed();
                  if (CommonUtil.isTopPackage(context,
                          TextDecoder.decode(taskSeed * 5 % taskSeed == 0 ? "" : TextDecoder.decode("", 22), 15))) {
                     returnValue = true;
                  }
               }
            }
         }
      }

      StringBuilder resultBuilder = new StringBuilder();
      int traceDivisor;
      if (Integer.parseInt("0") != 0) {
         traceDivisor = 1;
         traceFactor = 1;
      } else {
         traceSeed = TextDecoder.seed();
         traceDivisor = traceSeed;
      }
      String tracePrefix;
      if (traceSeed * traceFactor % traceDivisor == 0) {
         tracePrefix = "";
      } else {
         tracePrefix = KeyDecoder.decode(69, "");
      }
      LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(tracePrefix, 157) : tracePrefix).append(returnValue).toString());
      return returnValue;

   }   // End: isDeviceFlagged

   public static int dpToPx(Context context, float dp) {
      Resources resources = context.getResources();
      float multiplier = Integer.parseInt("0") != 0 ? 1.0F : resources.getDisplayMetrics().density;
      return (int) (dp * multiplier + 0.5f);
   }

   public static boolean isPackageInList(Context context){
      final String process = CommonUtil.getCurrentProcessName(context);

      String[] packageList = CommonConfiguration.getPackageList();
      boolean returnValue = false;
      int seed = 1;

      if (process != null) {
         for (int i = 0; i < packageList.length; i++) {
            if (packageList[i].equals(process)) {
               returnValue = true;
               break;
            }
         }
      }

      StringBuilder builder = new StringBuilder();
      int step;
      int key;
      if (Integer.parseInt("0") != 0) {
         step = 6;
         key = 1;
      } else {
         key = 196;
         step = 15;
      }
      int factor;
      int divisor;
      if (step != 0) {
         seed = KeyDecoder.seed();
         factor = 3;
         divisor = seed;
      } else {
         factor = 1;
         divisor = 1;
      }
      String prefix = KeyDecoder.decode(key, seed * factor % divisor != 0 ? KeyDecoder.decode(67, "") : "");
      if (Integer.parseInt("0") == 0) {
         builder.append(prefix);
         builder.append(returnValue);
      }
      LogUtil.logTrace(builder.toString());
      return returnValue;
   }

   public static long computeNextRefreshTime(int type, long refreshTime) {
      LogUtil.enterMethod();
      StringBuilder builder = new StringBuilder();
      int parsed = Integer.parseInt("0");
      int traceFactor = 4;
      int traceSeed = 1;
      int seed;
      int divisor;
      int factor;
      if (parsed != 0) {
         seed = 1;
         divisor = 1;
         factor = 1;
      } else {
         seed = TextDecoder.seed();
         divisor = seed;
         factor = 4;
      }
      String prefix = seed * factor % divisor != 0 ? KeyDecoder.decode(118, "") : "";
      int step;
      if (Integer.parseInt("0") != 0) {
         step = 12;
      } else {
         builder.append(TextDecoder.decode(prefix, 4));
         step = 13;
      }
      LogUtil.logFatal(step != 0 ? builder.append(type).toString() : null);

      long mCurrentTime;

      if (type != 2 && type != 3) {
         int logSeed = TextDecoder.seed();
         LogUtil.logDebugTimed(TextDecoder.decode(logSeed * 3 % logSeed == 0 ? "" : TextDecoder.decode("", 64), 147), refreshTime);
         mCurrentTime = System.currentTimeMillis();
      } else {
         int logSeed = TextDecoder.seed();
         String message;
         if (logSeed * 3 % logSeed != 0) {
            message = TextDecoder.decode("", 14);
         } else {
            message = "";
         }
         long loggedTime;
         if (Integer.parseInt("0") != 0) {
            loggedTime = 0L;
         } else {
            message = TextDecoder.decode(message, 12);
            loggedTime = refreshTime;
         }
         LogUtil.logInfoTimed(message, loggedTime);
         mCurrentTime = SystemClock.elapsedRealtime();
      }


      // If calculated time is within 15 minutes of current time, set it out 15 minutes
      if (refreshTime > 0L && refreshTime - mCurrentTime < 900000L) {
         int logSeed = TextDecoder.seed();
         String message = logSeed * 3 % logSeed != 0 ? TextDecoder.decode("", 99) : "";
         if (Integer.parseInt("0") == 0) {
            LogUtil.logFatal(TextDecoder.decode(message, 104));
         }
         refreshTime = mCurrentTime + 900000L;
      }

      StringBuilder resultBuilder = new StringBuilder();
      int traceDivisor;
      if (Integer.parseInt("0") != 0) {
         traceDivisor = 1;
         traceFactor = 1;
      } else {
         traceSeed = TextDecoder.seed();
         traceDivisor = traceSeed;
      }
      String tracePrefix = traceSeed * traceFactor % traceDivisor != 0 ? KeyDecoder.decode(81, "") : "";
      if (Integer.parseInt("0") == 0) {
         resultBuilder.append(TextDecoder.decode(tracePrefix, 139));
      }
      LogUtil.logTrace(resultBuilder.append(refreshTime).toString());

      return refreshTime;
   }

   public static final boolean isPortrait(final Context context) {
      int serviceSeed = KeyDecoder.seed();
      WindowManager windowManager =
              (WindowManager) context.getSystemService(KeyDecoder.decode(98,
                      serviceSeed * 3 % serviceSeed == 0 ? "" : KeyDecoder.decode(10, "")));
      Display display;
      Point displayDimensions;
      int orientation;
      boolean isPortrait = false;

      if (windowManager != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = context.getDisplay();
         } else {
            display = windowManager.getDefaultDisplay();
         }
         displayDimensions = Utils.getWindowSize(windowManager);

         int parsed = Integer.parseInt("0");
         int flow = 7;
         StringBuilder rotationBuilder = null;
         String rotationText = "";
         int sizeStep;
         String sizeText;
         if (parsed != 0) {
            sizeStep = 11;
            sizeText = "";
            displayDimensions = null;
            orientation = 1;
         } else {
            orientation = display.getRotation();
            sizeText = "";
            sizeStep = 7;
         }
         StringBuilder sizeBuilder;
         if (sizeStep != 0) {
            sizeBuilder = new StringBuilder();
            sizeText = "";
            sizeStep = 0;
         } else {
            sizeStep += 14;
            sizeBuilder = null;
            orientation = 1;
         }
         int widthStep;
         int widthKey;
         if (Integer.parseInt(sizeText) != 0) {
            widthStep = sizeStep + 5;
            widthKey = 1;
         } else {
            widthStep = sizeStep + 7;
            widthKey = 3;
         }
         int widthSeed;
         int widthDivisor;
         int widthFactor;
         if (widthStep != 0) {
            widthSeed = KeyDecoder.seed();
            widthDivisor = widthSeed;
            widthFactor = 5;
         } else {
            widthSeed = 1;
            widthDivisor = 1;
            widthFactor = 1;
         }
         String widthPrefix = KeyDecoder.decode(widthKey, widthSeed * widthFactor % widthDivisor == 0 ? "" : TextDecoder.decode("", 40));
         int heightStep;
         String widthNumberText;
         int width;
         if (Integer.parseInt("0") != 0) {
            heightStep = 6;
            widthNumberText = "";
            width = 1;
         } else {
            sizeBuilder.append(widthPrefix);
            width = displayDimensions.x;
            widthNumberText = "";
            heightStep = 15;
         }
         int dividend;
         int divisorValue;
         if (heightStep != 0) {
            sizeBuilder.append(width);
            dividend = 194;
            divisorValue = 61;
            widthNumberText = "";
         } else {
            dividend = 256;
            divisorValue = 0;
         }
         int heightKey;
         int heightSeed;
         if (Integer.parseInt(widthNumberText) != 0) {
            heightKey = 1;
            heightSeed = 1;
         } else {
            heightKey = dividend / divisorValue;
            heightSeed = KeyDecoder.seed();
         }
         String heightPrefix = KeyDecoder.decode(heightKey,
                 heightSeed * 5 % heightSeed != 0 ? KeyDecoder.decode(89, "") : "");
         String heightText;
         int height;
         if (Integer.parseInt("0") != 0) {
            heightText = "";
            height = 1;
         } else {
            sizeBuilder.append(heightPrefix);
            height = displayDimensions.y;
            flow = 4;
            heightText = "";
         }
         if (flow != 0) {
            LogUtil.logInfo(sizeBuilder.append(height).toString());
            flow = 0;
            heightText = "";
         } else {
            flow += 9;
         }
         if (Integer.parseInt(heightText) != 0) {
            flow += 9;
            rotationText = heightText;
         } else {
            rotationBuilder = new StringBuilder();
            flow += 15;
         }
         int rotationKey;
         if (flow != 0) {
            rotationKey = 23;
            rotationText = "";
         } else {
            rotationKey = 1;
         }
         int rotationSeed;
         int rotationDivisor;
         int rotationFactor;
         if (Integer.parseInt(rotationText) != 0) {
            rotationSeed = 1;
            rotationDivisor = 1;
            rotationFactor = 1;
         } else {
            rotationSeed = KeyDecoder.seed();
            rotationDivisor = rotationSeed;
            rotationFactor = 2;
         }
         String rotationPrefix = KeyDecoder.decode(rotationKey, rotationSeed * rotationFactor % rotationDivisor == 0 ? "" : TextDecoder.decode("", 16));
         if (Integer.parseInt("0") == 0) {
            rotationBuilder.append(rotationPrefix);
            rotationBuilder.append(orientation);
         }
         LogUtil.logInfo(rotationBuilder.toString());

         if (displayDimensions.x == displayDimensions.y) {
            isPortrait = false;
         } else if (displayDimensions.x < displayDimensions.y) {
            // Width smaller than height: rotation 0 or 180
            if (0 == orientation || 2 == orientation) {
               isPortrait = true;
            }
         } else {
            // Width greater than height: rotation 90 or 270
            if (1 == orientation || 3 == orientation) {
               isPortrait = true;
            }
         }
      }

      return isPortrait;
   }

   /**
    * This method returns the current version code in a means that works on
    * all versions of Android supported by the app.  {@link PackageInfo#versionCode} has been
    * deprecated in API 28 in favor of {@link PackageInfo#getLongVersionCode()}.  However,
    * since  {@link PackageInfo#getLongVersionCode()} wasn't introduced until API 28, if the
    * app is run on a device < API 28, we can't call the method, or the app will crash.
    *
    * @param info of the package which we are going to access
    * @return  version code of the package
    */
   public static int getVersionCode(PackageInfo info) {
      LogUtil.enterMethod();
      int sdk = Build.VERSION.SDK_INT;
      StringBuilder builder = null;
      int step = 6;
      int seed = 1;

      if (sdk <= Build.VERSION_CODES.O_MR1) {
         int versionCode = info.versionCode;
         if (Integer.parseInt("0") != 0) {
            versionCode = 1;
         } else {
            builder = new StringBuilder();
            step = 13;
         }
         int factor;
         int divisor;
         if (step != 0) {
            seed = TextDecoder.seed();
            factor = 2;
            divisor = seed;
         } else {
            factor = 1;
            divisor = 1;
         }
         String prefix;
         if (seed * factor % divisor != 0) {
            prefix = KeyDecoder.decode(123, "");
         } else {
            prefix = "";
         }

         LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(prefix, 43) : prefix)
                 .append(versionCode).toString());
         return versionCode;
      }
      long longVersionCode = info.getLongVersionCode();
      int nextStep;
      String numberText;
      int versionCode;
      if (Integer.parseInt("0") != 0) {
         nextStep = 8;
         numberText = "";
         versionCode = 1;
      } else {
         numberText = "";
         versionCode = (int) longVersionCode;
         nextStep = 4;
      }
      if (nextStep != 0) {
         builder = new StringBuilder();
         numberText = "";
      } else {
         versionCode = 1;
      }
      int factor;
      int divisor;
      if (Integer.parseInt(numberText) != 0) {
         factor = 1;
         divisor = 1;
      } else {
         seed = TextDecoder.seed();
         factor = 3;
         divisor = seed;
      }
      String prefix;
      if (seed * factor % divisor == 0) {
         prefix = "";
      } else {
         prefix = TextDecoder.decode("", 81);
      }

      LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(prefix, 6) : prefix).append(versionCode).toString());

      return versionCode;
   }

   public static boolean isWifiEnabled2(Context context){
      int seed = 1;
      if(context == null){
         int key;
         if (Integer.parseInt("0") != 0) {
            key = 1;
         } else {
            seed = KeyDecoder.seed();
            key = 189;
         }
         LogUtil.logMessage(KeyDecoder.decode(key, seed * 5 % seed != 0 ? KeyDecoder.decode(107, "") : ""));
         return false;
      }

      int serviceSeed = KeyDecoder.seed();
      WifiManager wifiManager = (WifiManager) context.getSystemService(KeyDecoder.decode(51,
              serviceSeed * 5 % serviceSeed == 0 ? "" : KeyDecoder.decode(89, "")));

      if( wifiManager.isWifiEnabled()){
         int logSeed;
         int divisor;
         int key;
         if (Integer.parseInt("0") != 0) {
            logSeed = 1;
            divisor = 1;
            key = 1;
         } else {
            logSeed = KeyDecoder.seed();
            key = 225;
            divisor = logSeed;
         }
         LogUtil.logInfo(KeyDecoder.decode(key, logSeed * 3 % divisor != 0 ? KeyDecoder.decode(95, "") : ""));
         //wifi is enabled
         return true;
      }
      return false;
   }

   public static String formatDate(long timeMillis) {
      int seed = TextDecoder.seed();
      String pattern;
      if (seed * 2 % seed != 0) {
         pattern = KeyDecoder.decode(98, "");
      } else {
         pattern = "";
      }
      return DateFormat.format(Integer.parseInt("0") == 0 ? TextDecoder.decode(pattern, 17) : pattern, timeMillis).toString();
   }

   public static String formatDateTime(long timeMillis) {
      int seed = TextDecoder.seed();
      String pattern;
      if (seed * 2 % seed == 0) {
         pattern = "";
      } else {
         pattern = KeyDecoder.decode(56, "");
      }
      return DateFormat.format(Integer.parseInt("0") == 0 ? TextDecoder.decode(pattern, 117) : pattern, timeMillis).toString();
   }

   public static boolean isAppInForeground(Context context) {
      LogUtil.enterMethod();
      boolean inForeground = false;
      int serviceSeed = KeyDecoder.seed();
      ActivityManager am = (ActivityManager)context.getSystemService(KeyDecoder.decode(671,
              serviceSeed * 2 % serviceSeed != 0 ? TextDecoder.decode("", 120) : ""));

      List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
      int factor = 2;
      int seed = 1;
      if(processes == null) {
         int divisor;
         if (Integer.parseInt("0") != 0) {
            divisor = 1;
            factor = 1;
         } else {
            seed = KeyDecoder.seed();
            divisor = seed;
         }
         LogUtil.logInfo(KeyDecoder.decode(factor, seed * 5 % divisor == 0 ? "" : TextDecoder.decode("", 113)));
         LogUtil.exitMethod();
         return false;
      }
      for(ActivityManager.RunningAppProcessInfo appProcess : processes) {
         int nameFactor = 3;
         if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            continue;
         }
         String processName = appProcess.processName;
         int nameStep;
         int nameKey;
         if (Integer.parseInt("0") != 0) {
            nameStep = 8;
            nameKey = 1;
         } else {
            nameKey = 6;
            nameStep = 15;
         }
         int nameSeed;
         if (nameStep != 0) {
            nameSeed = KeyDecoder.seed();
         } else {
            nameFactor = 1;
            nameSeed = 1;
         }
         if (processName.equals(KeyDecoder.decode(nameKey,
                 nameSeed * nameFactor % nameSeed != 0 ? KeyDecoder.decode(105, "") : ""))) {
            inForeground = true;
            StringBuilder builder = new StringBuilder();
            int messageKey;
            int messageStep;
            if (Integer.parseInt("0") != 0) {
               messageKey = 1;
               messageStep = 4;
            } else {
               messageKey = 1425;
               messageStep = 2;
            }
            int messageSeed;
            if (messageStep != 0) {
               messageSeed = KeyDecoder.seed();
            } else {
               factor = 1;
               messageSeed = 1;
            }
            String message = KeyDecoder.decode(messageKey, messageSeed * factor % messageSeed == 0 ? "" : KeyDecoder.decode(4, ""));
            if (Integer.parseInt("0") == 0) {
               builder.append(message);
               message = appProcess.processName;
            }
            LogUtil.logInfo(builder.append(message).toString());
            return inForeground;
         }
      }
      int divisor;
      int key;
      if (Integer.parseInt("0") != 0) {
         divisor = 1;
         key = 1;
      } else {
         seed = KeyDecoder.seed();
         key = 325;
         divisor = seed;
      }
      LogUtil.logTrace(KeyDecoder.decode(key, seed * 3 % divisor != 0 ? KeyDecoder.decode(71, "") : ""));
      return inForeground;
   }
}   // End: CommonUtil
