package app.api.internal;

public abstract class FeatureTask<A extends com.google.android.gms.common.api.a_2.b_2, ResultT> {
    public final apicommon.ApiFeature[] features;

    /**
     * Only true when features are given.
     */
    public final boolean autoResolve;

    public final int requestCode;

    public FeatureTask(apicommon.ApiFeature[] features, boolean autoResolve, int requestCode) {
        this.features = features;
        // autoResolve is forced to false when features is null, whatever value the caller passed.
        this.autoResolve = features != null && autoResolve;
        this.requestCode = requestCode;
    }

    /**
     * Builder for {@link FeatureTask}.
     */
    public static class Builder<A extends com.google.android.gms.common.api.a_2.b_2, ResultT> {
        public RemoteCall<A, tasks.TaskSource<ResultT>> call;

        public apicommon.ApiFeature[] features;

        /**
         * Defaults to true.
         */
        public boolean autoResolve = true;

        /**
         * Defaults to 0.
         */
        public int requestCode = 0;

        /**
         * Builds a new instance of {@link FeatureTask}; the call must be set.
         */
        public FeatureTask<A, ResultT> build() {
            // Throws if call was never set. features may stay null, and in that case autoResolve
            // becomes false.
            apiclient.Checks.checkArgument(call != null, "execute parameter required");
            return new FeatureBuilderTask(this, features, autoResolve, requestCode);
        }
    }
}
