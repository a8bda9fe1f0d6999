/*
 * Shows the executable operations of the order held by the parent OrderPagerFragment as a vertical
 * list sorted by scheduled time. init fills the list once the view is bound. setPagerFragment must
 * be called before that, because the order, its operations and the operation manager are all read
 * through the pager.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.view.adapters.DescriptionAdapter;

/**
 * Фрагмент, отображающий описание выбранного заказа
 */
public class OrderDescriptionFragment extends BaseFragment {

    /**
     * Source of the current order and of both managers; this fragment never sets it itself.
     */
    private OrderPagerFragment pagerFragment;

    public void setPagerFragment(OrderPagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    protected RecyclerView rvDescription;

    protected void init() {
        updateRecyclerDescription();
    }

    private void updateRecyclerDescription(){

        // A new layout manager and adapter are created on every call, so a repeated call replaces
        // the list instead of adding to it.
        rvDescription.setLayoutManager(new LinearLayoutManager(getActivity()));
        DescriptionAdapter descriptionAdapter = new DescriptionAdapter(getActivity());
        rvDescription.setAdapter(descriptionAdapter);

        ArrayList<Operation> operations = pagerFragment.getOrderManager()
                .getAllExecutableOperationsByOrderId(pagerFragment.getCurrentOrder().getId());

        // Sorts the list in place before the adapter receives it.
        Utils.sortOperationsByScheduledTime(operations);
        descriptionAdapter.setData(operations);
        descriptionAdapter.setOperationManager(pagerFragment.getOperationManager());
        descriptionAdapter.notifyDataSetChanged();
    }

    protected void showToast(int stringResourceId) {
        // Without an attached activity the resource string cannot be resolved, so the toast is
        // dropped.
        if (getActivity() == null) return;
        showToast(getActivity().getString(stringResourceId));}

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();}

}
