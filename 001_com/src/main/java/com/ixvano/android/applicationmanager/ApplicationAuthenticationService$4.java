package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import jp.co.ixvano.authmodule.AuthCallback;
import jp.co.ixvano.authmodule.AuthData;
import jp.co.ixvano.authmodule.AuthOption;

import strings.StringDecoder;
import texts.TextDecoder;

class ApplicationAuthenticationService$4
  implements AuthCallback
{
  final ApplicationAuthenticationService owner;

  ApplicationAuthenticationService$4(ApplicationAuthenticationService service)
  {
    owner = service;
  }

  @Override
  public void onError(int errorCode, String errorMessage)
  {
    LogUtil.enterMethod();
    String text = "";
    int flag = Integer.parseInt("0");
    int step = 8;
    String altText = "";
    int count;
    String numberText;
    if (flag != 0) {
      numberText = "";
      count = 8;
    } else {
      ApplicationAuthenticationService.cancelAuthTimer(owner);
      numberText = "";
      count = 7;
    }
    int offset;
    if (count != 0) {
      ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
      numberText = "";
      offset = 0;
    } else {
      offset = count + 8;
    }
    int flag1 = Integer.parseInt(numberText);
    int intentStep = 14;
    int seed = 1;
    Intent intent = null;
    int offsetB;
    int code;
    ApplicationAuthenticationService service;
    if (flag1 != 0) {
      offsetB = offset + 14;
      code = 1;
      service = null;
    } else {
      service = owner;
      offsetB = offset + 7;
      code = errorCode;
      numberText = "";
    }
    if (offsetB != 0) {
      ApplicationAuthenticationService.setErrorCode(service, code);
      service = owner;
      numberText = "";
      offsetB = 0;
    } else {
      offsetB += 9;
    }
    StringBuilder builder;
    if (Integer.parseInt(numberText) != 0) {
      offsetB += 5;
      builder = null;
    } else {
      ApplicationAuthenticationService.setErrorMessage(service, errorMessage);
      builder = new StringBuilder();
      offsetB += 11;
    }
    int seedA;
    int divisor;
    int factor;
    if (offsetB != 0) {
      seedA = StringDecoder.seed();
      divisor = seedA;
      factor = 4;
    } else {
      seedA = 1;
      divisor = 1;
      factor = 1;
    }
    String prefix;
    if (seedA * factor % divisor == 0) {
      prefix = "";
    } else {
      prefix = StringDecoder.decode("", 23);
    }
    String logText;
    if (Integer.parseInt("0") != 0) {
      step = 4;
      logText = "";
    } else {
      prefix = StringDecoder.decode(prefix, -34);
      logText = "";
    }
    ApplicationAuthenticationService statusOwner;
    if (step != 0) {
      builder.append(prefix);
      statusOwner = owner;
      logText = "";
    } else {
      statusOwner = null;
    }
    LogUtil.logInfo(Integer.parseInt(logText) != 0 ? null
        : builder.append(ApplicationAuthenticationService.getAuthStatus(statusOwner)).toString());
    int ordinal = ApplicationAuthenticationService.getAuthStatus(owner).ordinal();
    if (ordinal != 5 && ordinal != 6 && ordinal != 7) {
      switch (ordinal) {
      case 17:
      case 18:
      case 19:
        break;
      default:
        ApplicationAuthenticationService.finishAuth(owner);
        ApplicationAuthenticationService.getCallback(owner).onError(errorCode, errorMessage);
        LogUtil.exitMethod();
        return;
      }
    }
    Context context = owner;
    Context appContext;
    if (Integer.parseInt("0") != 0) {
      appContext = null;
    } else {
      appContext = context.getApplicationContext();
      seed = StringDecoder.seed();
    }
    String name;
    if (seed * 2 % seed == 0) {
      name = "";
    } else {
      name = TextDecoder.decode(71, "");
    }
    if (CommonUtil.isNetworkAvailableForMobile(appContext, Integer.parseInt("0") == 0 ? StringDecoder.decode(name, 5) : name)) {
      ApplicationAuthenticationService intentOwner = owner;
      Intent authIntent;
      if (Integer.parseInt("0") != 0) {
        intentStep = 12;
        altText = "";
        authIntent = null;
      } else {
        authIntent = ApplicationAuthenticationService.createAuthIntent(intentOwner, 0, 3);
      }
      ApplicationAuthenticationService sender;
      if (intentStep != 0) {
        sender = owner;
        intent = authIntent;
      } else {
        text = altText;
        sender = null;
      }
      if (Integer.parseInt(text) == 0) {
        ApplicationAuthenticationService.sendAuthIntent(sender, intent);
      }
      int currentOrdinal = ApplicationAuthenticationService.getAuthStatus(owner).ordinal();
      if (currentOrdinal != 5 && currentOrdinal != 6 && currentOrdinal != 7) {
        switch (currentOrdinal) {
        case 17:
        case 18:
        case 19:
          ApplicationAuthenticationService.setAuthStatus(owner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_USER_REAUTH);
          break;
        default:
          break;
        }
      } else {
        ApplicationAuthenticationService.setAuthStatus(owner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_USER_AUTH);
      }
      ApplicationAuthenticationService.showNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTH_REQUIRED, intent);
    } else {
      ApplicationAuthenticationService.finishWithError(owner, errorCode, errorMessage);
    }
    LogUtil.exitMethod();
  }

  @Override
  public boolean accepts(AuthOption option)
  {
    LogUtil.enterMethod();
    StringBuilder builder = new StringBuilder();
    int flag = Integer.parseInt("0");
    int defaultStep = 5;
    int seed = 1;
    int step;
    int key;
    if (flag != 0) {
      step = 5;
      key = 1;
    } else {
      key = 1505;
      step = 7;
    }
    int seedA;
    int factor;
    int divisor;
    if (step != 0) {
      seedA = TextDecoder.seed();
      factor = 5;
      divisor = seedA;
    } else {
      seedA = 1;
      divisor = 1;
      factor = 1;
    }
    String prefix = TextDecoder.decode(key, seedA * factor % divisor == 0 ? "" : TextDecoder.decode(122, ""));
    int flag1 = Integer.parseInt("0");
    String emptyMessage = null;
    int defaultFactor = 4;
    int logStep;
    ApplicationAuthenticationService service;
    if (flag1 != 0) {
      logStep = 13;
      service = null;
    } else {
      builder.append(prefix);
      service = owner;
      logStep = 4;
    }
    LogUtil.logInfo(logStep != 0 ? builder.append(ApplicationAuthenticationService.getAuthStatus(service)).toString() : emptyMessage);
    switch (option) {
    case OPT_APP_ALTERATION_CHECK:
      {
        int optionDivisor;
        int optionKey;
        if (Integer.parseInt("0") != 0) {
          optionDivisor = 1;
          optionKey = 1;
        } else {
          seed = TextDecoder.seed();
          optionKey = 55;
          optionDivisor = seed;
        }
        LogUtil.logInfo(TextDecoder.decode(optionKey,
            seed * 4 % optionDivisor == 0
            ? ""
            : TextDecoder.decode(12, "")));
        break;
      }
    case OPT_GET_AUTH_INFO:
      {
        int optionDivisor;
        int optionKey;
        if (Integer.parseInt("0") != 0) {
          optionDivisor = 1;
          optionKey = 1;
        } else {
          seed = TextDecoder.seed();
          optionKey = -95;
          optionDivisor = seed;
        }
        LogUtil.logInfo(TextDecoder.decode(optionKey,
            seed * 5 % optionDivisor == 0 ? "" : StringDecoder.decode("", 46)));
        break;
      }
    case OPT_GET_AUTH_INFO_WITH_UPDATE:
      {
        int optionDivisor;
        int optionKey;
        if (Integer.parseInt("0") != 0) {
          optionDivisor = 1;
          optionKey = 1;
        } else {
          seed = TextDecoder.seed();
          optionKey = 1519;
          optionDivisor = seed;
        }
        LogUtil.logInfo(TextDecoder.decode(optionKey,
            seed * 2 % optionDivisor == 0 ? ""
            : TextDecoder.decode(53, "")));
        break;
      }
    case OPT_FINISHED_GET_AUTH_INFO:
      {
        int optionKey;
        if (Integer.parseInt("0") != 0) {
          optionKey = 1;
        } else {
          seed = TextDecoder.seed();
          optionKey = 15;
        }
        LogUtil.logInfo(TextDecoder.decode(optionKey,
            seed * 5 % seed == 0 ? ""
            : StringDecoder.decode("", 30)));
        if (ApplicationAuthenticationService.getAuthStatus(owner)
            == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING
            && ApplicationAuthenticationService.getTriggerType(owner)
            == ApplicationAuthenticationService.AuthServiceTriggerType.APP_REQUEST
            || ApplicationAuthenticationService.getTriggerType(owner)
            == ApplicationAuthenticationService.AuthServiceTriggerType.SERVICE_REQUEST
            || ApplicationAuthenticationService.getTriggerType(owner)
            == ApplicationAuthenticationService.AuthServiceTriggerType.USER_REQUEST) {
          ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
          ApplicationAuthenticationService.cancelAuthTimer(owner);
          break;
        }
        if (ApplicationAuthenticationService.getAuthStatus(owner)
            == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING_WITH_RETRY) {
          ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
          ApplicationAuthenticationService.cancelAuthTimer(owner);
        }
        break;
      }
    default:
      {
        StringBuilder optionBuilder = new StringBuilder();
        int optionKey;
        if (Integer.parseInt("0") != 0) {
          optionKey = 1;
        } else {
          optionKey = 6;
          defaultStep = 11;
        }
        int optionDivisor;
        if (defaultStep != 0) {
          seed = TextDecoder.seed();
          optionDivisor = seed;
        } else {
          optionDivisor = 1;
          defaultFactor = 1;
        }
        String label = TextDecoder.decode(optionKey,
            seed * defaultFactor % optionDivisor != 0 ? StringDecoder.decode("", 111)
            : "");
        if (Integer.parseInt("0") == 0) {
          optionBuilder.append(label);
          optionBuilder.append(option);
        }
        LogUtil.logMessage(optionBuilder.append("").toString());
        break;
      }
    }
    LogUtil.exitMethod();
    return ApplicationAuthenticationService.getCallback(owner).accepts(option);
  }

  @Override
  public void onSuccess(AuthData authData)
  {
    LogUtil.enterMethod();
    int flag = Integer.parseInt("0");
    String text = "";
    int step;
    String numberText;
    if (flag != 0) {
      numberText = "";
      step = 8;
    } else {
      ApplicationAuthenticationService.cancelAuthTimer(owner);
      step = 2;
      numberText = "";
    }
    int retryStep = 5;
    int base = 0;
    int offset;
    if (step != 0) {
      ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
      numberText = "";
      offset = 0;
    } else {
      offset = step + 5;
    }
    int flag1 = Integer.parseInt(numberText);
    ApplicationAuthenticationService noService = null;
    ApplicationAuthenticationService dataOwner;
    if (flag1 != 0) {
      offset += 10;
      dataOwner = null;
    } else {
      dataOwner = owner;
      offset += 9;
      numberText = "";
    }
    StringBuilder builder;
    if (offset != 0) {
      ApplicationAuthenticationService.setAuthData(dataOwner, null);
      builder = new StringBuilder();
      numberText = "";
      offset = 0;
    } else {
      offset += 9;
      builder = null;
    }
    int offsetB;
    int multiplier;
    int key;
    if (Integer.parseInt(numberText) != 0) {
      offsetB = offset + 4;
      multiplier = 0;
      key = 1;
    } else {
      offsetB = offset + 4;
      multiplier = 55;
      key = 3;
    }
    int seed;
    if (offsetB != 0) {
      key *= multiplier;
      seed = TextDecoder.seed();
    } else {
      seed = 1;
    }
    String prefix = TextDecoder.decode(key,
        seed * 4 % seed != 0
        ? TextDecoder.decode(109,
        "")
        : "");
    int logStep;
    ApplicationAuthenticationService statusOwner;
    if (Integer.parseInt("0") != 0) {
      logStep = 13;
      statusOwner = null;
    } else {
      builder.append(prefix);
      statusOwner = owner;
      logStep = 5;
    }
    LogUtil.logInfo(logStep != 0 ? builder.append(ApplicationAuthenticationService.getAuthStatus(statusOwner)).toString() : null);
    if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING_WITH_RETRY
        && !ApplicationAuthenticationService.isWifiRetried(owner)) {
      // Turn Wi-Fi on and wait before authenticating again
      ApplicationAuthenticationService retryOwner = owner;
      String retryText;
      if (Integer.parseInt("0") != 0) {
        retryStep = 7;
        retryText = "";
      } else {
        ApplicationAuthenticationService.updateRetryState(retryOwner, 0, 4);
        retryText = "";
      }
      ApplicationAuthenticationService.NotificationInfo info;
      ApplicationAuthenticationService notifyOwner;
      int notifyStep;
      if (retryStep != 0) {
        notifyOwner = owner;
        info = ApplicationAuthenticationService.NotificationInfo.WIFI_CONNECTING;
        notifyStep = 0;
        retryText = "";
      } else {
        notifyStep = retryStep + 8;
        notifyOwner = null;
        info = null;
      }
      Intent intent;
      if (Integer.parseInt(retryText) != 0) {
        notifyStep += 10;
        intent = null;
      } else {
        intent = new Intent();
        notifyStep += 4;
        retryText = "";
      }
      int statusStep;
      if (notifyStep != 0) {
        ApplicationAuthenticationService.showNotification(notifyOwner, info, intent);
        notifyOwner = owner;
        retryText = "";
        statusStep = 0;
      } else {
        statusStep = notifyStep + 4;
      }
      ApplicationAuthenticationService$4 callback;
      if (Integer.parseInt(retryText) != 0) {
        statusStep += 10;
        text = retryText;
        callback = null;
      } else {
        ApplicationAuthenticationService.setAuthStatus(notifyOwner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_WIFI);
        statusStep += 14;
        callback = this;
      }
      Context context;
      int subtrahend;
      if (statusStep != 0) {
        context = callback.owner;
        base = 52;
        subtrahend = -37;
        text = "";
      } else {
        subtrahend = 0;
        context = null;
      }
      int seedB;
      int divisor;
      int serviceKey;
      if (Integer.parseInt(text) != 0) {
        seedB = 1;
        divisor = 1;
        serviceKey = 1;
      } else {
        serviceKey = base - subtrahend;
        seedB = TextDecoder.seed();
        divisor = seedB;
      }
      String serviceName = TextDecoder.decode(serviceKey,
          seedB * 2 % divisor == 0 ? "" : TextDecoder.decode(42, ""));
      (Integer.parseInt("0") != 0 ? null : (WifiManager) context.getSystemService(serviceName)).setWifiEnabled(true);
      ApplicationAuthenticationService.startWifiTimer(Integer.parseInt("0") == 0 ? owner : noService);
      ApplicationAuthenticationService.setAuthData(owner, authData);
    } else {
      ApplicationAuthenticationService.finishAuth(owner);
      ApplicationAuthenticationService.getCallback(owner).onSuccess(authData);
    }
    LogUtil.exitMethod();
  }
}
