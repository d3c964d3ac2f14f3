package ui.diffutil.data;

import java.util.List;

/**
 * A list of items together with the state they were built for; a diff compares two of them.
 */
public interface UpdateData<D> {
    List<D> getData();
}
