package ev.ui;

import functions.Function0;
import lambdas.Lambda;

/**
 * Lazy initializer for ConnectorAdapter; each invoke returns a new ConnectorCell.
 */
public final class ConnectorCellFactory extends Lambda implements Function0 {
    public static final ConnectorCellFactory INSTANCE = new ConnectorCellFactory();

    public ConnectorCellFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ConnectorAdapter.ConnectorCell();
    }
}
