// Stand-in: the vendored file-picker library's loader result callback (files grouped by folder).
package loader;

import entity.Directory;

import java.util.List;

public interface FilterResultCallback<T> {
    void onResult(List<Directory<T>> directories);
}
