/*
 * Lists orders in a RecyclerView, showing number, date, origin, destination, a hazard-cargo label
 * and Accept/Approve buttons. Setters inject the order, operation and setting managers and the two
 * drivers, and all must be set before the first bind, since onBindViewHolder and isAdrVisible use
 * them without null checks. The hazard label depends on the cargo of the order's executable
 * operations. Button visibility depends on history mode, on whether the order's driver keys match
 * the current drivers, and, when a waybill is required, on whether some resource state is open.
 * Button taps go to OpenOrdersItemClickListener with the row position.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.StateOfResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.Driver;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

public class OpenedOrdersAdapter extends RecyclerView.Adapter<OpenedOrdersAdapter.OpenedOrdersViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getItemCount works before setData; setData replaces the whole
     * reference.
     */
    private List<Order> data;
    private OpenOrdersItemClickListener onItemClickListener;
    private Driver firstDriver;
    private Driver secondDriver;
    /**
     * History mode sorts the list in setData and hides both buttons in every row.
     */
    private boolean isHistory;
    private IOrderManager orderManager;
    private IOperationManager operationManager;
    private ISettingManager settingManager;

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public void setOperationManager(IOperationManager operationManager) {
        this.operationManager = operationManager;
    }

    public void setOrderManager(IOrderManager orderManager) {
        this.orderManager = orderManager;
    }

    public void setSettingManager(ISettingManager settingManager) {
        this.settingManager = settingManager;
    }

    /**
     * In history mode the caller's list is sorted in place by Order's natural ordering. setHistory
     * must therefore be called before setData for the sort to apply. No notify call is made here.
     */
    public void setData(List<Order> data) {
        if (isHistory) {
            Collections.sort(data);
        }
        this.data = data;
    }

    public void setOnItemClickListener(OpenOrdersItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDrivers(Driver firstDriver, Driver secondDriver) {
        this.firstDriver = firstDriver;
        this.secondDriver = secondDriver;
    }

    public OpenedOrdersAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    @NonNull
    @Override
    public OpenedOrdersViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_open_order, parent, false);
        return new OpenedOrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull OpenedOrdersViewHolder holder, int position) {
        // Returning on a null entry resets nothing, so the recycled holder keeps showing its
        // previous order.
        Order currentItem = data.get(position);
        if (currentItem == null) {
            return;
        }
        // The tag is set only for a non-zero id, so a holder reused for an order with id 0 keeps
        // the tag of the order it showed before.
        if (currentItem.getId() != 0) {
            holder.view.setTag(currentItem.getId());
        }
        // A missing or empty number is written as an empty string explicitly, so a recycled row
        // cannot keep an older number.
        if (currentItem.getOrderNumber() != null && !currentItem.getOrderNumber().isEmpty()) {
            holder.tvTitle.setText(currentItem.getOrderNumber());
        } else {
            holder.tvTitle.setText("");
        }
        String orderTime = Utils.FormatOrderCellDate(currentItem.getTime());
        holder.tvDate.setText(orderTime);
        // A null origin or destination is replaced by an empty string so the formatted label does
        // not show "null".
        holder.tvFrom.setText(
                context.getString(R.string.item_oo_tv_order_from,
                        currentItem.getFrom() == null ? "" : currentItem.getFrom()
                )
        );
        holder.tvTo.setText(
                context.getString(R.string.item_oo_tv_order_to,
                        currentItem.getTo() == null ? "" : currentItem.getTo()
                )
        );
        // INVISIBLE rather than GONE keeps the label's space, so the row layout is the same
        // whether or not the label shows.
        if (isAdrVisible(currentItem)) {
            holder.tvADR.setVisibility(View.VISIBLE);
        } else {
            holder.tvADR.setVisibility(View.INVISIBLE);
        }
        // Neither driver may be null. An empty second-driver key is what the condition below
        // treats as having no second driver.
        String driver1Key = firstDriver.getKey();
        String driver2Key = secondDriver.getKey();
        if (isHistory) {
            holder.btnAccept.setVisibility(View.GONE);
            holder.btnApprove.setVisibility(View.GONE);
            return;
        } else if (
                currentItem.getDriver1Key() != null
                        && (
                        currentItem.getDriver2Key() != null
                                || driver2Key.equals("")
                ) && (
                currentItem.getDriver1Key() == null
                        || currentItem.getDriver1Key().equals(driver1Key)
        ) && (
                currentItem.getDriver2Key() == null
                        || !driver2Key.equals("")
        ) && (
                currentItem.getDriver2Key() == null
                        || driver2Key.equals("")
                        || currentItem.getDriver2Key().equals(driver2Key)
        )
        ) {
            // Reached when the order belongs to the current crew. Its driver 1 key must equal
            // firstDriver's key, and either the order has no driver 2 key and secondDriver's key
            // is empty, or both driver 2 keys are non-empty and equal. Example: order keys (A,
            // null) with drivers (A, "") match; (A, B) with drivers (A, "") do not.
            holder.btnAccept.setVisibility(View.GONE);
            // For a crew's own order, Approve stays visible only until the order has a non-empty
            // approval value.
            if (currentItem.getApproved() != null && !currentItem.getApproved().isEmpty()) {
                holder.btnApprove.setVisibility(View.GONE);
            } else {
                holder.btnApprove.setVisibility(View.VISIBLE);
            }
        } else {
            // An order not assigned to this crew offers only Accept.
            holder.btnAccept.setVisibility(View.VISIBLE);
            holder.btnApprove.setVisibility(View.GONE);
        }
        // Runs after the branches above and only outside history mode. When a waybill is required
        // and no resource state has a start date without a finish date, both buttons are hidden
        // whatever the assignment.
        if (settingManager.isWaybillRequired()) {
            boolean isOrderStarted = false;
            // An empty list means no open state, so both buttons end up hidden.
            List<StateOfResource> stateOfResources = orderManager.getStateOfResources();
            for (StateOfResource stateOfResource : stateOfResources) {
                boolean hasStarted = stateOfResource.startDate != null && !stateOfResource.startDate.isEmpty();
                boolean notFinished = stateOfResource.finishDate == null || stateOfResource.finishDate.isEmpty();
                if (hasStarted && notFinished) {
                    isOrderStarted = true;
                    break;
                }
            }
            if ( ! isOrderStarted) {
                holder.btnAccept.setVisibility(View.GONE);
                holder.btnApprove.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Indexes the same list the rows are bound from, which setData may have sorted, so it matches
     * positions reported by the click listener.
     */
    public Order getItem(int adapterPosition) {
        return data.get(adapterPosition);
    }

    /**
     * Gathers the cargo of every executable operation of the order. Returns true at the first
     * cargo whose IsHazard is non-null, non-empty and equal to neither of two fixed key strings;
     * the first is compared exactly and the second ignoring case. With no operations, or no such
     * cargo, it returns false. Manager queries run on every bind of the row.
     */
    private boolean isAdrVisible(Order order) {
        List<Operation> operations = orderManager.getAllExecutableOperationsByOrderId(order.getId());
        if (operations == null || operations.size() == 0) {
            return false;
        }
        List<Cargo> cargoList = new ArrayList<>();
        for (Operation operation : operations) {
            List<Cargo> list = operationManager.getCargoListByOperationKey(operation.getMainId());
            if (list != null && operations.size() != 0) {
                cargoList.addAll(list);
            }
        }

        for (Cargo c : cargoList) {
            if (c.IsHazard == null
                    || c.IsHazard.equals("00000000-0000-0000-0000-000000000000")
                    || c.IsHazard.isEmpty()
                    || c.IsHazard.equalsIgnoreCase("D90EB77D-432F-4B44-A2AB-F3CE60CA1A7F")
            ) {
            } else {
                return true;
            }
        }
        return false;
    }

    protected class OpenedOrdersViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private View view;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvFrom;
        private TextView tvTo;
        private Button btnAccept;
        private Button btnApprove;
        private TextView tvADR;

        public OpenedOrdersViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvTitle = itemView.findViewById(R.id.item_oo_tv_title);
            tvDate = itemView.findViewById(R.id.item_oo_tv_date);
            tvFrom = itemView.findViewById(R.id.item_oo_tv_from);
            tvTo = itemView.findViewById(R.id.item_oo_tv_to);
            btnAccept = itemView.findViewById(R.id.item_oo_button_accept);
            btnApprove = itemView.findViewById(R.id.item_oo_button_approve);
            tvADR = itemView.findViewById(R.id.item_oo_adr);
            btnAccept.setOnClickListener(this);
            btnApprove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The clicked view is matched by identity against this holder's own buttons; any other
            // view is ignored.
            if (view == btnAccept) {
                // onItemClickListener must be set before taps. The position may be
                // RecyclerView.NO_POSITION while the adapter's data is being updated.
                onItemClickListener.onAcceptButtonClick(view, getAdapterPosition());
            } else if (view == btnApprove) {
                onItemClickListener.onApproveButtonClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen hosting the list; position indexes the adapter's current, possibly
     * sorted, list.
     */
    public interface OpenOrdersItemClickListener {
        void onAcceptButtonClick(View view, int position);
        void onApproveButtonClick(View view, int position);
    }

}
