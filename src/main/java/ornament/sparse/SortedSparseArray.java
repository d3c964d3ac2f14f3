/*
 * Keeps a SparseArray plus a list of every key passed to put, so values can be returned in
 * comparator order. put appends the key and marks the list unsorted; getSortedValues sorts the
 * list lazily, then looks each key up again in the array. All three synchronized methods lock on
 * this object, so the list and the array change together.
 */
package ornament.sparse;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unused")
public class SortedSparseArray<E> extends SparseArray<E> {



    private ArrayList<Integer> keys = new ArrayList<Integer>();
    private Comparator<Integer> comparator;
    private boolean sorted = false;

    public List<E> getSortedValues() {
        synchronized (this) {
            // With no comparator, keys stay in insertion order and the sorted flag is never set.
            if (!this.sorted && this.comparator != null) {
                Collections.sort(this.keys,comparator);
                this.sorted = true;
            }

            ArrayList<E> temp = new ArrayList<E>();
            if (keys != null) {
                for (int key : keys) {
                    // Keys whose stored value is null are skipped.
                    if (super.get(key) != null) {
                        temp.add(super.get(key));
                    }
                }
            }

            return temp;
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            keys.clear();
            super.clear();
        }
    }


    @Override
    public E get(int key) {
        synchronized (this) {
            return super.get(key);
        }
    }


    @Override
    public void put(int key, E value) {
        synchronized (this) {
            super.put(key, value);
            // The key is appended even when it is already present, so putting key 5 twice lists it
            // twice, and its value appears twice in getSortedValues.
            keys.add(key);
            sorted = false;
        }
    }

    @Override
    public SparseArray<E> clone() {
        return super.clone();
    }


}
