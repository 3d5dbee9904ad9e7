// Stand-in: the vendored file-picker library's row selection listener.
package filepick;

public interface OnSelectStateListener<T> {
    void onSelectStateChanged(boolean state, T file);
}
