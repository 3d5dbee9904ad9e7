/*
 * Turns a list of FAQ module sources into tappable tiles for a RecyclerView. The adapter reads the
 * caller's list directly, so the tile count follows the list's current size. Each tile is inflated
 * once at a fixed width and then rebound with new content as it scrolls. A tap goes through
 * PositionClickHandler, which gets this adapter along with the module and position, so listener
 * should be set before taps arrive.
 */
package app.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.faq.FaqModuleSource;

import com.pelnelio.ugi.R;

import java.util.List;

import modules.ModuleEntry;

import ui2.PositionClickHandler;

/**
 * The grid of module tiles on the login screen, the guest screen and the FAQ screen: each tile
 * shows the module's icon (menu modules) and title, and a tap goes to listener with the module and
 * its position. Tiles are sized to half of availableWidth (two columns).
 */
public final class HelpModuleAdapter extends RecyclerView.Adapter<HelpModuleAdapter.TileHolder> {

    public interface OnModuleClickListener {
        void onModuleSelected(FaqModuleSource module, int position);
    }

    public final Context context;
    public final List<? extends FaqModuleSource> modules;
    public final int availableWidth;
    public OnModuleClickListener listener;

    public HelpModuleAdapter(Context context, List<? extends FaqModuleSource> modules, int availableWidth) {
        this.context = context;
        this.modules = modules;
        this.availableWidth = availableWidth;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_help_module, parent, false);
        // A width of zero or less leaves the inflated layout's own width; otherwise an
        // availableWidth of 1080 gives 540-pixel tiles.
        if (availableWidth > 0) {
            view.getLayoutParams().width = availableWidth / 2;
        }
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        FaqModuleSource module = modules.get(position);
        holder.title.setText(module.getTitle());
        // Tiles are recycled, so every bind either sets the icon or hides it. Without the GONE
        // branch, a module with no icon would show the icon of the tile that last used this
        // holder.
        if (module instanceof ModuleEntry && ((ModuleEntry) module).icon != null) {
            holder.icon.setImageDrawable(((ModuleEntry) module).icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new PositionClickHandler(this, module, position, 2));
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public TileHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.helpModuleIcon);
            this.title = itemView.findViewById(R.id.helpModuleTitle);
        }
    }
}
