/*
 * Handles the body of a GET_ALL_URL_TAG response as a Function1 from JSON text to ApiResult. It
 * builds a ConfigResponse, then for each of six lists that is present and non-empty it runs loader
 * tasks that store that list. For metric entries and banners, a delete task runs first. It ends
 * with a ConfigQueryTask and LoginUserCallable pair for label "3". Each task gets its own
 * single-thread executor and is awaited with get() before the next is submitted, so all steps run
 * strictly in order while the caller blocks. A task failure is logged and skipped; only a parse or
 * other uncaught error yields Failure.
 */
package api.response2;

import app.model3.AppConfig;
import app.model3.BannerInfo;
import app.model3.ConfigResponse;
import app.model3.LabelPair;
import app.model3.MetricEntry;
import app.model3.ReadRightRole;
import app.model3.ThemeConfig;
import app.model3.UtilityConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.loader.ReloadCallable;
import app.loader.SaveAllCallable;
import app.loader.SaveCallable;
import app.loader.SaveDataTask;
import app.loader.SaveHideShowCallable;
import app.loader.SharedLists;

import logging.ErrorLogger;

import org.json.JSONObject;

import result.ApiResult;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class AllUrlHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public AllUrlHandler(Object obj) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument, the JSON string.
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        // Runs before the try block, so a null argument escapes as an exception instead of
        // becoming a Failure.
        Intrinsics.checkNotNullParameter(json, "p0");

        ApiResult<?> apiResult;

        try {
            // A malformed body throws here and lands in the outer catch, so Failure is returned
            // before any task runs.
            ConfigResponse response = ConfigResponse.fromJson(new JSONObject(json));

            ArrayList<AppConfig> utilities = response.utilities;
            // A missing list and an empty one both skip the block, so nothing is written for
            // utilities.
            if (utilities != null && utilities.size() > 0) {
                SaveDataTask saveDataTask = new SaveDataTask(utilities, 3);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(saveDataTask);
                // shutdown() lets the submitted task finish and then lets the worker thread end;
                // get() below blocks until the task completes, so the next section never starts
                // early.
                executor.shutdown();

                try {
                    // Errors thrown by the task arrive wrapped in ExecutionException; they and
                    // interruptions are only logged, and processing moves on to the next list.
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            ArrayList<MetricEntry> metricEntries = response.metricEntries;
            // The delete only runs together with a non-empty list; for example, an empty
            // metricEntries array submits neither the delete nor the save, so earlier stored
            // entries stay as they were.
            if (metricEntries != null && metricEntries.size() > 0) {
                ReloadCallable callable = ReloadCallable.DELETE_METRIC_SYSTEM_DATA;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(callable);
                executor.shutdown();

                try {
                    // The delete is awaited before the save is submitted, so the two never
                    // overlap; if the delete fails, the save still runs.
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }

                SaveDataTask saveDataTask = new SaveDataTask(metricEntries, 1);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future<?> saveFuture = saveExecutor.submit(saveDataTask);
                saveExecutor.shutdown();

                try {
                    saveFuture.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            List<ReadRightRole> readRightRoles = response.readRightRoles;
            if (readRightRoles != null && readRightRoles.size() > 0) {
                SharedLists sharedLists = SharedLists.NONE;
                ArrayList<ReadRightRole> entries = response.readRightRoles;

                app.config.AppConfig appConfig = app.config.AppConfig.INSTANCE;
                // The in-memory read-right count and cache are reset before the new roles are
                // saved, so until the save finishes their readers see a count of 0 and an empty
                // cache.
                app.config.AppConfig.readRightCount = 0;
                app.config.AppConfig.readRightCache.clear();

                SaveAllCallable saveAllCallable = new SaveAllCallable(entries, 3);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(saveAllCallable);
                executor.shutdown();

                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            List<BannerInfo> banners = response.banners;
            if (banners != null && banners.size() > 0) {
                // Same delete-then-save order as the metric entries, but the banners are stored
                // with a SaveCallable.
                ReloadCallable callable = ReloadCallable.DELETE_BANNER_INFO;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(callable);
                executor.shutdown();

                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }

                SaveCallable saveBannerTask = new SaveCallable(banners, 0);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future<?> saveFuture = saveExecutor.submit(saveBannerTask);
                saveExecutor.shutdown();

                try {
                    saveFuture.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            ArrayList<UtilityConfig> outagePolygonThemes = response.outagePolygonThemes;
            if (outagePolygonThemes != null && outagePolygonThemes.size() > 0) {
                SaveHideShowCallable saveHideShowCallable = new SaveHideShowCallable(outagePolygonThemes, 1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(saveHideShowCallable);
                executor.shutdown();

                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            List<ThemeConfig> themeConfigs = response.themeConfigs;
            if (themeConfigs != null && themeConfigs.size() > 0) {
                List<ThemeConfig> entries = response.themeConfigs;
                // Uses the same SaveCallable class as the banners, but with a second argument of 1
                // instead of 0.
                SaveCallable saveCallable = new SaveCallable(entries, 1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(saveCallable);
                executor.shutdown();

                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            LabelPair labelPair = new LabelPair();
            // The label is the key for this handler's query; the query result becomes the pair's
            // value, and LoginUserCallable then receives the whole pair.
            labelPair.setLabel("3");
            String moduleId = labelPair.label;
            ConfigQueryTask queryTask = new ConfigQueryTask(moduleId, 3);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> queryFuture = executor.submit(queryTask);
            executor.shutdown();

            Object queryResult;
            try {
                // If the query is interrupted or fails, the value becomes an empty string so the
                // update below still runs.
                queryResult = queryFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                queryResult = "";
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                queryResult = "";
            }
            // The cast requires the query task to return a String; any other type throws
            // ClassCastException, and the outer catch turns the call into Failure.
            labelPair.value = (String) queryResult;

            LoginUserCallable loginUserCallable = new LoginUserCallable(labelPair, 0);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future<?> updateFuture = updateExecutor.submit(loginUserCallable);
            updateExecutor.shutdown();

            try {
                updateFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            // Success carries the whole parsed response, including lists that were skipped because
            // they were empty.
            apiResult = new ApiResult.Success<>(response);
        } catch (Exception e) {
            // Every exception that reaches here maps to the same fixed message, so the caller does
            // not learn the cause.
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
