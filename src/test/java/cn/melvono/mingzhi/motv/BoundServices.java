package cn.melvono.mingzhi.motv;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Binds a service as the system does on a device: the first bind creates the service, and every connection to it gets
 * the binder its onBind returns (Robolectric alone hands a connection no binder). Registered in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class BoundServices extends ShadowInstrumentation {

    private final Map<ComponentName, ServiceConnectionDataWrapper> running = new HashMap<>();

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            name = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (given.binderForBindService != null || name == null) {
            return given;
        }
        ServiceConnectionDataWrapper bound = running.get(name);
        if (bound == null) {
            Class<? extends Service> type;
            try {
                type = Class.forName(name.getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                return given;
            }
            // the system creates and binds a service on the app's main thread, whichever thread asked
            ComponentName found = name;
            FutureTask<ServiceConnectionDataWrapper> bind = new FutureTask<>(() ->
                    new ServiceConnectionDataWrapper(found, create(type, intent).onBind(intent)));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bind.run();
            } else {
                new Handler(Looper.getMainLooper()).post(bind);
            }
            try {
                bound = bind.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, bound);
        }
        return bound;
    }

    /**
     * Creates the service. FileDownloader's download service, created, takes the process-wide message flow for itself;
     * on a device it runs in a process of its own, so the app's side keeps its flow and hears of its downloads.
     */
    private static Service create(Class<? extends Service> type, Intent intent) {
        MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
        MessageSnapshotFlow.MessageReceiver app = ReflectionHelpers.getField(flow, "receiver");
        Service service = Robolectric.buildService(type, intent).create().get();
        if (app != null && type.getName().startsWith("com.liulishuo.filedownloader.")) {
            flow.setReceiver(app);
        }
        return service;
    }
}
