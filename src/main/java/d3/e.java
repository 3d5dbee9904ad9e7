/*
 * Factory that picks a transition from the data source and a first-load flag.
 */
package d3;

public interface e<R> {
    d_2<R> a(i2.a_2 source, boolean first);
}
