package app.filepicker;

/**
 * Map-ready callback for BaseMapFragment. The map must not be null, because p dereferences it.
 */
public final class ResultHandler implements f6.c_2 {

    public final BaseMapFragment fragment;

    public ResultHandler(BaseMapFragment baseMapFragment) {
        this.fragment = baseMapFragment;
    }

    @Override
    public final void p(f6.a_2 map) {
        BaseMapFragment baseMapFragment = this.fragment;
        int i = BaseMapFragment.DEFAULT_FLAG;
        w2.d_2.o(baseMapFragment, "this$0");
        f.m_2 settings = map.f();
        if (settings != null) {
            // Skipped when the map returns no settings; the remaining setup still runs.
            settings.j(false);
        }
        baseMapFragment.enableMyLocation(map);
        baseMapFragment.initClusters(map);
        baseMapFragment.applyDarkStyle(map);
    }
}
