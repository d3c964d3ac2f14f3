/*
 * Adapter on the d_2 base that registers the task_item layout and reports zero items through a().
 * Its l method builds a SignInDaysView and a SignInPlugin for the activity, then initializes the
 * plugin.
 */
package task.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.SignInPlugin;
import cn.velmeria.signin.ui.SignInDaysView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import d0.a.c.b;
import d0.a.c.d_2;

import task.TaskActivity;

public final class SignInDaysAdapter
        extends d_2 {

    /**
     * Held weakly so the adapter does not keep the activity alive. Once the activity is collected,
     * get() returns null, and that null is what reaches the plugin.
     */
    private final WeakReference<TaskActivity> activityRef;
    /**
     * Null until l runs, and replaced by a new plugin on each call to l.
     */
    private SignInPlugin signInPlugin;

    private static final class SignInViewHolder
            extends RecyclerView.ViewHolder {

        public SignInViewHolder(View view) {
            super(view);

            Intrinsics.checkNotNullParameter(view, "view");
        }

    }

    public SignInDaysAdapter(TaskActivity activity) {
        super(createBuilder(activity).m());

        this.activityRef = new WeakReference<>(activity);
    }

    // Builds the parameters handed to the base adapter before the super call
    private static b.b_2 createBuilder(TaskActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        b.b_2 builder = b.a();
        builder.o();
        builder.p(R.layout.task_item);

        return builder;
    }

    public SignInPlugin getSignInPlugin() {
        return signInPlugin;
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public View l(ViewGroup parent) {
        // Without a parent, the view is built with a null context.
        SignInDaysView signInDaysView = new SignInDaysView(parent==null?null :parent.getContext());
        signInPlugin = new SignInPlugin(activityRef.get(), signInDaysView);
        if (signInPlugin != null) {
            signInPlugin.initSignInPlugin();
        }
        return signInDaysView;
    }

    @Override
    public void J(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder p(View view) {
        // Throws if the view is null.
        Intrinsics.checkNotNull(view);
        return new SignInViewHolder(view);
    }
}
