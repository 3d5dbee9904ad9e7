/*
 * Checks that a date string is no later than SmartFormField.maxDate. Empty text passes at once
 * when a maximum is set. If AppConfig.settings is empty, MetricSystemLoader runs on a one-thread
 * executor and the validator waits for it. The text is then parsed with the configured DateFormat,
 * or "MMMM d, yyyy" when none is set. Its millisecond time is then compared with the maximum's.
 */
package app.form.model;

import app.util.DateUtils;
import app.config.AppConfig;

import app.loader.MetricSystemLoader;

import picker.FieldValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

/**
 * Passes a date that is not after SmartFormField.maxDate. It reads the shared static set by getRules,
 * so results depend on which field last set it.
 */
public final class MaxDateValidator
  extends FieldValidator
{
  public MaxDateValidator(String message)
  {
    super(message);
  }
  
  @Override
  public boolean isValid(String text)
  {
    // Empty input is accepted only while a maximum exists; with no maximum, null text fails the
    // next check.
    if ((text == null || text.length() == 0) && SmartFormField.maxDate != null) {
      return true;
    }
    Objects.requireNonNull(text);
    if (AppConfig.settings.isEmpty())
    {
      MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
      Object result = new ArrayList<>();
      ExecutorService executorService = Executors.newSingleThreadExecutor();
      Future future = executorService.submit(loader);
      executorService.shutdown();
      try
      {
        // Blocks this thread until the loader task completes or fails; either exception is only
        // logged.
        result = future.get();
      }
      catch (InterruptedException interruptedException)
      {
        ErrorLogger.log(interruptedException);
      }
      catch (ExecutionException executionException)
      {
        ErrorLogger.log(executionException);
      }
      ArrayList settingsList = (ArrayList)result;
    }
    String dateFormat = AppConfig.settings.get("DateFormat");
    Date date = DateUtils.INSTANCE.parseDateWithFormat(text, dateFormat == null ? "MMMM d, yyyy" : dateFormat, false);
    Date localDate = SmartFormField.maxDate;
    if (localDate != null)
    {
      long maxTime = localDate.getTime();
      long time = date.getTime();
      int comparison;
      if (time < maxTime) {
        comparison = -1;
      } else if (maxTime == time) {
        comparison = 0;
      } else {
        comparison = 1;
      }
      // Equal times give 0, so a date exactly at the maximum still passes; only a later one fails.
      if (comparison == 1) {
        return false;
      }
    }
    return true;
  }
}
