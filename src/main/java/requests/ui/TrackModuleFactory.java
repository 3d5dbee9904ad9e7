package requests.ui;

import functions.Producer;

import lambdas.BaseLambda;

/**
 * Stateless producer of new TrackRowModule instances, reused through its single shared INSTANCE.
 */
public final class TrackModuleFactory extends BaseLambda implements Producer {
    public static final TrackModuleFactory INSTANCE = new TrackModuleFactory();

    public TrackModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TrackRequestAdapter.TrackRowModule();
    }
}
