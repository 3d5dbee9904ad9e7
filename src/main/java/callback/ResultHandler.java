package callback;

/** Where an activity looks up the callback for an activity result (see ScmBaseActivity). */
public interface ResultHandler {
}
