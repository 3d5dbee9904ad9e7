package app.api.internal;

/**
 * Implementation of {@link FeatureTask} using a builder.
 */
public final class FeatureBuilderTask extends FeatureTask {
    /**
     * The builder this task was made from.
     */
    public final FeatureTask.Builder builder;

    public FeatureBuilderTask(FeatureTask.Builder builder, apicommon.ApiFeature[] features, boolean autoResolve, int requestCode) {
        // The values come from the builder in build(). autoResolve is still cleared when features
        // is null.
        super(features, autoResolve, requestCode);
        this.builder = builder;
    }
}
