/*
 * Builds its whole view in onCreate through view binding. The close button is wired first. Then it
 * looks up the permission config for the visitor type from TransactionManager2 and the wealth
 * level table from ConfigTableManager. If either is null, no rows are added. Otherwise each
 * permission level becomes one row in the container, in the config's order. Each row's text names
 * the wealth level and the permission's level value.
 */
package privilege.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogVisitorPermissionBinding;
import cn.velmeria.pengpeng.databinding.ItemPrivilegeVisitorBinding;

import common.base.ConfigTableManager;
import common.config2.PermissionConfig;
import common.config2.WealthLevelConfig;
import common.model2.PermissionLevel;
import common.model2.WealthInfo;

import profile.visitor.TransactionManager2;

/**
 * Explains which wealth level lets one see how many visitors of the given visitor type: one row
 * per permission level, closed with its button.
 */
public class PrivilegeDialog extends Dialog {
    /**
     * Chooses which permission config getTypeStats returns; it cannot change after construction.
     */
    private final int visitorType;

    public PrivilegeDialog(Context context, int visitorType) {
        super(context);
        this.visitorType = visitorType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DialogVisitorPermissionBinding binding = DialogVisitorPermissionBinding.inflate(inflater);
        setContentView(binding.getRoot());
        // This is wired before the null checks, so the dialog can still be dismissed when it shows
        // no rows.
        binding.bt.setOnClickListener(view -> dismiss());

        PermissionConfig permissions = TransactionManager2.getInstance().getTypeStats(visitorType);
        WealthLevelConfig wealthLevels = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (permissions == null || wealthLevels == null) {
            return;
        }
        for (PermissionLevel permission : permissions.getPermissions()) {
            WealthInfo wealth = wealthLevels.findLevel(permission.getLevelId());
            // An unknown level id still gets a row, with an empty title in place of the level
            // name.
            String wealthTitle = wealth != null ? wealth.getName() : "";
            // With attachToParent true, each row is added to the container at once, so the rows
            // appear in loop order.
            ItemPrivilegeVisitorBinding item = ItemPrivilegeVisitorBinding.inflate(inflater, binding.container, true);
            item.content.setText(getContext().getString(R.string.profile_visitor_level_tip, wealthTitle, permission.getLevel()));
            // Each row's icon is hidden, so only the text shows.
            item.icon.setVisibility(View.GONE);
        }
    }
}
