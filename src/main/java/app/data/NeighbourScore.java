/*
 * Serializable set of score strings for the user, efficient neighbours, all neighbours and the
 * scale, each starting empty.
 */
package app.data;

import java.io.Serializable;

public final class NeighbourScore implements Serializable {
    public String you = "";
    public String efficientNeighbour = "";
    public String allNeighbour = "";
    public String scale = "";
}
