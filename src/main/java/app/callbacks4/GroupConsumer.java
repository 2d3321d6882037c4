/*
 * Consumer whose behavior depends on mode. Mode 0 copies each flavor-group entry into a
 * LinkedHashMap target. Any other value records an Intent data URI query parameter in
 * AnalyticsTracker.counters when the parameter's name starts with "utm".
 */
package app.callbacks4;

import android.content.Intent;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.analytics.AnalyticsTracker;

public final class GroupConsumer implements Consumer
{
    public final int mode;
    public final Cloneable target;

    public GroupConsumer(Cloneable target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void accept(Object hob)
    {
        Cloneable target = this.target;
        switch (mode)
        {
            case 0:

                AbstractMap map = (LinkedHashMap) target;
                Map.Entry entry = (Map.Entry) hob;
                // A repeated group replaces the earlier list, and LinkedHashMap keeps
                // first-insertion order.
                map.put((FlavorGroup) entry.getKey(), (ArrayList) entry.getValue());
                return;

            default:
                Intent intent = (Intent) target;
                String parameterName = (String) hob;
                // Example: "utm_source" is stored with its query value, while "ref" is skipped.
                if (parameterName.startsWith("utm")) {
                    AnalyticsTracker.counters.put(parameterName, intent.getData().getQueryParameter(parameterName));
                }
                return;
        }
    }
}
