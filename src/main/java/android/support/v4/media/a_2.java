package android.support.v4.media;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.pelnelio.scm.application.GlobalAccess;

/** Outlined helpers shared by many callers (the second argument is the expression's text). */
public final class a_2 {
    /** The app's string resource resId, read through its resources. */
    public static String f(int resId, String expression) {
        return GlobalAccess.getAppContext().getResources().getString(resId);
    }

    /** (login) A list's default item animations. */
    public static void u(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
