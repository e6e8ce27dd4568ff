/*
 * Shows a list of apps as rows, each with an icon, a label and a radio button, and keeps at most
 * one row checked. Binding a row loads the app icon from the package manager and checks the radio
 * only for the stored selected position. A tap on the row or on its radio stores that row's
 * position in the adapter and rebinds every row, so only the new row stays checked. The optional
 * click listener is told about the new position afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovio.ios11.ipanel11.control.panel.R;

import java.util.ArrayList;

public final class AppIconAdapter extends RecyclerView.Adapter {

    int selectedPosition = -1; //nothing selected initially
    ArrayList<AppList.AppItem> items;
    Context context;

    /**
     * Optional. After each selection it receives a null parent view, the row view and the row's
     * position.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public AppIconAdapter(Context context, ArrayList<AppList.AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_single_check, parent, false);
        return new AppViewHolder(v, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        AppViewHolder vh = (AppViewHolder) viewHolder;
        AppList.AppItem item = items.get(position);

        try {
            // The radio is set both on and off here because a recycled holder keeps the checked
            // state of the row it showed before.
            vh.radio.setChecked(position == vh.parent.selectedPosition);
            vh.label.setText(item.label);

            Drawable appIcon = vh.loadAppIcon(item.packageName);

            // With no icon found the row is cleared, so a recycled view shows no other app's icon.
            vh.icon.setImageDrawable(appIcon);

        } catch (Throwable e) {
            // A failure is only printed, and the row keeps whatever was set before the error.
            e.printStackTrace();
        }
    }

    final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView label;
        RadioButton radio;
        private AppIconAdapter parent;

        public AppViewHolder(View view, AppIconAdapter parent) {
            super(view);
            this.parent = parent;
            icon = (ImageView) view.findViewById(R.id.imageView);
            label = (TextView) view.findViewById(R.id.text);
            radio = (RadioButton) view.findViewById(R.id.radio);
            // The row and its radio both report to onClick, so tapping either one selects the row.
            view.setOnClickListener(this);
            radio.setOnClickListener(this);

        }

        /**
         * Returns null when no app with that package name is installed.
         */
        final Drawable loadAppIcon(String packageName) {
            Drawable drawable = null;
            try {
                drawable = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return drawable;
        }

        @Override
        public final void onClick(View v) {
            selectedPosition = getAdapterPosition();
            // Every row is rebound, not just the old and new ones, so the previously checked radio
            // turns off without its position being tracked.
            AppIconAdapter.this.notifyItemRangeChanged(0, items.size(), null);

            if (parent.itemClickListener != null)
                parent.itemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
        }
    }
}
