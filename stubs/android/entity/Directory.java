// Stand-in: the vendored file-picker library's Directory (a folder and its files; not served on Maven Central).
package entity;

import java.util.ArrayList;
import java.util.List;

public class Directory<T> {
    public String name;
    public String path;
    public List<T> files = new ArrayList<>();
}
