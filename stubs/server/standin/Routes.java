// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

/**
 * A group of stand-in routes. Each area of the app has its own class implementing this
 * (public, with a public no-argument constructor, named *Routes, in package standin); the server
 * finds it in this package at start and calls {@link #register} once. Inside, call
 * {@code s.on(path, handler)} and read or change {@code s.state()}.
 */
public interface Routes {
    void register(StandInServer s);

    /** Answers one request. Runs while holding the state's lock, so it may read and change state freely. */
    @FunctionalInterface
    interface Handler {
        Reply handle(Request request) throws Exception;
    }
}
