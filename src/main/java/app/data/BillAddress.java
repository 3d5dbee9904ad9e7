/*
 * Serializable holder of one full billing address string, empty until NeighbourComparison.parse
 * sets it.
 */
package app.data;

import java.io.Serializable;

public final class BillAddress implements Serializable {
    public String completeAddress = "";
}
