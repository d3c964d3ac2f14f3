/*
 * Makes a SparseArray serializable: writeObject saves its entries as one array of two-element
 * {key, value} arrays, and readObject rebuilds the entries from that array with append.
 */
package ornament.sparse;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("unused")
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {
    private static final long serialVersionUID = 824056059663678000L;

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        Object[] keysAndValues = (Object[]) ois.readObject();

        // Entries are read from last to first, so keys arrive in descending order and each append
        // after the first gets a key below those already stored; every saved pair still ends up in
        // the array.
        for (int i = keysAndValues.length - 1; i >= 0; --i) {
            Object[] keyAndValue = (Object[]) keysAndValues[i];
            append((Integer) keyAndValue[0], (E)keyAndValue[1]);
        }
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        int size = this.size();
        Object[] keysAndValues = new Object[size];

        // Slot i gets {keyAt(i), valueAt(i)}, so the saved array keeps the ascending key order;
        // the key is autoboxed to Integer, which readObject casts back.
        for (int i = size - 1; i >= 0; --i) {
            Object[] keyAndValue = new Object[]{ this.keyAt(i), this.valueAt(i) };
            keysAndValues[i] = keyAndValue;
        }

        oos.writeObject(keysAndValues);
    }
}
