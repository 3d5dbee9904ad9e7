/*
 * Base for call callbacks: onFailure and onResponse null-check their arguments, pass them to the
 * subclass's handleFailure or handleResponse, and then call removeKey. removeKey drops this
 * callback's tag from the shared CallbackRegistry.callbacks map. subscribe runs subscribeActual
 * and turns its non-fatal errors into NullPointerExceptions. Static helpers read and write
 * big-endian ints and shift a four-word block right by one bit.
 */
package android.support.v4.media;

import android.graphics.Path;
import android.graphics.Typeface;

import app.chart.ChartEntryGroup;
import app.coroutine.Call;
import app.coroutine.Callback;
import app.coroutine.Response;
import app.net.CallbackRegistry;

import chartmarkers.MarkerHostView;

import checks.Preconditions;

import highlights.ChartHighlight;

import java.util.Map;

import markers.MappedMarker;

import observers.Observer;

import transforms.ChartTransform;

import types.ListUtils;

public abstract class AbstractCallObserver implements Callback {
    public abstract void execute2(Runnable runnable);

    public abstract Path createPath(float x1, float y1, float x2, float y2);

    public abstract String getTag();

    public abstract boolean isCanceled();

    public abstract void handleFailure(Call call, Throwable throwable);

    public abstract void handleResponse(Call call, Response response);

    public abstract void setState(int i);

    public abstract void setTypeface(Typeface typeface, boolean refresh);

    public abstract void post(Runnable runnable);

    public abstract void enqueue(ChartEntryGroup chartEntryGroup, ChartHighlight chartHighlight, ChartTransform chartTransform, MarkerHostView markerHostView);

    public abstract void subscribeActual(Observer observer);

    @Override
    public void onFailure(Call call, Throwable th) {
        Preconditions.checkNotNullParameter(call, "call");
        Preconditions.checkNotNullParameter(th, "t");
        handleFailure(call, th);
        // Deregistration runs after the handler, so the tag is still registered while
        // handleFailure runs, and it is skipped if the handler throws.
        removeKey();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Preconditions.checkNotNullParameter(call, "call");
        Preconditions.checkNotNullParameter(response, "response");
        handleResponse(call, response);
        removeKey();
    }

    /**
     * Does nothing when getTag returns null or the tag is not a key; getTag is read up to three
     * times, and the key removed is the one from the last read.
     */
    public void removeKey() {
        if (getTag() != null) {
            CallbackRegistry registry = CallbackRegistry.INSTANCE;
            if (CallbackRegistry.callbacks.containsKey(getTag())) {
                String tag = getTag();
                Map map = CallbackRegistry.callbacks;
                // A map flagged with MappedMarker is rejected as not mutable before any removal.
                if (map instanceof MappedMarker) {
                    ListUtils.throwCastException(map, "kotlin.collections.MutableMap");
                    throw null;
                }
                map.remove(tag);
            }
        }
    }

    public void subscribe(Observer observer) {

        // An NPE from subscribeActual is rethrown unchanged; any other non-fatal error becomes the
        // cause of a new NullPointerException.
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e2) {
            Preconditions.throwIfFatal(e2);

            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e2);
            throw npe;
        }
    }

    /**
     * Reads bytes pos..pos+3 as a big-endian int, e.g. 01 02 03 04 gives 0x01020304. The first
     * byte needs no mask because its sign-extended bits are shifted out.
     */
    public static int readInt(byte[] bArr, int pos) {
        return (bArr[pos] << 24) | ((bArr[pos + 1] & 0xff) << 16) | ((bArr[pos + 2] & 0xff) << 8) | (bArr[pos + 3] & 0xff);
    }

    /**
     * Treats x[0]..x[3] as one 128-bit big-endian value and shifts it right one bit, with next
     * carrying each word's low bit into the next word's top bit; if the bit shifted out of x[3]
     * was set, the fixed constant is XORed into x[0].
     */
    public static void shiftRightBlock(int[] x) {
        boolean bit = (x[3] & 1) != 0;
        for (int i = 0, next = 0; i < 4; ++i) {
            int v = x[i];
            x[i] = (v >>> 1) | next;
            next = (v << 31);
        }
        if (bit) {
            x[0] ^= 0xe1000000;
        }
    }

    /**
     * Inverse of readInt: writes a most significant byte first into pos..pos+3.
     */
    public static void writeInt(int a, byte[] bArr, int pos) {
        bArr[pos] = (byte)(a >>> 24);
        bArr[pos + 1] = (byte)(a >>> 16);
        bArr[pos + 2] = (byte)(a >>> 8);
        bArr[pos + 3] = (byte)a;
    }

}
