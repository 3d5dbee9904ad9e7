/*
 * Parses the login response into the signed-in UserProfile. When Table2 holds an array, it is
 * saved to the label table and its update time is recorded. Table, as an array or a single object,
 * yields the profiles. Label loading for those profiles then runs on a worker thread while this
 * call waits. Finally one profile is chosen and returned, or a Failure is returned when none could
 * be read.
 */
package app.login.data;

import android.util.Log;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.config.PreferenceHelper;
import app.dao.LabelDaoImpl;
import app.model3.LocalizedControl;
import app.userdata.UserProfile;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import logging.ErrorLogger;
import result.ApiResult;
import labels.LoginLabelLoader;
import kotlin.text.StringsKt;
import app.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LoginFunction extends FunctionReferenceImpl implements Function1 {
    public LoginFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseLoginResponse", "parseLoginResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        ArrayList arrayList = new ArrayList<>();
        // Null or empty bodies skip all parsing and reach the Failure at the end.
        if (!StringsKt.equals(str, "", true) && str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // optString returns the JSON text of a nested array or object, which is why the
                // value is tokenized again below. A missing key gives an empty string and skips
                // this block.
                String string = jSONObject.optString("Table2");
                if (string.length() > 0) {
                    Object nextValue = new JSONTokener(string).nextValue();
                    String message = "Multilingual ....." + nextValue;
                    GlobalAccess globalAccess = GlobalAccess.instance;
                    if (globalAccess.loggingEnabled) {
                        Log.e("LoginParser", message);
                    }
                    JSONArray jSONArray = null;
                    // Only an array of labels is stored; a single object or a scalar in Table2 is
                    // ignored.
                    if (nextValue instanceof JSONArray) {
                        jSONArray = new JSONArray(string);
                    }
                    if (jSONArray != null && jSONArray.length() > 0) {
                        ArrayList<LocalizedControl> arrayList2 = new ArrayList<>();
                        int length = jSONArray.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                            arrayList2.add(LocalizedControl.fromJson(optJSONObject));
                        }
                        GlobalAccess globalAccess2 = GlobalAccess.instance;
                        ((LabelDaoImpl) globalAccess2.getDatabase().labelDao()).insertAll(arrayList2);
                        // Reached only when insertAll returned normally, so the stamp marks a
                        // completed label save.
                        PreferenceHelper preferenceHelper = PreferenceHelper.INSTANCE;
                        // The timestamp is the current UTC time, with month before day.
                        PreferenceHelper.setPreference("multilingualupdate", DateUtils.INSTANCE.formatCurrentUtc("MM/dd/yyyy hh:mm:ss"), null, 4);
                        GlobalAccess globalAccess3 = GlobalAccess.instance;
                        if (globalAccess3.loggingEnabled) {
                            Log.d("LoginParser", "Login Async :: total updated labels are =0");
                        }
                    }
                }
                // An exception while handling Table2 jumps to the outer catch. Table is then never
                // read, and the call returns Failure.
                if (jSONObject.has("Table")) {
                    // getString also returns nested JSON as text, which the tokenizer then
                    // classifies as an array or an object.
                    String string2 = jSONObject.getString("Table");
                    Object nextValue2 = new JSONTokener(string2).nextValue();
                    if (nextValue2 instanceof JSONArray) {
                        JSONArray jSONArray2 = new JSONArray(string2);
                        if (jSONArray2.length() > 0) {
                            int length2 = jSONArray2.length();
                            for (int i3 = 0; i3 < length2; i3++) {
                                JSONObject jSONObject2 = jSONArray2.getJSONObject(i3);
                                arrayList.add(UserProfile.fromJson(jSONObject2));
                            }
                        }
                    } else if (nextValue2 instanceof JSONObject) {
                        arrayList.add(UserProfile.fromJson(new JSONObject(string2)));
                    }
                    if (arrayList.size() > 0) {
                        try {
                            LoginLabelLoader loginLabelLoader = new LoginLabelLoader(arrayList, 3);
                            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                            // Submitting to a one-off single-thread executor and calling get
                            // blocks this parse until the loader finishes. Calling shutdown right
                            // after submit lets the thread end once the task is done.
                            Future submit = newSingleThreadExecutor.submit(loginLabelLoader);
                            newSingleThreadExecutor.shutdown();
                            try {
                                // Interruption or a failure inside the loader is logged, and
                                // parsing still returns the profiles.
                                submit.get();
                            } catch (InterruptedException e2) {
                                ErrorLogger.log(e2);
                            } catch (ExecutionException e3) {
                                ErrorLogger.log(e3);
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            } catch (Exception e5) {
                // Profiles added before an exception stay in the list and are still returned.
                e5.printStackTrace();
            }
        }
        // Prefer the flagged profile, otherwise fall back to the first one
        if (arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i4 = 0; i4 < size; i4++) {
                // Example: for profiles A (not default), B (default) and C (default), B is
                // returned. If none is flagged, A is returned.
                if (((UserProfile) arrayList.get(i4)).isDefault) {
                    return new ApiResult.Success<>((UserProfile) arrayList.get(i4));
                }
            }
            return new ApiResult.Success<>((UserProfile) arrayList.get(0));
        }
        return new ApiResult.Failure("Some Error Occurred");
    }
}
