/*
 * Parses the supported-languages reply into the session's language list, then runs two follow-up
 * tasks in turn on worker threads while the call waits. It finally saves the languages as JSON in
 * preferences. The session list is refilled in place and is also the value returned in the
 * Success.
 */
package app.login.data;

import com.google.gson.Gson;
import com.pelnelio.scm.module.settings_legal.model.LanguageData;

import app.config.PreferenceHelper;
import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.model3.LabelPair;
import logging.ErrorLogger;
import result.ApiResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SupportedLanguagesFunction extends FunctionReferenceImpl implements Function1 {
    public SupportedLanguagesFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseSupportedLanguages", "parseSupportedLanguages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        try {
            // Malformed JSON throws here, before the list is cleared, so the previous languages
            // stay.
            JSONObject jSONObject = new JSONObject(str);
            SessionManager sessionManager = SessionManager.INSTANCE;
            ArrayList languages = SessionManager.languageList;
            // Clearing in place means any holder of this list sees it empty. If a later step
            // throws, the list may stay empty and the call returns Failure.
            languages.clear();
            LanguageData.Companion companion = LanguageData.Companion;
            JSONArray optJSONArray = jSONObject.optJSONArray("ObjGetAllLanguageList");
            if (optJSONArray == null) {
                // A missing ObjGetAllLanguageList is treated as an empty array, giving an empty
                // list and still a Success.
                optJSONArray = new JSONArray();
            }
            Objects.requireNonNull(companion);
            ArrayList arrayList = new ArrayList<>(0);
            int length = optJSONArray.length();
            for (int i2 = 0; i2 < length; i2++) {
                // Entries that are not objects are skipped rather than failing the parse.
                if (optJSONArray.opt(i2) instanceof JSONObject) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                    arrayList.add(companion.fromJson(optJSONObject));
                }
            }
            languages.addAll(arrayList);
            LabelPair labelPair = new LabelPair();
            labelPair.setLabel("10");
            String moduleId = labelPair.label;
            // Looks up a value for the label set to 10, waiting on a one-off worker thread.
            // Calling shutdown after submit lets that thread end once the task is done.
            ConfigQueryTask configQueryTask = new ConfigQueryTask(moduleId, 3);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(configQueryTask);
            newSingleThreadExecutor.shutdown();
            Object moduleLabel;
            try {
                moduleLabel = submit.get();
            } catch (InterruptedException e2) {
                ErrorLogger.log(e2);
                // A failed lookup leaves the value empty rather than failing the call. A
                // non-string result would throw at the cast and end in Failure.
                moduleLabel = "";
            } catch (ExecutionException e3) {
                ErrorLogger.log(e3);
                moduleLabel = "";
            }
            labelPair.value = (String) moduleLabel;
            // Runs only after the lookup, so the pair already carries its value. Its errors are
            // logged and ignored.
            LoginUserCallable loginUserCallable = new LoginUserCallable(labelPair, 0);
            ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
            Future submit2 = newSingleThreadExecutor2.submit(loginUserCallable);
            newSingleThreadExecutor2.shutdown();
            try {
                submit2.get();
            } catch (InterruptedException e4) {
                ErrorLogger.log(e4);
            } catch (ExecutionException e5) {
                ErrorLogger.log(e5);
            }
            HashSet hashSet = new HashSet<>();
            SessionManager sessionManager2 = SessionManager.INSTANCE;
            ArrayList languages2 = SessionManager.languageList;
            // The set drops entries that are equal by equals and hashCode, and it does not keep
            // order. So the stored JSON may differ in order and size from the returned list.
            hashSet.addAll(languages2);
            PreferenceHelper.setPreference("LANGUAGE_LIST", new Gson().toJson(hashSet), null, 4);
            return new ApiResult.Success<>(languages2);
        } catch (Exception unused) {
            return new ApiResult.Failure("Some Error Occurred");
        }
    }
}
