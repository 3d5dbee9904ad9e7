/*
 * Same self-typed builder pattern, adding only a text string; TextBuilderImpl returns itself from
 * self() so the inherited setters keep its type when chained.
 */
package app.builder;

public final class TextBuilder extends BaseBuilder {

    public static final class TextBuilderImpl extends TextBuilderBase<TextBuilderImpl> {
        @Override // app.builder.BaseBuilder.Builder
        public TextBuilderImpl self() {
            return this;
        }
    }

    public TextBuilder(TextBuilderBase<?> textBuilderBase) {
        super(textBuilderBase);
    }

    public static abstract class TextBuilderBase<T extends TextBuilderBase<T>> extends Builder<T> {
        public String text;

    }
}
