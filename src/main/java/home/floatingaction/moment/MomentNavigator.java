/*
 * Logs event 505, then opens the moment editor from a record, passing the caller's from value
 * through unchanged.
 */
package home.floatingaction.moment;

import android.content.Context;

import common.util.EventLogger;

import moment.data.MomentHelper;

//Moment 导航器
public final class MomentNavigator
{
    public void openMoment(Context context, int from)
    {
        EventLogger.log(505);
        MomentHelper.openEditFromRecord(context, from);
    }
}
