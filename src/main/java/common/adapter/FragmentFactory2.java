/*
 * Contract for creating the Fragment that belongs to a given position.
 */
package common.adapter;

import androidx.fragment.app.Fragment;

public interface FragmentFactory2 {
    Fragment createFragment( int position);
}
