/*
 * Dialog with a filter box above a list of strings. Each keystroke filters the list adapter.
 * Tapping a row reports that row's index in the original source array to every
 * AlertDialogListener, then the dialog cancels itself. The text watcher is removed in onStop and
 * added again in onStart, so it is active only while the dialog is visible.
 */
package ru.kg.viewcomponents.modal;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import ru.kg.viewcomponents.R;

public class AlertFilterableListWindow extends Dialog implements INotifier<AlertDialogListener> {
	private EditText filterText = null;
	ArrayAdapter<String> adapter = null;
	private ListView list;

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// ArrayAdapter's filter runs asynchronously and hands the narrowed list to the
			// ListView when it finishes.
			adapter.getFilter().filter(s);

		}

	};
	protected ArrayList<AlertDialogListener> listeners;

	public AlertFilterableListWindow(Context context, final String[] source) {
		super(context);
		listeners = new ArrayList<AlertDialogListener>();
		setContentView(R.layout.filterablelistview);
		filterText = (EditText) findViewById(R.id.EditBox);
		filterText.addTextChangedListener(filterTextWatcher);

		list = (ListView) findViewById(R.id.List);
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, source);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String item = (String) parent.getItemAtPosition(position);
				// Filtered positions no longer match the source, so the item text is looked up
				// again: with source [apple, banana] and filter "b", row 0 maps back to 1. A
				// duplicate string maps to its first occurrence.
				int pos = Arrays.asList(source).indexOf(item);
				if (pos != -1) {
					for (AlertDialogListener listener : listeners) {
						listener.onClickItem(pos);
					}
				}

				cancel();

			}

		});
	}

	@Override
	public void onStop() {
		filterText.removeTextChangedListener(filterTextWatcher);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restores filter callbacks each time the dialog is shown again.
		filterText.removeTextChangedListener(filterTextWatcher);
		filterText.addTextChangedListener(filterTextWatcher);
	}

	@Override
	public void addListener(AlertDialogListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(AlertDialogListener listener) {
		listeners.remove(listener);
	}
}
