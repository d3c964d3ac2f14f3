// Stand-in (stubs/) for RxPermissions, which no registry here serves; see README "stubs/".
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

/** Part of the RxPermissions stand-in: the headless fragment that asks for permissions and hands the answers back. */
public class RxPermissionsFragment extends Fragment {
    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private static final int REQUEST_CODE = 42;
    private ResultListener pending;

    void request(String[] permissions, ResultListener listener) {
        pending = listener;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && pending != null) {
            ResultListener listener = pending;
            pending = null;
            listener.onResult(permissions, grantResults);
        }
    }
}
