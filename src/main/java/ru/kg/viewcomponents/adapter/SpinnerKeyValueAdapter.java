/*
 * Adapts a key-to-label map for a spinner, with a placeholder row first and a record of which key
 * sits at each later row, so a selection can be turned back into a key and a key into a row.
 */
package ru.kg.viewcomponents.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.kg.viewcomponents.R;

public class SpinnerKeyValueAdapter<T> extends ArrayAdapter<String> {

    private Map<Integer, T> keys = new HashMap<Integer, T>();

    public SpinnerKeyValueAdapter(Context context, int resource, Map<T, String> objects) {
        super(context, resource);
        List<String> values = new ArrayList<String>();
        values.add("<"+ context.getString(R.string.Empty) +">");
        for (T key : objects.keySet()) {
            if (key == null) {
                continue;
            }
            if (objects.get(key) == null) {
                continue;
            }
            // Reading values.size() before the add gives each key its row: {5:"A", 7:"B"},
            // iterated in that order, yields rows placeholder, A, B and keys {1:5, 2:7}, while row
            // 0 has no key.
            keys.put(values.size(), key);
            values.add(objects.get(key));
        }
        this.addAll(values);
    }

    public T getKeyByPosition(int position) {
        return keys.get(position);
    }

    /**
     * Linear scan over the rows; it returns -1 for an unknown or null key, because equals is
     * called on the stored key.
     */
    public int getPositionByKey(T key) {
        for (int position : keys.keySet()) {
            if (keys.get(position).equals(key)) {
                return position;
            }
        }
        return -1;
    }
}
