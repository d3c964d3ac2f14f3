/*
 * Declares interface a with two no-argument methods returning a HightLightView and a View, plus
 * five nested single-method interfaces, three taking no parameters.
 */
package zhy.com.highlight.a;

import android.view.View;

import zhy.com.highlight.view.HightLightView;

public interface a {
    HightLightView a();

    View b();

    interface b {
        void a();
    }

    interface c {
        void a(HightLightView mHightLightView, View mTarget, View mLightHole);
    }

    interface d_2 {
        void a();
    }

    interface e_2 {
        void a(HightLightView mHightLightView);
    }

    interface a_2 {
        void a();
    }
}
