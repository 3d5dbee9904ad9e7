/*
 * Function0 that builds a new, empty ConnectorAdapter.ConnectorCell on each invoke.
 * ConnectorAdapter passes INSTANCE to LazyKt.lazy, so the factory runs once per adapter.
 */
package ev.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
