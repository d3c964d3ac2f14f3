/*
 * Debug screen showing thread count, CPU time, pid and uid for the current process, plus the
 * process id carried in message 40000022 once it arrives. onCreateView binds the rows and then
 * calls bindProcessInfo, which registers for that message, requests a report, fills the local
 * values and wires three rows to separate thread-stack activities.
 */
package common.debug.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.debug.DebugUtil;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.process.IpcBean;
import common.ui.BaseFragment;

import app.session.SessionCommands;

public class ProcessInfoFragment extends BaseFragment {

  private DebugItemView mCurrentThreads;
  private DebugItemView mElapsedCpuTime;
  private DebugItemView mProcessId;
  private DebugItemView mProcessUid;
  /**
   * Filled only from handleMessage, so it keeps its layout content until message 40000022 arrives.
   */
  private DebugItemView mPushProcessId;
  private DebugItemView mThreadsStack_1, mThreadsStack_2, mThreadsStack_3;

  public ProcessInfoFragment() {
  }

  private void bindProcessInfo() {
    //绑定消息
    registerMessages(new int[]{40000022});

    //获取状态
    SessionCommands.reportInitData();

    mCurrentThreads.setContent(String.valueOf(DebugUtil.allThreads()));
    // getElapsedCpuTime is in milliseconds; integer division turns 12345 into 12 seconds, dropping
    // the remainder.
    mElapsedCpuTime.setContent(String.valueOf(Process.getElapsedCpuTime() / 1000));
    mProcessId.setContent(String.valueOf(Process.myPid()));
    mProcessUid.setContent(String.valueOf(Process.myUid()));

    // Each of the three stack rows opens its own activity: ThreadStackUI, ThreadStackUI2 and
    // ThreadStackUI3.
    mThreadsStack_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent ipc = new Intent(getActivity(), ThreadStackUI.class);
        startActivity(ipc);
      }
    });

    mThreadsStack_2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent ipc = new Intent(getActivity(), ThreadStackUI2.class);
        startActivity(ipc);
      }
    });

    mThreadsStack_3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent ipc = new Intent(getActivity(), ThreadStackUI3.class);
        startActivity(ipc);
      }
    });
  }

  @Override
  protected boolean handleMessage(Message msg) {
    if (40000022 == msg.what) {
      // msg.obj is cast to IpcBean without a type check.
      IpcBean ipcBean = (IpcBean) msg.obj;
      mPushProcessId.setContent(String.valueOf(ipcBean.processId));
    }

    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ui_debug_process_info, container, false);
    mCurrentThreads = view.findViewById(R.id.current_threads);
    mElapsedCpuTime = view.findViewById(R.id.elapsed_cpu_time);
    mProcessId = view.findViewById(R.id.process_id);
    mProcessUid = view.findViewById(R.id.process_uid);
    mPushProcessId = view.findViewById(R.id.push_process_id);
    mThreadsStack_1 = view.findViewById(R.id.threads_stack_1);
    mThreadsStack_2 = view.findViewById(R.id.threads_stack_2);
    mThreadsStack_3 = view.findViewById(R.id.threads_stack_3);

    bindProcessInfo();
    return view;
  }
}
