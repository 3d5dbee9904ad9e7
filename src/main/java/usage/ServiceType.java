/*
 * Pairs a unit id, starting at -1, with a unit code, starting empty.
 */
package usage;

public final class ServiceType {

    public int unitId = -1;
    public String unitCode = "";

}
