/*
 * Serializable type with no fields, kept in NeighbourComparison's recommendations list.
 */
package app.data;

import java.io.Serializable;

public final class Recommendation implements Serializable {
}
