package common.debug.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import common.debug.adapter.NavigationDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so every use checks for null; selectItem and the
     * drawer callbacks can fire while the fragment is detached.
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    private List<String> menuItems;
    private NavigationDrawerAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement NavigationDrawerCallbacks. Any other host fails on
            // attach with a clearer message than a later cast error would give.
            callbacks = (NavigationDrawerCallbacks) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu items are built in onCreate, before onCreateView, because the adapter created there
        // needs the list. getString works here because the fragment is already attached.
        initMenuItems();
    }

    private void initMenuItems() {
        // The order of entries is the position passed to onNavigationItemSelected, so reordering
        // or inserting shifts the meaning of every later index.
        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.debug_overview));
        menuItems.add(getString(R.string.debug_libraries));
        menuItems.add(getString(R.string.debug_alarm_audio));
        menuItems.add(getString(R.string.debug_device));
        menuItems.add(getString(R.string.debug_location));
        menuItems.add(getString(R.string.debug_location_chinese));
        menuItems.add(getString(R.string.debug_process));
        menuItems.add(getString(R.string.debug_memory));
        menuItems.add(getString(R.string.debug_network));
        menuItems.add(getString(R.string.debug_config_files));
        menuItems.add(getString(R.string.debug_database));
        menuItems.add(getString(R.string.debug_plugins));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_debug_nav_drawer, container, false);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        adapter = new NavigationDrawerAdapter(getActivity(), drawerListView, menuItems);
        drawerListView.setAdapter(adapter);
        // Selects the first entry on every view creation. drawerLayout is still null until setUp
        // runs, so only the check mark and the callback take effect here.
        selectItem(0);

        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    private void selectItem(int position) {
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            // Closes the drawer after a choice. This is skipped until setUp has supplied the
            // layout.
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationItemSelected(position);
        }
    }

    /**
     * Adds the item only if no equal string is already listed, so repeated calls with the same
     * name are ignored. This must not run before onCreateView, because adapter is null until then.
     */
    public void addItem(String item) {
        for (String str : adapter.getItems()) {
            if (str.equals(item)) {
                return;
            }
        }
        // Mutates the adapter's own list. Since the adapter was built from menuItems, the new
        // entry is also what getItems returns later.
        adapter.getItems().add(item);
        adapter.notifyDataSetChanged();
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationItemSelected(int position);

        void onDrawerOpened();

        void onDrawerClosed();
    }

    public boolean isDrawerOpen() {
        // False before setUp has been called, rather than failing on the missing layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param toolbar      The toolbar of the activity.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, Toolbar toolbar, DrawerLayout drawerLayout) {
        // The fragment must be attached, and the activity's layout must contain fragmentId.
        // fragmentContainerView is the drawer view that later open and close calls refer to.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
                this.drawerLayout, /* DrawerLayout object */
                toolbar, /* toolbar */
                R.string.debug_drawer_open, /* "open drawer" description for accessibility */
                R.string.debug_drawer_close /* "close drawer" description for accessibility */) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Opening and closing can happen after detach, so the host is notified only while
                // it is attached.
                if (callbacks != null) {
                    callbacks.onDrawerOpened();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (callbacks != null) {
                    callbacks.onDrawerClosed();
                }
            }
        };

        // Syncs the toggle's indicator with the drawer's current state before the toggle starts
        // listening for changes.
        drawerToggle.syncState();
        this.drawerLayout.setDrawerListener(drawerToggle);
    }
}
