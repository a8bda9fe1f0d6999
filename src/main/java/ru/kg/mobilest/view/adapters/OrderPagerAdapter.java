/*
 * Pager adapter whose page count is fixed at construction and which holds one description
 * fragment, built through its generated builder when the adapter object is created.
 * attachOrderPagerFragmentToDescriptionFragment passes a pager fragment to that description
 * fragment. Because the field is initialised inline, the attach method can be called at any time
 * after construction.
 */
package ru.kg.mobilest.view.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.kg.mobilest.view.ui.fragment.OrderDescriptionFragment;
import ru.kg.mobilest.view.ui.fragment.OrderDescriptionFragment_;
import ru.kg.mobilest.view.ui.fragment.OrderPagerFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private OrderDescriptionFragment orderDescriptionFragment = OrderDescriptionFragment_.builder().build();
    /**
     * Value returned by getCount; set only in the constructor.
     */
    private int tabsNumber;

    public void attachOrderPagerFragmentToDescriptionFragment(
            OrderPagerFragment fragment
    ) {
        orderDescriptionFragment.setPagerFragment(fragment);
    }

    public void updateFragments() {
    }

    public OrderPagerAdapter(@NonNull FragmentManager fragmentManager, int tabsNumber) {
        super(fragmentManager);
        this.tabsNumber = tabsNumber;
    }

    @Override
    public int getCount() {
        return tabsNumber;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            default:
                return null;
        }
    }
}
