/*
 * Shows StateOfResource entries in a RecyclerView, one row each, with start date, end date and a
 * title built from the state kind name and an optional inaccessibility name. Each bind first
 * restores the row's original background and then recolours it: a green tint when a start or
 * finish date is present, replaced by a pink tint when an inaccessibility name is shown. data
 * starts null, so setData must be called before the RecyclerView asks for its item count.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.StateOfResource;

import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.usecase.IMessageManager;

public class ShiftAdapter extends RecyclerView.Adapter<ShiftAdapter.ShiftViewHolder>{

    private List<StateOfResource> data;
    private IMessageManager messageManager;
    private LayoutInflater inflater;
    private String driverKey;

    public void setMessageManager(IMessageManager messageManager) {
        this.messageManager = messageManager;
    }

    /**
     * Keeps the caller's list reference as is; no notify call is made, so the caller must trigger
     * a refresh.
     */
    public void setData(List<StateOfResource> data) {
        this.data = data;
    }

    public List<StateOfResource> getData() {
        return data;
    }

    public ShiftAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ShiftViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shift, parent, false);
        return new ShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull ShiftViewHolder holder, int position) {
        StateOfResource currentItem = data.get(position);
        if (currentItem == null) return;
        // Restores the background captured in the holder's constructor, which removes any colour
        // left from an item this holder showed before.
        holder.Container.setBackground(holder.defaultBackground);
        if (currentItem.startDate != null && ! currentItem.startDate.isEmpty()) {
            holder.Start.setText(Utils.FormatDate(currentItem.startDate));
            // Later colour calls override earlier ones, so the last matching rule wins: a row with
            // a start date and an inaccessibility name ends up pink.
            holder.Container.setBackgroundColor(Color.parseColor("#AAFFA5"));
        } else {
            holder.Start.setText("-");
        }
        if (currentItem.finishDate != null && ! currentItem.finishDate.isEmpty()) {
            holder.End.setText(Utils.FormatDate(currentItem.finishDate));
            holder.Container.setBackgroundColor(Color.parseColor("#AAFFA5"));
        } else {
            holder.End.setText("-");
        }
        if (currentItem.stateOfResourceKindName != null && ! currentItem.stateOfResourceKindName.isEmpty()) {
            StringBuilder text = new StringBuilder(currentItem.stateOfResourceKindName);
            // The inaccessibility name, and its pink colour, apply only when the kind name is also
            // present; otherwise the title is "-" and the background stays as the dates left it.
            if (currentItem.inaccessibilityName != null && !currentItem.inaccessibilityName.isEmpty()) {
                text.append('\n').append(currentItem.inaccessibilityName);
                holder.Container.setBackgroundColor(Color.parseColor("#FFB9CF"));
            }
            holder.Title.setText(text.toString());
        } else {
            holder.Title.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called, because data is null until then.
        return data.size();
    }

    protected class ShiftViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout Container;
        private TextView Title;
        private TextView Start;
        private TextView End;
        private Drawable defaultBackground;

        public ShiftViewHolder(View itemView) {
            super(itemView);
            Container = itemView.findViewById(R.id.item_shift_container);
            Title = itemView.findViewById(R.id.item_shift_title);
            Start = itemView.findViewById(R.id.item_shift_start);
            End = itemView.findViewById(R.id.item_shift_end);
            // Read once, before any bind changes it, so it holds the layout's own background for
            // later resets.
            defaultBackground = Container.getBackground();
        }
    }
}
