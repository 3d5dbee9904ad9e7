/*
 * A component factory that ignores the container and returns the same stored object on every call.
 */
package app.component;

public final class InstanceFactory implements ComponentFactory
{
    public final Object instance;

    public InstanceFactory(Object instance)
    {
        this.instance = instance;
    }

    @Override
    public final Object create(DependencyContainer container)
    {
        return instance;
    }
}
