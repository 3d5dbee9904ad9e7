package d3;

/**
 * No-op transition: a returns false without touching the target, and the nested factory returns
 * the one shared instance for every source.
 */
public class c_2<R> implements d_2<R> {
    public static final c_2<?> a = new c_2<>();
    public static final e<?> b = new c_2.a_2<>();

    @Override
    public boolean a(Object current, d_2.a_2 adapter) {
        return false;
    }

    public static class a_2<R> implements e<R> {
        @Override
        public d_2<R> a(i2.a_2 source, boolean first) {
            return (d_2<R>) c_2.a;
        }
    }
}
