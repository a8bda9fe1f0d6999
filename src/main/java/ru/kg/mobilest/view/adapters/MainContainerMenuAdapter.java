/*
 * Shows a fixed list of seven menu titles in a RecyclerView, each with its own icon, and
 * highlights one row. The constructor builds the title array once. onBindViewHolder takes the
 * title by position and styles the row: white icon, accent text colour and dark accent background
 * for the row equal to selectedPosition, and black icon, primary text colour and transparent
 * background for every other row. A tap on a row's container goes to the registered
 * OnMenuItemClickListener with that row's adapter position. To move the highlight, call
 * setSelectedPosition and then ask the RecyclerView to rebind, because the setter does not notify
 * it.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.kg.mobilest.R;

public class MainContainerMenuAdapter extends RecyclerView.Adapter<MainContainerMenuAdapter.MenuItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Titles in display order, where the index is the adapter position; the icon chosen in
     * onBindViewHolder is keyed on the same index, so reordering this array changes which icon
     * each title gets.
     */
    private String[] menuItems;
    /**
     * Must be set before any row is tapped, because MenuItemViewHolder.onClick calls it without a
     * null check.
     */
    private OnMenuItemClickListener listener;
    /**
     * Index of the highlighted row; the constructor's value of -1 matches no position, so every
     * row starts out drawn as unselected.
     */
    private int selectedPosition;

    public MainContainerMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Runs in the constructor, so menuItems is never null when getItemCount or
        // onBindViewHolder first run.
        fillAdapter();
        this.selectedPosition = -1;
    }

    /**
     * Only stores the index. The caller must call notifyItemChanged for the old and new positions,
     * or notifyDataSetChanged; otherwise rows already on screen keep their old colours.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the view itself; passing the
     * parent still applies item_menu's layout params.
     */
    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new MenuItemViewHolder(view);
    }

    /**
     * Each case sets all three of text colour, icon and container background, because holders are
     * recycled and a previously highlighted row would otherwise keep its accent colours. Example:
     * with selectedPosition 1, position 1 gets the white history icon on the dark accent
     * background, and position 0 gets the black assignment icon on a transparent background.
     */
    @Override
    public void onBindViewHolder( @NonNull MenuItemViewHolder holder, int position) {
        holder.Title.setText(menuItems[position]);
        // getItemCount returns 7, so positions run from 0 to 6 and each one has a case below.
        switch (position) {
            case 0:
                // Selected styling: accent text colour, white icon variant, dark accent container
                // background.
                if (selectedPosition == position) {
                    holder.Title.setTextColor( ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_assignment_white_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.colorAccentDark)
                    );
                } else {
                    // Unselected styling: primary text colour, black icon variant, and a
                    // transparent background so the list's own background shows through.
                    holder.Title.setTextColor( ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_assignment_black_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            // Cases 1 to 6 repeat case 0 and change only the white/black icon pair: history,
            // place, message, report, map, info.
            case 1:
                if (selectedPosition == position) {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_history_white_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.colorAccentDark)
                    );
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_history_black_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            case 2:
                if (selectedPosition == position) {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_place_white_24dp)
                    );
                    holder.Container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_place_black_24dp));
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            case 3:
                if (selectedPosition == position) {
                    holder.Title.setTextColor( ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_message_white_24dp)
                    );
                    holder.Container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_message_black_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            case 4:
                if (selectedPosition == position) {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_report_white_24dp)
                    );
                    holder.Container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_report_black_24dp));
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            case 5:
                if (selectedPosition == position) {
                    holder.Title.setTextColor( ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_map_white_24dp)
                    );
                    holder.Container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_map_black_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }
                break;
            case 6:
                if (selectedPosition == position) {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorAccentText)
                    );
                    holder.Icon.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.ic_info_white_24dp)
                    );
                    holder.Container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                } else {
                    holder.Title.setTextColor(
                            ContextCompat.getColor(context, R.color.colorPrimaryText)
                    );
                    holder.Icon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_info_black_24dp)
                    );
                    holder.Container.setBackgroundColor(
                            ContextCompat.getColor(context, android.R.color.transparent)
                    );
                }

                break;
        }
    }

    /**
     * Always 7, the length of the array built in fillAdapter.
     */
    @Override
    public int getItemCount() {
        return menuItems.length;
    }

    /**
     * Builds the titles in the order the switch in onBindViewHolder depends on: position 0 pairs
     * with the assignment icon, 1 with history, 2 with place, 3 with message, 4 with report, 5
     * with map and 6 with info. Adding a title here also needs a new case there, or the new row
     * keeps whatever styling its recycled holder had.
     */
    private void fillAdapter() {
        final String Ask = "Заявки";
        final String History = "История";
        final String OrderControl = "Стоянка";
        final String MessagesFromControl = "Сообщения";
        final String Tracker = "Контроль";
        final String Map = "Карта";
        final String Info = "Информация";
        menuItems = new String[] {Ask, History, OrderControl, MessagesFromControl, Tracker, Map, Info};
    }

    /**
     * Holds the three views a bind updates and handles clicks for its row.
     */
    protected class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout Container;
        private TextView Title;
        private ImageView Icon;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            Container = itemView.findViewById(R.id.item_menu_container);
            Title = itemView.findViewById(R.id.item_menu_title);
            Icon = itemView.findViewById(R.id.item_menu_icon);
            // Only the container gets a click listener, so the view passed to the callback is
            // always the container.
            Container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the tap arrives while
            // the adapter's data is being updated; that value is passed to the listener unchanged.
            listener.onMenuItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Row tap callback; position indexes menuItems and is compared against selectedPosition.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }
}
