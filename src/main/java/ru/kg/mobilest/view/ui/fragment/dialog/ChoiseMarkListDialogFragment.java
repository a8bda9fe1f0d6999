/*
 * Shows a list of strings in a dialog fragment and reports the index of the tapped row to a
 * callback. The list and the listener come in through the constructor and are kept only in fields.
 * onCreateView builds the ListView from these fields and closes the fragment when the listener is
 * absent. The listener is held as an Object and is cast to ListenerListDialog on each tap.
 */
package ru.kg.mobilest.view.ui.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ChoiseMarkListDialogFragment extends DialogFragment {

    ArrayList<String> nameMark;
    Object listener;
    int mNum;

    /**
     * listener must be a ListenerListDialog; a listener of another type goes unnoticed until the
     * first tap, when the cast fails.
     */
    public ChoiseMarkListDialogFragment(ArrayList<String> nameMark, Object listener) {
        this.nameMark = nameMark;
        this.listener = listener;
    }

    /**
     * Used by the system when it re-creates the dialog, e.g. after a screen turn. The list and
     * listener are gone then, so onCreateView closes that dialog.
     */
    public ChoiseMarkListDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().setTitle("Отметка");


        ArrayAdapter<String> itemsAdapt = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, nameMark);

        ListView listView = new ListView(getActivity());
        listView.setAdapter(itemsAdapt);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ((ListenerListDialog)listener).onClickItem(position);
            }
        });

        return listView;
    }
}
