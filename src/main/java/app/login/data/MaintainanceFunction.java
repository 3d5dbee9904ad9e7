/*
 * Parses the maintenance response for GET_MAINTAINANCE_TAG into a Maintenance object through its
 * creator's fromJson.
 */
package app.login.data;

import java.util.Objects;

import org.json.JSONObject;

import app.userdata.Maintenance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class MaintainanceFunction extends FunctionReferenceImpl implements Function1 {
    public MaintainanceFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseMaintainanceData", "parseMaintainanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(Maintenance.CREATOR.fromJson(new JSONObject(str)));
        } catch (Exception unused) {
            // Any exception, including malformed JSON, becomes a Failure with a fixed message, and
            // its details are dropped.
            return new ApiResult.Failure("Some Error Occurred");
        }
    }
}
