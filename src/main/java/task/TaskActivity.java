/*
 * Hosts the task screen within the MVP base class: TaskPresenter holds the logic, and the activity
 * only sets the layout and header. New intents and activity results are forwarded to the
 * presenter. Touches are blocked while the presenter reports a coin animation. Launching goes
 * through Companion.launch, which the static startActivity wraps.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import task.ui2.TaskPresenter;

public final class TaskActivity extends MvpActivity<TaskPresenter> {

    /**
     * A singleton holder that gives Kotlin-style callers a launch entry point.
     */
    public static final Companion companion = new Companion(null);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_task);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON,HeaderMode.TEXT,HeaderMode.NONE);
        getHeader().getTitleText().setText(getString(R.string.task_1));
    }

    @Override
    protected TaskPresenter providePresenter2() {
        return new TaskPresenter(this);
    }

    /**
     * Returns the builder's entries unchanged. The Intrinsics checks throw if the builder or its
     * entries are null.
     */
    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        Intrinsics.checkNotNullParameter(builder,"builder");
        List<Pair<Integer, MessageCallback>> entries = builder.getEntries();
        Intrinsics.checkNotNullExpressionValue(entries,"builder.build()");
        return entries;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TaskPresenter presenter = this.presenter;
        // While a coin animation runs, this returns true without calling super. The touch is
        // consumed and never reaches any view. Without a presenter, touches dispatch normally.
        return (presenter == null ? false : presenter.isCoinAnimating()) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The presenter sees the new intent before the base class handles it.
        Intrinsics.checkNotNullParameter(intent,"intent");
        TaskPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.forwardIntent(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the presenter first. A null presenter simply skips that step.
        TaskPresenter presenter = this.presenter;
        if ( presenter != null){
            presenter.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode,resultCode,data);
    }



    public static final class Companion {

        private Companion() {
        }



        /**
         * A null context is ignored instead of throwing.
         */
        public final void launch(Context context) {
            if ( context != null){
                Intent intent = new Intent(context,TaskActivity.class);
                context.startActivity(intent);
            }
        }

        /**
         * The marker argument is ignored; it only gives this constructor a distinct signature.
         */
        public /* synthetic */ Companion(Object $constructor_marker){
            this();
        }
    }
    public static final void startActivity(Context context){
        companion.launch(context);
    }
}
