/*
 * A debug screen with five rows, each opening a table browser for one database given by a numeric
 * type and a title. The common and function databases open only when DatabaseManager returns a
 * database for their class. The master database opens through DatabaseTableUI2, and config and
 * system open with no check.
 */
package common.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;

import database.MusicDataModel;
import common.ui.BaseFragment;

/**
 * 数据库信息
 */
public class DatabaseInfoUI extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_database_info, container, false);
        view.findViewById(R.id.debug_db_common).setOnClickListener(this);
        view.findViewById(R.id.debug_db_function).setOnClickListener(this);
        view.findViewById(R.id.debug_db_master).setOnClickListener(this);
        view.findViewById(R.id.debug_db_config).setOnClickListener(this);
        view.findViewById(R.id.debug_db_system).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debug_db_common:
                // When no database is registered for the class, the tap does nothing.
                if (DatabaseManager.getDatabase(DbCommon.class) != null) {
                    DatabaseTableUI.launch(getActivity(), 1, "db_common");
                }
                break;
            case R.id.debug_db_function:
                if (DatabaseManager.getDatabase(MusicDataModel.class) != null) {
                    DatabaseTableUI.launch(getActivity(), 2, "db_function");
                }
                break;
            case R.id.debug_db_master:
                // Only the master database uses the DatabaseTableUI2 subclass and its start
                // helper.
                DatabaseTableUI2.start(getActivity(), 3, "db_master");
                break;
            case R.id.debug_db_config:
                DatabaseTableUI.launch(getActivity(), 4, "db_config");
                break;
            case R.id.debug_db_system:
                DatabaseTableUI.launch(getActivity(), 5, "db_system");
                break;
        }
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        // This screen handles no messages.
        return false;
    }
}
