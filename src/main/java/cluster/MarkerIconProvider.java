/*
 * Returns a drawable resource id, which the renderer loads for each item.
 */
package cluster;

/** Gives the drawable a map marker of an item shows. */
public interface MarkerIconProvider<T> {
    int getIconResId(T item);
}
