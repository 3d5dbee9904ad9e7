/*
 * Builds one value of type T from a dependency container.
 */
package app.component;

public interface ComponentFactory<T>
{
    T create(DependencyContainer containdependencyer);
}
