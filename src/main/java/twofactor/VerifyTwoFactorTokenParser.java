/*
 * Parses the verify-token reply and, as a side effect, stores labels and login data locally. A
 * body with "Table" takes the success path. Labels in "Table2", if present, are saved through the
 * label DAO along with an update timestamp. The "Table" records, given as an array or as one
 * object, become UserProfiles that a LoginLabelLoader stores on a worker thread while this thread
 * waits, and the first profile is returned as a Success. A body with only Status and Message
 * becomes a Failure carrying that Message, and anything else becomes a generic failure.
 */
package twofactor;

import android.util.Log;


import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.application.GlobalAccess;

import app.config.PreferenceHelper;

import app.dao.LabelDaoImpl;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.FunctionReferenceImpl;

import logging.ErrorLogger;

import app.model3.LocalizedControl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import result.ApiResult;

import kotlin.text.StringsKt;

import app.userdata.UserProfile;

import app.util.DateUtils;

import labels.LoginLabelLoader;

public final class VerifyTwoFactorTokenParser extends FunctionReferenceImpl implements Function1 {
    public VerifyTwoFactorTokenParser(Object receiver) {
        super(1, receiver, TwoFactorAuthParser.class, "parseVerifyUserTwoFactorAuthenticationToken", "parseVerifyUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        // A null receiver throws here, before the try, so it is not turned into a failure.
        Objects.requireNonNull((TwoFactorAuthParser) this.receiver);
        ApiResult result;
        try {
            JSONObject object = new JSONObject(response);
            // The presence of "Table" alone picks this path; if no profile comes out of it, the
            // result is the generic failure below.
            if (object.has("Table")) {
                ArrayList loginDataEntities = new ArrayList<>();
                // The nested try means an error in label or profile handling is only printed, and
                // control falls through to the profile-count check.
                if (!StringsKt.equals(response, "", true)) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // "Table2" carries updated multilingual labels
                        String multilingualString = responseObject.optString("Table2");
                        // optString gives "" when "Table2" is absent, so the label block is
                        // skipped.
                        if (multilingualString.length() > 0) {
                            Object multilingualValue = new JSONTokener(multilingualString).nextValue();
                            String message = "Multilingual ....." + multilingualValue;
                            GlobalAccess app = GlobalAccess.instance;
                            Intrinsics.checkNotNull(app);
                            // If GlobalAccess.instance is unset, checkNotNull throws, which skips
                            // to the catch below and ends in the generic failure.
                            if (app.loggingEnabled) {
                                Log.e("CommonParser", message);
                            }
                            JSONArray multilingualArray;
                            // Only an array is stored; an object or scalar in "Table2" leaves this
                            // null, and no labels are written.
                            if (multilingualValue instanceof JSONArray) {
                                multilingualArray = new JSONArray(multilingualString);
                            } else {
                                multilingualArray = null;
                            }
                            if (multilingualArray != null && multilingualArray.length() > 0) {
                                ArrayList<LocalizedControl> labels = new ArrayList<>();
                                int length = multilingualArray.length();
                                for (int index = 0; index < length; index++) {
                                    // A non-object entry yields null from optJSONObject, and that
                                    // null is passed to LocalizedControl.fromJson as is.
                                    JSONObject labelObject = multilingualArray.optJSONObject(index);
                                    labels.add(LocalizedControl.fromJson(labelObject));
                                }
                                GlobalAccess appForLabels = GlobalAccess.instance;
                                Intrinsics.checkNotNull(appForLabels);
                                ((LabelDaoImpl) appForLabels.getDatabase().labelDao()).insertAll(labels);
                                // Saved only after insertAll returns, so a failing insert leaves
                                // the previous multilingualupdate value in place.
                                PreferenceHelper.setPreference("multilingualupdate", DateUtils.INSTANCE.formatCurrentUtc("MM/dd/yyyy hh:mm:ss"), null, 4);
                                GlobalAccess appForLog = GlobalAccess.instance;
                                Intrinsics.checkNotNull(appForLog);
                                if (appForLog.loggingEnabled) {
                                    Log.d("CommonParser", "Login Async :: total updated labels are =0");
                                }
                            }
                        }
                        String loginString = responseObject.getString("Table");
                        // The "Table" text is parsed again to tell its shape apart: [{...},{...}]
                        // gives two profiles, while a single {...} gives one.
                        Object loginValue = new JSONTokener(loginString).nextValue();
                        if (loginValue instanceof JSONArray) {
                            JSONArray loginArray = new JSONArray(loginString);
                            if (loginArray.length() > 0) {
                                int length = loginArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject jsonObject = loginArray.getJSONObject(index);
                                    loginDataEntities.add(UserProfile.fromJson(jsonObject));
                                }
                            }
                        } else if (loginValue instanceof JSONObject) {
                            loginDataEntities.add(UserProfile.fromJson(new JSONObject(loginString)));
                        }
                        if (loginDataEntities.size() > 0) {
                            // Store the login data on a background thread and wait for it to finish
                            try {
                                LoginLabelLoader loader = new LoginLabelLoader(loginDataEntities, 3);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(loader);
                                // shutdown after submit still runs the loader, then lets the
                                // executor's thread end.
                                service.shutdown();
                                try {
                                    // Blocks until the loader finishes; an interruption or loader
                                    // failure is only logged, and the parsed profiles are still
                                    // returned below.
                                    future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the first profile becomes the Success data; any further records are stored
                // but not returned.
                if (loginDataEntities.size() > 0) {
                    Object firstEntity = loginDataEntities.get(0);
                    result = new ApiResult.Success<>(firstEntity);
                } else {
                    result = new ApiResult.Failure("Some Error Occurred");
                }
            } else if (object.has("Status") && object.has("Message")) {
                // With only Status/Message the verification did not succeed; the server's message
                // is returned as the failure.
                UserProfile profile = new UserProfile();
                object.optInt("Status");
                String message = object.optString("Message");
                result = new ApiResult.Failure(message);
            } else {
                // Reached when the body has neither "Table" nor both Status and Message, for
                // example Status without Message.
                result = new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            // Exceptions outside the nested try, such as malformed top-level JSON, become a
            // failure via parseFailure.
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
