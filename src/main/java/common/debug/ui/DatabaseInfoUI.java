/*
 * Debug fragment that lists app databases and opens a table browser for the one tapped.
 * onCreateView wires the five rows to this listener. onClick maps each row id to a numeric
 * selector and a label, then passes them to DatabaseTableUI2.start. The common and function
 * databases open only if DatabaseManager already holds them.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;

import common.debug.DatabaseTableUI2;
import common.ui.BaseFragment;

import database.FunctionDb;

/**
 * 数据库内容
 */
public class DatabaseInfoUI extends BaseFragment implements View.OnClickListener {
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the browser only when DatabaseManager returns a non-null instance for that
            // class. Otherwise the tap is ignored.
            case R.id.debug_db_common:
                if (DatabaseManager.getDatabase(DbCommon.class) != null)
                    DatabaseTableUI2.start(getActivity(), 1, "db_common");
                break;

            case R.id.debug_db_function:
                if (DatabaseManager.getDatabase(FunctionDb.class) != null)
                    DatabaseTableUI2.start(getActivity(), 2, "db_function");
                break;

            // The config, master and system rows open without a null check. The selector number
            // and label are passed as given.
            case R.id.debug_db_config:
                DatabaseTableUI2.start(getActivity(), 4, "db_config");
                break;

            case R.id.debug_db_master:
                DatabaseTableUI2.start(getActivity(), 3, "db_master");
                break;

            case R.id.debug_db_system:
                DatabaseTableUI2.start(getActivity(), 5, "db_system");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_debug_database_info, container, false);
        v.findViewById(R.id.debug_db_common).setOnClickListener(this);
        v.findViewById(R.id.debug_db_function).setOnClickListener(this);
        v.findViewById(R.id.debug_db_master).setOnClickListener(this);
        v.findViewById(R.id.debug_db_config).setOnClickListener(this);
        v.findViewById(R.id.debug_db_system).setOnClickListener(this);
        return v;
    }
}
