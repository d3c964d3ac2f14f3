/*
 * Debug activity that dumps the stack of every thread into a text box. Tapping the header's right
 * button disables it, clears the box and collects the threads. A new thread then posts one message
 * 242 per thread with its name and frames. It finishes with message 243. handleMessage appends
 * each dump to the box on receipt and re-enables the button on 243, so only one dump runs at a
 * time.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderMode;

/**
 * Android运行线程Dump
 */
public class ThreadStackUI extends BaseActivity {
    private EditText contentView;
    // 242: one thread's stack, 243: dump finished
    private int[] messageIds = new int[] {
            242,
            243,
    };

    /**
     * Holds one thread's name and its frames, one per line, to send as the payload of message 242.
     */
    private class ThreadDump {
        String threadName;
        String stackTrace;
    }

    /**
     * Formats a dump as "[name]" followed by a newline and its frames. An empty box gets this text
     * as is, and later dumps are joined to the existing text with a newline, so no blank line
     * leads the output.
     */
    private void appendDump(final ThreadDump dump) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(dump.threadName + "]\n");
        builder.append(dump.stackTrace);

        String str = contentView.getText().toString();
        if (str == null || str.equals(""))
            contentView.setText(builder.toString());
        else
            contentView.setText(str + "\n" + builder.toString());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 242:
                appendDump((ThreadDump) msg.obj);
                break;
            case 243:
                // Message 243 is sent after every 242, so re-enabling here means all dumps have
                // been appended.
                getHeader().getRightButton().setEnabled(true);
                showToast("Dump完成");
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_thread_stack);

        registerMessages(messageIds);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // Disabled until message 243 arrives, so a second tap cannot start an overlapping dump.
        getHeader().getRightButton().setEnabled(false);

        contentView.setVisibility(View.VISIBLE);
        contentView.setText("");

        // The thread list is taken on the calling thread. Stacks are read later on the worker, so
        // they show each thread at that later moment.
        final Thread[] threadArray = DebugUtil.findAllThreads();
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list skips the loop, but 243 is still sent so the button is
                // enabled again.
                if (threadArray != null && threadArray.length > 0) {
                    for (Thread thread : threadArray) {
                        ThreadDump dump = new ThreadDump();
                        dump.threadName = thread.getName();

                        StringBuffer buf = new StringBuffer();
                        StackTraceElement[] stackArray = thread.getStackTrace();
                        for (int i = 0; i < stackArray.length; i++) {
                            buf.append(stackArray[i].toString() + "\n");
                        }
                        dump.stackTrace = buf.toString();
                        // Each dump is posted as its own message, so the box fills one thread at a
                        // time in list order.
                        MessageProxy.sendMessage(242, dump);
                    }
                }
                MessageProxy.sendEmptyMessage(243);
            }
        });
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.debug_thread_stack);
        getHeader().getRightButton().setText(R.string.debug_thread_stack_dump);

        contentView = findViewById(R.id.stack_content_view);
        contentView.setVisibility(View.GONE);
    }
}
