/*
 * Debug screen that dumps every thread's stack trace into a text view. Tapping the header's right
 * button disables it, captures the thread list, then formats each thread's stack on a new
 * background thread. The worker sends one message 242 per thread, carrying a ThreadDump, and then
 * a final 243. The message handler appends each dump to the view, and on 243 re-enables the
 * button. The two ids are registered in onCreate, before any dump can be requested.
 */
package common.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;

/**
 * 获取线程堆栈
 */
public class ThreadStackUI extends BaseActivity {

    /**
     * Hidden until the first dump is requested, and emptied at the start of each dump.
     */
    private EditText contentView;

    // 242: one thread's stack dump, 243: dump finished
    private int[] messageIds = new int[] {
            242,
            243
    };

    /**
     * Carries one thread's name and formatted stack from the worker to handleMessage through
     * msg.obj.
     */
    private class ThreadDump {
        String threadName;
        String stackTrace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_thread_stack);

        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleView().setText(R.string.debug_thread_stack);
        getHeader().getRightButton().setText(R.string.debug_thread_stack_dump);
        contentView = findViewById(R.id.stack_content_view);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Stays disabled until 243 arrives, so two dumps cannot run at once.
        getHeader().getRightButton().setEnabled(false);
        contentView.setVisibility(View.VISIBLE);
        contentView.setText("");
        // Captured before the worker thread is created, so that thread cannot appear in the list.
        final Thread[] allThreads = DebugUtil.findAllThreads();
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                if (allThreads != null && allThreads.length > 0) {
                    for (Thread thread : allThreads) {
                        ThreadDump threadDump = new ThreadDump();
                        threadDump.threadName = thread.getName();
                        StringBuffer stackTrace = new StringBuffer();
                        StackTraceElement[] traceElements = thread.getStackTrace();
                        for (int i = 0; i < traceElements.length; i++) {
                            stackTrace.append(traceElements[i].toString()+"\n");
                        }
                        threadDump.stackTrace = stackTrace.toString();
                        MessageProxy.sendMessage(242, threadDump);
                    }
                }
                // Also sent when the array is null or empty, so the button is re-enabled in every
                // case.
                MessageProxy.sendEmptyMessage(243);
            }
        });
    }

    private void appendDump(ThreadDump threadDump) {
        StringBuilder sb = new StringBuilder();
        sb.append("[" + threadDump.threadName + "]\n");
        sb.append(threadDump.stackTrace);
        String content = contentView.getText().toString();
        // The first dump is written as it is. Later dumps follow a newline, which gives a blank
        // line after the previous stack's trailing newline.
        if (content == null || content.equals("")) {
            contentView.setText(sb.toString());
        }else {
            contentView.setText(content+"\n"+sb.toString());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 242:
                ThreadDump tdp = (ThreadDump) msg.obj;
                appendDump(tdp);
                break;
            case 243:
                getHeader().getRightButton().setEnabled(true);
                showToast("Dump完成");
                break;
            default:
                break;
        }
        return false;
    }
}
