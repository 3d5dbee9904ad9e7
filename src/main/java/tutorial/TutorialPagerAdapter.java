/*
 * RecyclerView adapter whose page count is the size of the drawable-id list. Each page is a plain
 * ImageView made in code that fills the pager and fits its image inside without cropping, and
 * binding sets the drawable at the page's position. Pages are recycled, so binding has to set the
 * image every time.
 */
package tutorial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The pages of TutorialActivity's ViewPager2: one full-size image per drawable id, in list order. */
public final class TutorialPagerAdapter extends RecyclerView.Adapter<TutorialPagerAdapter.PageHolder> {
    public final Context context;
    public final ArrayList<Integer> images;

    public TutorialPagerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // ViewPager2 requires page views to match the parent in both dimensions and throws for
        // other sizes.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(ImageView view) {
            super(view);
        }
    }
}
