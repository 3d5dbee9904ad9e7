package androidx.activity.result;

import app.model3.FeatureStatus;
import java.util.Collection;
import result.ApiResult;
import com.pelnelio.scm.application.GlobalAccess;

/** Outlined helpers shared by many callers. */
public final class d_2 {
    /** The app's dimension resource dimenRes, in pixels. */
    public static float d(int dimenRes) {
        return GlobalAccess.getAppContext().getResources().getDimension(dimenRes);
    }

    /** (login) Adds an enabled feature's name to the set; returns the index of the next feature. */
    public static int f(FeatureStatus feature, Collection<String> enabled, int index, int step) {
        if (feature.isStatus()) {
            enabled.add(feature.getFeatureName());
        }
        return index + step;
    }

    /** (billing) A parse failure: the exception is logged and the result carries message. */
    public static ApiResult.Failure x(Exception e, String message) {
        e.printStackTrace();
        return new ApiResult.Failure(message);
    }

    /** (billing) A builder starting with c. */
    public static StringBuilder s(char c) {
        return new StringBuilder().append(c);
    }
}
