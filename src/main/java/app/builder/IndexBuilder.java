/*
 * Same self-typed builder pattern as the card builder, adding only an int index; IndexBuilderImpl
 * is the concrete type whose self() lets setRatio and setWidth chain.
 */
package app.builder;

public final class IndexBuilder extends BaseBuilder {

    public static final class IndexBuilderImpl extends IndexBuilderBase<IndexBuilderImpl> {
        @Override // app.builder.BaseBuilder.Builder
        public IndexBuilderImpl self() {
            return this;
        }
    }

    public IndexBuilder(IndexBuilderBase<?> indexBuilderBase) {
        super(indexBuilderBase);
    }

    public static abstract class IndexBuilderBase<T extends IndexBuilderBase<T>> extends Builder<T> {
        public int index;

    }
}
