/*
 * Robolectric shadows that put the framework's own tab classes in place of Robolectric's fakes.
 * The three empty shadows declare nothing of their own. Children replaces
 * LocalActivityManager.startActivity, so a tab's content window comes from an activity that
 * Robolectric builds and resumes. That activity is kept per tab id.
 */
package cn.jalvetix.moviefinder;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabActivity and TabHost, and its ActivityThread cannot start a tab's activity:
 * these run the framework's tabs, and start each tab's activity as Robolectric starts a screen.
 */
public class RealTabs {
    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Children {
        /**
         * Activities already started, by tab id. A repeated id reuses its activity and ignores the
         * new Intent.
         */
        private final Map<String, ActivityController<?>> started = new HashMap<>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<?> child = started.get(id);
            if (child == null) {
                // The Intent must name its component explicitly. A class that is not an Activity
                // makes asSubclass throw ClassCastException.
                Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class);
                // Runs create, start, postCreate and resume in the order a launched screen goes
                // through, with no saved state.
                child = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
                started.put(id, child);
            }
            return child.get().getWindow();
        }
    }
}
