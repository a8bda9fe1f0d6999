/*
 * Reuses the open-orders list screen to show completed orders instead. It switches the shared
 * adapter into history mode whenever the list is fetched and titles the toolbar as history on
 * every resume.
 */
package ru.kg.mobilest.view.ui.fragment;

import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class ClosedOrdersFragment extends OpenOrdersFragment {

    @Override
    protected List<Order> getOpenOrders() {
        // The history flag is set before the list is returned, so the adapter is already in
        // history mode when it binds these rows.
        adapter.setHistory(true);
        return orderManager.getCompletedOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbarTitle();
    }

    @Override
    public void updateToolbarTitle(){
        ContainerActivity_ activity = (ContainerActivity_) getActivity();
        // getActivity() is null once the fragment is detached, and then there is no toolbar to
        // update.
        if (activity == null) {
            return;
        }
        activity.setToolbarTitle(R.string.mt_tv_menu_history);
    }
}
