/*
 * Feeds ARouter its route tables without the library's own discovery. registerGenerated
 * reflectively calls LogisticsCenter's private register method for each generated class name that
 * loads. addFragmentRoutes then adds one route group per listed fragment class found at runtime.
 * Both skip names whose class cannot be loaded, so a module left out of a build only loses its
 * routes.
 */
package com.pribenix.baseui.core;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.lang.reflect.Method;

/**
 * Registers the route classes that arouter-compiler writes (ARouter would find them by scanning the APK's dex,
 * which this build has not), and the routes of the androidx fragments, which the route compiler does not accept.
 */
public class RouteRegistry {

    /**
     * Suffixes joined after the route root package and "ARouter$$" to form the generated class
     * names that registerGenerated tries.
     */
    private static final String[] GENERATED = {"Root$$app", "Providers$$app", "Interceptors$$app", "Root$$arouterapi", "Providers$$arouterapi"};

    /**
     * Each row is {route path, fragment class name}. The route's group is the path's first
     * segment, so "/app/TalkBackFragment" splits into "", "app", "TalkBackFragment" and falls in
     * group "app".
     */
    private static final String[][] FRAGMENTS = {
            {"/sellticket/SellTikcetFragment", "com.pribenix.mainticket.mvp.ui.fragment.SellTicketFragment"},
            {"/videohall/VideoHallNewFragment", "com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment"},
            {"/videosession/NewPrivateRoomFragment", "com.pribenix.videosession.mvp.ui.fragment.NewVersionFanFragment"},
            {"/app/TalkBackFragment", "cn.melvono.mingzhi.motv.mvp.ui.fragment.TalkBackFragment"}};

    /**
     * Read and written only under the class lock of registerGenerated. It is set before the loop,
     * so a first attempt that throws is not run again.
     */
    private static boolean registered;

    /** Runs before ARouter.init, once per process. */
    public static synchronized void registerGenerated() {
        if (registered) {
            return;
        }
        registered = true;
        try {
            // register is private in LogisticsCenter, hence getDeclaredMethod and setAccessible. A
            // missing method or a failing invoke ends in the IllegalStateException below.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : GENERATED) {
                String className = Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$" + name;
                // Only classes that load are registered, so either module's tables can be absent
                // without error.
                if (exists(className)) {
                    register.invoke(null, className);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs after ARouter.init. */
    public static void addFragmentRoutes() {
        for (String[] route : FRAGMENTS) {
            if (!exists(route[1])) {
                continue;
            }
            // Each route gets its own group. The lambda puts a single FRAGMENT RouteMeta keyed by
            // the path, with no parameter map, priority -1 and extra Integer.MIN_VALUE.
            ARouter.getInstance().addRouteGroup(atlas -> {
                try {
                    // Unlike the check in exists, Class.forName here initializes the fragment
                    // class. A failure leaves this group empty without stopping the other routes.
                    atlas.put(route[0], RouteMeta.build(RouteType.FRAGMENT, Class.forName(route[1]), route[0],
                            route[0].split("/")[1], null, -1, Integer.MIN_VALUE));
                } catch (ClassNotFoundException ignored) {
                }
            });
        }
    }

    private static boolean exists(String className) {
        try {
            // With initialize set to false, this only tests that the class loads through this
            // class's loader, without running its static initializers.
            Class.forName(className, false, RouteRegistry.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
