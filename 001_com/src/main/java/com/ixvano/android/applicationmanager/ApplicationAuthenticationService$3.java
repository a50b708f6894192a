package com.ixvano.android.applicationmanager;

import android.content.Intent;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.TimerTask;

import strings.StringDecoder;
import texts.TextDecoder;

class ApplicationAuthenticationService$3
  extends TimerTask
{
  final ApplicationAuthenticationService owner;

  ApplicationAuthenticationService$3(ApplicationAuthenticationService service)
  {
    owner = service;
  }

  @Override
  public void run()
  {
    LogUtil.enterMethod();
    int seed = StringDecoder.seed();
    String message;
    if (seed * 3 % seed == 0) {
      message = "";
    } else {
      message = StringDecoder.decode("", 41);
    }
    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message);
    if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.WAITING_WIFI)
    {
      ApplicationAuthenticationService service = owner;
      int flag = Integer.parseInt("0");
      ApplicationAuthenticationService$3 task = null;
      Intent intent = flag != 0 ? null : ApplicationAuthenticationService.createAuthIntent(service, 0, 8);
      boolean started = ApplicationAuthenticationService.sendAuthIntent(owner, intent);
      int divisor = 1;
      if (started)
      {
        ApplicationAuthenticationService target = owner;
        if (Integer.parseInt("0") == 0) {
          ApplicationAuthenticationService.setAuthStatus(target, ApplicationAuthenticationService.AuthServiceStatus.RETRY_STARTED);
          task = this;
        }
        ApplicationAuthenticationService.updateRetryState(task.owner, 1, 4);
      }
      else
      {
        ApplicationAuthenticationService target = owner;
        int errorCode;
        if (Integer.parseInt("0") != 0) {
          errorCode = 256;
        } else {
          divisor = StringDecoder.seed();
          errorCode = 3014;
        }
        ApplicationAuthenticationService.finishWithError(target, errorCode,
            StringDecoder.decode(divisor * 4 % divisor == 0 ? ""
            : TextDecoder.decode(88, ""), 5));
      }
    }
    else if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.WIFI_WAIT_EXPIRED)
    {
      ApplicationAuthenticationService.handleWaitExpired(owner);
    }
    LogUtil.exitMethod();
  }
}
