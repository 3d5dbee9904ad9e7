/*
 * Card builder settings: CardBuilderBase adds a header index builder, a footer text builder and
 * two flags to the shared ratio and width, and CardBuilderImpl closes the generic loop by
 * returning itself from self().
 */
package app.builder;

public final class CardBuilder extends BaseBuilder {

    public static final class CardBuilderImpl extends CardBuilderBase<CardBuilderImpl> {
        @Override // app.builder.BaseBuilder.Builder
        public CardBuilderImpl self() {
            return this;
        }
    }

    public CardBuilder(CardBuilderBase<?> cardBuilderBase) {
        super(cardBuilderBase);
    }

    public static abstract class CardBuilderBase<T extends CardBuilderBase<T>> extends Builder<T> {
        public IndexBuilder header;
        public TextBuilder footer;

        public boolean dismissible;

        public boolean collapsible;
    }
}
