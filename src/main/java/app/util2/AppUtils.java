package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;

import b6.a5_2;
import b6.b5_2;
import b6.t4_2;
import b6.z4_2;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import fl.a1_2;
import fl.k0_2;
import fl.w_2;
import fl.z;

import kotlinx.coroutines.internal.q_2;

import i2.d_2;
import i2.g_2;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import ok.f_2;

import sa.c_2;

import app.assetpack.r0_2;
import app.assetpack.t0_2;

public class AppUtils implements d_2, c_2 {

    public static AppUtils instance;
    public static final r0_2 ZERO = new r0_2(0);

    public AppUtils(Object value) {
    }

    public AppUtils() {
        Object ignored = t4_2.f;
    }

    public static final z ensureJob(f_2 rememberMomentumScrollContext) {
        int ignored = a1_2.j;
        f_2 scopeContext = rememberMomentumScrollContext.d(a1_2.b_2.p) == null
                ? rememberMomentumScrollContext.A(t0_2.h(null, 1, null))
                : rememberMomentumScrollContext;
        return new hl.d_2(scopeContext);
    }

    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            rk.b_2.a.a(throwable, exception);
        }
    }

    public static final ColorStateList createCheckedColorStateList(int checkedColor, int defaultColor) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[0]};
        int[] colors = new int[]{checkedColor, checkedColor, defaultColor};
        return new ColorStateList(states, colors);
    }

    public static String decodeChunk(CharSequence input, int start) {
        int remaining = input.length() - start;
        if (remaining == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }

        int bits =
                (input.charAt(start) << 18) +
                        ((remaining >= 2 ? input.charAt(start + 1) : '\u0000') << 12) +
                        ((remaining >= 3 ? input.charAt(start + 2) : '\u0000') << 6) +
                        (remaining >= 4 ? input.charAt(start + 3) : '\u0000');

        char byte0 = (char) ((bits >> 16) & 0xFF);
        char byte1 = (char) ((bits >> 8) & 0xFF);
        char byte2 = (char) (bits & 0xFF);

        StringBuilder result = new StringBuilder(3); // max 3 bytes output
        result.append(byte0);
        if (remaining >= 2) result.append(byte1);
        if (remaining >= 3) result.append(byte2);

        return result.toString();
    }

    public static final w_2 asDispatcher(Executor executor) {
        if (executor instanceof k0_2) {
            k0_2 dispatcherExecutor = (k0_2) executor;
        }
        return new fl.t0_2(executor);
    }

    public static final int getUiBackgroundColor(Context context) {
        return resolveThemeColor(context, R.attr.uiBackgroundColor);
    }

    public static final int getAppColor(int colorRes) {
        Context context = GlobalAccess.getAppContext();
        Object ignored = d0.a_2.a;
        return d0.a_2.d_2.a(context, colorRes);
    }

    public static final int resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? typedValue.data
                : Color.WHITE; // fallback color
    }

    public static final int getStepperBackgroundColor(Context context) {
        return resolveThemeColor(context, R.attr.scmStepperBackgroundColor);
    }

    public static final Class getBoxedJavaClass(cl.b_2 typedReference) {
        Class jClass = ((wk.b_2) typedReference).a();
        if (!jClass.isPrimitive()) {
            return jClass;
        } else {
            switch (jClass.getName()) {
                case "void": return Void.class;
                case "int": return Integer.class;
                case "short": return Short.class;
                case "long": return Long.class;
                case "byte": return Byte.class;
                case "float": return Float.class;
                case "double": return Double.class;
                case "boolean": return Boolean.class;
                case "char": return Character.class;
                default:
                    return jClass;
            }
        }
    }

    public static final int getPrimaryTextColor(Context context) {
        return AppUtils.resolveThemeColor(context, R.attr.scmTextColorPrimary);
    }

    public static final int getSecondaryTextColor(Context context) {
        return resolveThemeColor(context, R.attr.scmTextColorSecondary);
    }

    public static final int getTertiaryTextColor(Context context) {
        return resolveThemeColor(context, R.attr.scmTextColorTertiary);
    }

    // Basic helpers
    public static final int floorMod(int x, int y) {
        int mod = x % y;
        return (mod < 0) ? (mod + y) : mod;
    }

    public static final long parseSystemLong(String propertyName, long defaultValue, long min, long max) {
        String value = getSystemProperty(propertyName);

        if (value != null) {
            m7.e.g(10);
            int length = value.length();
            Long parsed = null;
            // Decimal parse that leaves parsed as null on bad input or overflow
            parse:
            if (length != 0) {
                char first = value.charAt(0);
                long limit = -Long.MAX_VALUE;
                int index;
                boolean negative;
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    index = 1;
                    if (first == '-') {
                        negative = true;
                        limit = Long.MIN_VALUE;
                    } else if (first == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                } else {
                    index = 0;
                    negative = false;
                }
                // -Long.MAX_VALUE / 36
                long limitForMaxRadix = -256204778801521550L;
                long limitBeforeMul = limitForMaxRadix;
                long result = 0L;
                for (; index < length; index++) {
                    int digit = Character.digit((int) value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != limitForMaxRadix) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            break parse;
                        }
                    }
                    result *= 10;
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                parsed = negative ? result : -result;
            }

            if (parsed == null) {
                throw new IllegalStateException(
                        ("System property '" + propertyName + "' has unrecognized value '" + value + "'").toString()
                );
            }
            defaultValue = parsed;

            if (!(min <= defaultValue && defaultValue <= max)) {
                throw new IllegalStateException(
                        ("System property '" + propertyName + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString()
                );
            }
        }

        return defaultValue;
    }

    public static final String getSystemProperty(String propertyName) {
        int ignored = q_2.a;
        String var3 = null;

        try {
            var3 = System.getProperty(propertyName);
        } catch (SecurityException securityException) {
            // Do nothing
        }

        return var3;
    }

    public static final boolean getSystemPropertyBoolean(String propertyName, boolean defaultValue) {
        String var4 = getSystemProperty(propertyName);
        return (var4 != null) ? Boolean.parseBoolean(var4) : defaultValue;
    }

    // Default wrapper functions
    public static int getSystemPropertyInt(String propertyName, int defaultValue, int min, int max, int flags, Object obj) {
        min = ((flags & 4) != 0) ? 1 : min;
        max = ((flags & 8) != 0) ? Integer.MAX_VALUE : max;
        return (int) parseSystemLong(propertyName, defaultValue, min, max);
    }

    public static long getSystemPropertyLong(String propertyName, long defaultValue, long min, long max, int flags, Object obj) {
        min = ((flags & 4) != 0) ? 1 : min;
        max = ((flags & 8) != 0) ? Long.MAX_VALUE : max;
        return parseSystemLong(propertyName, defaultValue, min, max);
    }

    public static z4_2 wrapSerializable(z4_2 value) {
        if (value instanceof b5_2 || value instanceof a5_2) {
            return value;
        }

        if (value instanceof Serializable) {
            return new a5_2(value);
        }

        return new b5_2(value);
    }

    @Override
    public void b(sa.d_2 reader) {
        StringBuilder buffer = new StringBuilder();

        while (reader.d()) {
            int b = reader.b();

            // Accept characters in the range 0x20–0x3F as-is
            if (b >= 0x20 && b <= 0x3F) {
                buffer.append((char) b);
            }
            // Shift characters in the range 0x40–0x5E down by 0x40
            else if (b >= 0x40 && b <= 0x5E) {
                buffer.append((char) (b - 0x40));
            } else {
                v7.d_2.t((char) b);
                throw null;
            }

            reader.f++;

            if (buffer.length() < 4) continue;

            String out = decodeChunk(buffer, 0);
            reader.e.append(out);
            buffer.delete(0, 4);

            if (v7.d_2.B(reader.a, reader.f, 4) != 4) {
                reader.g = 0;
                break;
            }
        }

        buffer.append((char) 0x1F);

        try {
            int remaining = buffer.length();
            if (remaining == 0) return;
            if (remaining == 1) {
                reader.e();
                int available = reader.h.b - reader.a();
                int requiredSize = reader.c();
                if (requiredSize > available) {
                    reader.f(reader.a() + 1);
                    available = reader.h.b - reader.a();
                }
                if (requiredSize <= available && available <= 2) {
                    return;
                }
            }

            if (remaining > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }

            int validCount = remaining - 1;
            String out = decodeChunk(buffer, 0);

            boolean rewind = !reader.d() && validCount <= 2;
            if (validCount <= 2) {
                reader.f(reader.a() + validCount);
                if (reader.h.b - reader.a() >= 3) {
                    reader.f(reader.a() + out.length());
                    rewind = false;
                }
            }

            if (rewind) {
                reader.h = null;
                reader.f -= validCount;
            } else {
                reader.e.append(out);
            }

        } finally {
            reader.g = 0;
        }
    }

    @Override
    public boolean d(Object obj, File file, g_2 options) {
        ByteBuffer data = (ByteBuffer) obj;
        try {
            f3.a_2.b(data, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    public void logDebug(String message) {
        Log.d("ImagePicker", message);
    }

    public void logError(String message) {
        Log.e("ImagePicker", message);
    }

    public static boolean isOneByte(byte value) {
        return value >= 0;
    }

    public static boolean isNotTrailingByte(byte value) {
        return value > -65;
    }

    public static byte[] copyBytes(byte[] source) {
        if (source == null) {
            return null;
        }
        byte[] copy = new byte[source.length];
        System.arraycopy(source, 0, copy, 0, source.length);
        return copy;
    }

}
