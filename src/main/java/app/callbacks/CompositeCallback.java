/*
 * Bundles unrelated callbacks into one class, each method casting the shared owner field to the
 * one type it needs before acting on it. The class covers an in-app update check, an HTTP upload
 * that posts gzip-compressed JSON and maps failures to status results, grouping of cursor rows
 * into a map of sets, a swipe-refresh reload, analytics listener registration, a phone-type radio
 * selection, and handlers for task results. The kind field picks the branch inside apply and
 * then(j_2); the other methods ignore it. A caller must pair each instance with an owner whose
 * type matches the interface method it will invoke.
 */
package app.callbacks;

import aa.q_2;

import android.content.IntentSender;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c9.j0_2;

import com.google.firebase.encoders.EncodingException;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.update.InAppUpdate;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import app.util.RemoteConfigSetup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import l2.p;

import app.callbacks.c_2;

import app.messages.MessagingFragment;

import n4.m_2;

import network.RequestSender;

import notifications.ModuleEntry;

import o6.e;
import o6.i_2;
import o6.j_2;

import phone.PhoneType;

import app.account.phone.ChangePhoneDialog;

import v4.s_2;

import w2.d_2;

public final class CompositeCallback
    implements w4.a_2.a_3,
        s_2.b_2,
        u9.a_2.a_3,
        o6.c_2,
        i_2,
        e8.b_2,
        e,
        FlexBoxRadioGroup.ItemSelectionListener,
        SwipeRefreshLayout.h_2 {
    /**
     * Receiver every callback acts on; because each method casts it to a fixed type, a mismatched
     * owner fails with ClassCastException only when that method runs.
     */
    public final Object owner;
    /**
     * Branch selector: apply runs the HTTP upload for 0 and the cursor grouping for any other
     * value; then(j_2) forwards a task for 4 and parses a token bundle for any other value.
     */
    public final int kind;

    public CompositeCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

      @Override
    public void a(Object result) {
        InAppUpdate this$0 = (InAppUpdate) owner;
         v7.a_2 appUpdateInfo = (v7.a_2) result;
         d_2.o(this$0, "this$0");
         d_2.o(appUpdateInfo, "appUpdateInfo");
         // The update is requested only when the info's a field equals 2 and a(...) returns
         // non-null for the option built from 1; both conditions must hold or nothing happens.
         if (appUpdateInfo.a == 2) {

             Log.e("InAppUpdate", "Update Available");
             boolean isUpdateAllowed = appUpdateInfo.a(v7.c_2.c(1)) != null;
             if (isUpdateAllowed) {
                 Log.e("InAppUpdate", "Update Available for Immidiate");
                 try {
                     v7.b_2 appUpdateManager = this$0.appUpdateManager;
                     d_2.l(appUpdateManager);
                     appUpdateManager.b(appUpdateInfo, 1, this$0.activity, 530);
                 } catch (IntentSender.SendIntentException e) {
                     e.printStackTrace();
                 }
             }
         }
     }


    @Override
    public Object apply(Object input) {
        try {
        switch (kind) {
            case 0:
        c_2 this$0 = (c_2) owner;
        c_2.a_2 request = (c_2.a_2) input;
          Objects.requireNonNull(this$0);
          q5.a_2.k(
            "CctTransportBackend", "Making request to: %s", request.a);
        HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
        // Connect timeout is fixed at 30 000 ms while the read timeout comes from the backend's g
        // field.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(this$0.g);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status check
        // below and are returned with their Location as a URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
            "User-Agent", String.format("datatransport/%s android/", "3.1.2"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is sent only when the request carries one.
        if (request.c != null) {
            connection.setRequestProperty("X-Goog-Api-Key", request.c);
        }
        try {
            // The body is encoded by the backend's a encoder into a gzip stream;
            // try-with-resources closes the gzip stream, which writes its trailer before the
            // response code is read.
            try (OutputStream outputStream = connection.getOutputStream();
                OutputStream gzippedStream = new GZIPOutputStream(outputStream)) {
                BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(gzippedStream));

                ((p9.d_2) this$0.a).a(request.b, writer);
            }
        } catch (ConnectException | UnknownHostException e) {
            q5.a_2.m("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new c_2.b_2(500, null, 0);
        } catch (EncodingException | IOException e) {
            q5.a_2.m(
                "CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new c_2.b_2(400, null, 0);
        }

        // Reading the response code happens only after the body stream is closed, so the full
        // request has been sent.
        int statusCode = connection.getResponseCode();
        q5.a_2.v("CctTransportBackend", "Status Code: " + statusCode);
        q5.a_2.v(
            "CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        q5.a_2.v(
            "CctTransportBackend",
            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));

        // Only these three codes count as redirects; 303 or 308 fall through to the non-200
        // branch. A missing Location header makes new URL(null) throw, and that exception is
        // rethrown through sneakyThrow.
        if (statusCode == 302 || statusCode == 301 || statusCode == 307) {
            String location = connection.getHeaderField("Location");
            URL newUrl = new URL(location);
            return new c_2.b_2(statusCode, newUrl, 0);
        }

        // Any other non-200 status returns without reading a body.
        if (statusCode != 200) {
            return new c_2.b_2(statusCode, null, 0);
        }

        // The body is decompressed only when Content-Encoding is exactly "gzip"; otherwise the raw
        // stream is read.
        try (InputStream inputStream = connection.getInputStream();
            InputStream maybeUnzippedStream =
              "gzip".equals(connection.getHeaderField("Content-Encoding"))
                    ? new GZIPInputStream(inputStream)
                    : inputStream;
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(maybeUnzippedStream))) {

            // The parsed response's a field becomes the third value of the result.
            m_2 response = (m_2) n4.s_2.a(reader);
            return new c_2.b_2(statusCode, null, response.a);
        }

            // Groups rows by the long in column 0: the first row for an id creates its set, and
            // columns 1 and 2 of every row become one s_2.c_2 entry. For rows (5,x,y) and (5,x,z)
            // the owner map ends with key 5 holding both entries. Results are left in the map and
            // null is returned; the cursor is read from its current position and not closed here.
            default:{
                Map map = (Map) owner;
                Cursor cursor = (Cursor) input;
                l4.b_2 storeConstant = s_2.u;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Set set = (Set) map.get(id);
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(id, set);
                    }
                    set.add(new s_2.c_2(cursor.getString(1), cursor.getString(2), null));
                }
                return null;
            }
        }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void c() {
        MessagingFragment this$0 = (MessagingFragment) owner;
        int it = MessagingFragment.DEFAULT_TAB_INDEX;
        d_2.o(this$0, "this$0");
        // Pending API requests are cancelled before the reload so in-flight responses for the old
        // list are dropped.
        GlobalAccess globalAccess = GlobalAccess.instance;
        if (globalAccess != null) {
            RequestSender apiClient = globalAccess.getApiClient();
            if (apiClient != null) {
                apiClient.cancelAll();
            }
        }
        ModuleEntry loginModule = this$0.selectedNotificationType;
        // A missing selection is passed by field name to d_2.H, and the throw null after it
        // ensures the method never continues with a null type.
        if (loginModule == null) {
            d_2.H("selectedNotificationType");
            throw null;
        }
        this$0.selectNotificationType(loginModule);
        // The refresh spinner stops only after the reload call returns; the view may be absent,
        // hence the null check.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this$0.getCachedView(R.id.srlMessages);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public Object d() {
            // Calls f on the owner's i field and returns null.
            u4.m_2 target = (u4.m_2) owner;
            target.i.f();
            return null;
    }

       @Override
    public void e(u9.b_2 connector) {
        y8.a_2 analyticsHandler = (y8.a_2) owner;
        Objects.requireNonNull(analyticsHandler);
        p logger = p.s;
        logger.g("AnalyticsConnector now available.");
        t8.a_2 analyticsConnector = (t8.a_2) connector.get();
        ca.c_2 appSide = new ca.c_2(analyticsConnector, 11);
        y8.b_2 host = new y8.b_2();
        // Registration tries the "clx" origin first and falls back to "crash"; when both return
        // null handles, no buffers are wired and a warning is logged instead.
        t8.a_2.a_3 unregisterHandle = analyticsConnector.d("clx", host);
        if (unregisterHandle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            unregisterHandle = analyticsConnector.d("crash", host);
            if (unregisterHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (unregisterHandle != null) {
            logger.g("Registered Firebase Analytics listener.");
            a9.d_2 eventBuffer = new a9.d_2();
            // The timed buffer wraps appSide with a 500 ms interval.
            a9.c_2 timedEventBuffer = new a9.c_2(appSide, 500, TimeUnit.MILLISECONDS);
            // Events already queued in the handler's d collection are replayed into the new buffer
            // before the handler's c and b fields switch over; holding the handler's monitor keeps
            // replay and swap together for any code locking the same object.
            synchronized (analyticsHandler) {
                for (b9.a_2 event : analyticsHandler.d) {
                    eventBuffer.c(event);
                }
                host.b = eventBuffer;
                host.a = timedEventBuffer;
                analyticsHandler.c = eventBuffer;
                analyticsHandler.b = timedEventBuffer;
            }
            return;
        }
        logger.u("Could not register Firebase Analytics listener; a listener is already registered.");
    }

     @Override
    public void onPhoneTypeChecked(FlexBoxRadioGroup radioGroup, int i) {
        ChangePhoneDialog this$0 = (ChangePhoneDialog) owner;
        ChangePhoneDialog it = ChangePhoneDialog.DEFAULT_INSTANCE;
        d_2.o(this$0, "this$0");
        // Each known button id checks its button and picks index 0 to 3 of phoneTypeList, so that
        // list must hold at least four entries; an unknown id changes nothing.
        switch (i) {
            case R.id.rbMobile: {
                SCMRadioButton mobileButton = (SCMRadioButton) this$0.findViewCached(R.id.rbMobile);
                if (mobileButton != null) {
                    mobileButton.setChecked(true);
                }
                this$0.selectedPhoneType = (PhoneType) ChangePhoneDialog.phoneTypeList.get(0);
                break;
            }
            case R.id.rbWork: {
                SCMRadioButton workButton = (SCMRadioButton) this$0.findViewCached(R.id.rbWork);
                if (workButton != null) {
                    workButton.setChecked(true);
                }
                this$0.selectedPhoneType = (PhoneType) ChangePhoneDialog.phoneTypeList.get(1);
                break;
            }
            case R.id.rbLandline: {
                SCMRadioButton landlineButton = (SCMRadioButton) this$0.findViewCached(R.id.rbLandline);
                if (landlineButton != null) {
                    landlineButton.setChecked(true);
                }
                this$0.selectedPhoneType = (PhoneType) ChangePhoneDialog.phoneTypeList.get(2);
                break;
            }
            case R.id.rbEmergency: {
                SCMRadioButton emergencyButton = (SCMRadioButton) this$0.findViewCached(R.id.rbEmergency);
                if (emergencyButton != null) {
                    emergencyButton.setChecked(true);
                }
                this$0.selectedPhoneType = (PhoneType) ChangePhoneDialog.phoneTypeList.get(3);
                break;
            }
        }
    }

           @Override
    public void onComplete(j_2 task) {
        RemoteConfigSetup this$0 = (RemoteConfigSetup) owner;
        d_2.o(this$0, "this$0");
        d_2.o(task, "task");
        // The remote config's a() runs only when task.n() is true; otherwise the completion is
        // ignored.
        if (task.n()) {
            this$0.remoteConfig.a();
        }
    }

      @Override
    public Object then(j_2 task) {
        try {
        switch (kind) {
            default:
           q_2 this$0 = (q_2) owner;
        Objects.requireNonNull(this$0);
        // task.k(IOException.class) yields the response bundle; a null bundle is reported as
        // SERVICE_NOT_AVAILABLE.
        Bundle result = (Bundle) task.k(IOException.class);
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Lookup order is registration_id, then unregistered, then error: "RST" becomes
        // INSTANCE_ID_RESET, any other error is thrown as its own message, and a bundle with none
        // of the three is logged and reported as SERVICE_NOT_AVAILABLE. For example, a bundle with
        // error "X" throws IOException("X").
        String token = result.getString("registration_id");
        if (token == null) {
            token = result.getString("unregistered");
            if (token == null) {
                String error = result.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (error != null) {
                    throw new IOException(error);
                } else {
                    Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
        }
        return token;

            // Copies the task's outcome into the owner: j() goes to b when n() is true, otherwise
            // i() goes to a, and requireNonNull makes a null exception fail here instead of being
            // passed on.
            case 4:  o6.k_2 taskSource = (o6.k_2) owner;
        ExecutorService executorService = j0_2.a;
        if (task.n()) {
            taskSource.b(task.j());
        } else {
            Exception exception = task.i();
            Objects.requireNonNull(exception);
            taskSource.a(exception);
        }
        return null;
        }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

  @Override
    public j_2 then(Object it) {
        // The input must be a b_2 or the cast throws; the returned task comes from o6.m_2.e
        // applied to the owner.
        com.google.firebase.remoteconfig.internal.c_2.a_2 this$0 = (com.google.firebase.remoteconfig.internal.c_2.a_2) owner;
        com.google.firebase.remoteconfig.internal.b_2 fetched = (com.google.firebase.remoteconfig.internal.b_2) it;
        int[] staticValues = com.google.firebase.remoteconfig.internal.c_2.j;
        return o6.m_2.e(this$0);
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) on paths that
        // must end in a throw.
        throw (T) thrown;
    }
}
