package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.TimerTask;

import strings.StringDecoder;
import texts.TextDecoder;

class ApplicationAuthenticationService$7
  extends TimerTask
{
  final ApplicationAuthenticationService owner;

  ApplicationAuthenticationService$7(ApplicationAuthenticationService service)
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
      message = TextDecoder.decode(5, "");
    }
    String text = "";
    int flag = Integer.parseInt("0");
    String altText = "";
    int step;
    String numberText;
    if (flag != 0) {
      step = 11;
      numberText = "";
    } else {
      message = StringDecoder.decode(message, 23);
      step = 13;
      numberText = "";
    }
    int offset = 0;
    ApplicationAuthenticationService service = null;
    ApplicationAuthenticationService target;
    if (step != 0) {
      LogUtil.logInfo(message);
      target = owner;
      numberText = "";
      step = 0;
    } else {
      step += 10;
      target = null;
    }
    ApplicationAuthenticationService$7 task;
    if (Integer.parseInt(numberText) != 0) {
      step += 6;
      altText = numberText;
      task = null;
    } else {
      ApplicationAuthenticationService.cancelNotification(target, ApplicationAuthenticationService.NotificationInfo.RETRY_TIMEOUT);
      step += 14;
      task = this;
    }
    if (step != 0) {
      ApplicationAuthenticationService.cancelWaitTimer(task.owner);
      task = this;
    } else {
      offset = step + 9;
      text = altText;
    }
    if (Integer.parseInt(text) != 0) {
      offset += 8;
    } else {
      ApplicationAuthenticationService.cancelRetryTimer(task.owner);
      offset += 10;
      task = this;
    }
    int divisor;
    int errorCode;
    if (offset != 0) {
      service = task.owner;
      divisor = StringDecoder.seed();
      errorCode = 3010;
    } else {
      errorCode = 256;
      divisor = 1;
    }
    ApplicationAuthenticationService.finishWithError(service, errorCode,
        StringDecoder.decode(divisor * 4 % divisor != 0 ? StringDecoder.decode("", 77)
        : "", 6));
    LogUtil.exitMethod();
  }
}
