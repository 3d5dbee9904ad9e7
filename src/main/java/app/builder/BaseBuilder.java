/*
 * Base for self-typed builders: the type parameter T names the concrete builder, so the shared
 * setters return that subclass and can be chained with its own fields.
 */
package app.builder;

public class BaseBuilder {

    public BaseBuilder(Builder<?> builder) {
    }

    public static abstract class Builder<T extends Builder<T>> {
        public float ratio;
        public int width;

        public final T setRatio(float ratio) {
            this.ratio = ratio;
            return self();
        }

        public final T setWidth(int width) {
            this.width = width;
            return self();
        }

        public abstract T self();

    }
}
