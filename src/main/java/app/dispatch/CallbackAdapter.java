/*
 * Provides one callback object that can stand in for several callback interfaces, each method
 * casting the stored target to the concrete type it expects and acting on it. Only onComplete (8
 * versus anything else) and then (5 versus anything else) look at kind; the other methods ignore
 * it and always assume one fixed target type. A caller must therefore pair the target with the
 * interface the adapter will be invoked through, or the cast fails with ClassCastException. The
 * instance holds no state beyond its two final fields, so one adapter can be called any number of
 * times.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import analytics.EventReceiver;
import crashlytics.ReportResult;
import events.DroppedEvent;
import function.JsonFieldReader;
import log.LinkifyHelper;
import messaging.TopicsSubscriber;
import persistence.ConnectionFactory;
import persistence.EventStore;
import proxy.EventProxy;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.util.UiUtilsKt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

/**
 * The framework method that is invoked, not the constructor, decides which cast runs, so one class
 * serves Firebase task listeners, event store callbacks and event forwarding.
 */
public final class CallbackAdapter<T> implements JsonFieldReader, SynchronizationGuard.CriticalSection, EventStore.Producer, EventStore.LockCallback, EventReceiver, Continuation, OnSuccessListener, OnCompleteListener<T> {
    /**
     * Branch selector read only by onComplete and then; every other override ignores it.
     */
    public final int kind;
    /**
     * Cast afresh on every call and never checked first, so a wrong type fails only when the
     * callback fires.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts a topic sync only when three checks all pass: the messaging check, a pending entry in
     * the subscriber's store, and no sync already running.
     */
    @Override
    public void onSuccess(final Object o) {
        final FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        final TopicsSubscriber subscriber = (TopicsSubscriber) o;
        if (messaging.g.b() && subscriber.store.peekNext() != null) {
            boolean syncing;
            // The flag is read under the subscriber's monitor so it sees writes made while holding
            // that lock; startSync is then called after the lock is released.
            synchronized (subscriber) {
                syncing = subscriber.syncing;
            }
            if (!syncing) {
                subscriber.startSync(0L);
            }
        }
    }

    /**
     * Walks every remaining row of the cursor, reading column 0 as the id and column 1 as the
     * string, and records each row as dropped for MAX_RETRIES_REACHED. An empty cursor records
     * nothing, and the result is always null.
     */
    @Override
    public Object apply(final Object o) {
        final EventStore eventStore = (EventStore) this.target;
        final Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            final int id = cursor.getInt(0);
            final String string = cursor.getString(1);
            eventStore.recordDropped(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    /**
     * Passes the name and bundle unchanged to the proxy's current receiver, so whichever receiver
     * is set at call time gets the event.
     */
    @Override
    public void onEvent(final String s, final Bundle bundle) {
        ((EventProxy) this.target).receiver.onEvent(s, bundle);
    }

    /**
     * Kind 8 cancels the stored future without interrupting it, so work that is already running is
     * allowed to finish. Any other kind treats the task as a push token lookup for the login
     * screen.
     */
    @Override
    public void onComplete(final Task<T> taskResult) {
        switch (this.kind) {
            case 8: {
                ((ScheduledFuture) this.target).cancel(false);
                return;
            }
            default: {
                final LoginActivity loginActivity = (LoginActivity) this.target;
                if (taskResult.isSuccessful()) {
                    final String pushToken = (String) taskResult.getResult();
                    // A result that hasText rejects leaves the earlier pushToken untouched; a
                    // failed task also changes nothing and logs nothing.
                    if (UiUtilsKt.hasText(pushToken)) {
                        loginActivity.pushToken = pushToken;
                    }
                    final String msg = "Push token received";
                    final GlobalAccess instance = GlobalAccess.instance;
                    // The message is written only when the global logging flag is on, and at error
                    // level.
                    if (instance.loggingEnabled) {
                        Log.e("LoginActivity", msg);
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object then(final Task taskResult) {
        // Kind 5 turns a report enqueue result into a Boolean; every other kind counts down the
        // latch, so a waiting thread is released whether the task succeeded or failed.
        switch (this.kind) {
            case 5: {
                boolean b;
                if (taskResult.isSuccessful()) {
                    final ReportResult reportResult = (ReportResult) taskResult.getResult();
                    final LinkifyHelper s = LinkifyHelper.instance;
                    s.debug(android.support.v4.media.TextHelpers.newBuilder("Crashlytics report successfully enqueued to DataTransport: ").append(reportResult.getSessionId()).toString());
                    final File reportFile = reportResult.getReportFile();
                    // A failed delete is only logged as a warning; the branch still returns true
                    // because the report was enqueued.
                    if (reportFile.delete()) {
                        s.debug(android.support.v4.media.TextHelpers.newBuilder("Deleted report file: ").append(reportFile.getPath()).toString());
                    }
                    else {
                        s.warn(android.support.v4.media.TextHelpers.newBuilder("Crashlytics could not delete report file: ").append(reportFile.getPath()).toString());
                    }
                    b = true;
                }
                else {
                    // On failure the task's exception is logged, the report file is kept, and
                    // false is returned.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", taskResult.getException());
                    b = false;
                }
                return b;
            }
            default: {
                final CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
                return null;
            }
        }
    }

    /**
     * The critical section's result is whatever the factory creates.
     */
    @Override
    public Object execute() {
        return ((ConnectionFactory) this.target).create();
    }
}
