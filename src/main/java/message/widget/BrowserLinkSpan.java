/*
 * A URL span whose tap opens its link in the in-app browser. The exception is a tap that arrives
 * after a long click has tagged the view: that tap clears the tag and is dropped.
 */
package message.widget;

import android.text.style.URLSpan;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;

import home.rank2.UrlHelper;

public class BrowserLinkSpan extends URLSpan {
    public BrowserLinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        // a long click already consumed this touch
        if (widget.getTag(R.id.moment_link_long_click) != null) {
            // Clearing the tag lets the next ordinary tap through. Without it, every later tap on
            // this view would be swallowed.
            widget.setTag(R.id.moment_link_long_click, null);
            return;
        }

        // The link goes through UrlHelper.buildUrl, with the value 4 and the context, before it is
        // opened.
        BrowserUI.openUrlLegacy(widget.getContext(), UrlHelper.buildUrl(getURL(), 4, widget.getContext()), false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }
}
