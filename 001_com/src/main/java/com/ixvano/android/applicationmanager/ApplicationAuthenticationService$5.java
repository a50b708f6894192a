package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.TimerTask;

import strings.StringDecoder;
import texts.TextDecoder;

class ApplicationAuthenticationService$5
  extends TimerTask
{
  final ApplicationAuthenticationService owner;

  ApplicationAuthenticationService$5(ApplicationAuthenticationService service)
  {
    owner = service;
  }

  @Override
  public void run()
  {
    LogUtil.enterMethod();
    int seed = StringDecoder.seed();
    String message;
    if (seed * 4 % seed == 0) {
      message = "";
    } else {
      message = TextDecoder.decode(55, "");
    }
    String text = "";
    int flag = Integer.parseInt("0");
    String altText = "";
    int step;
    String numberText;
    if (flag != 0) {
      step = 7;
      numberText = "";
    } else {
      message = StringDecoder.decode(message, -49);
      step = 15;
      numberText = "";
    }
    ApplicationAuthenticationService service = null;
    ApplicationAuthenticationService target;
    if (step != 0) {
      LogUtil.logInfo(message);
      target = owner;
      step = 0;
      numberText = "";
    } else {
      step += 12;
      target = null;
    }
    ApplicationAuthenticationService$5 task;
    if (Integer.parseInt(numberText) != 0) {
      step += 4;
      altText = numberText;
      task = null;
    } else {
      ApplicationAuthenticationService.cancelNotification(target, ApplicationAuthenticationService.NotificationInfo.AUTH_TIMEOUT);
      step += 9;
      task = this;
    }
    if (step != 0) {
      ApplicationAuthenticationService.cancelTimeoutTimer(task.owner);
      task = this;
    } else {
      text = altText;
    }
    int errorCode;
    int divisor;
    if (Integer.parseInt(text) != 0) {
      errorCode = 256;
      divisor = 1;
    } else {
      service = task.owner;
      divisor = StringDecoder.seed();
      errorCode = 3010;
    }
    ApplicationAuthenticationService.finishWithError(service, errorCode,
        StringDecoder.decode(divisor * 4 % divisor == 0 ? ""
        : TextDecoder.decode(6, ""), 63));
    LogUtil.exitMethod();
  }
}
