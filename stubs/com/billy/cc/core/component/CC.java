/**
 * Stand-in for the CC component bus (com.billy.android:cc 2.1.x, not served), written from the
 * app's calls. Components are found the way the library's build step registers them: from the
 * list the app ships in META-INF/services/com.billy.cc.core.component.IComponent, read with
 * ServiceLoader. A synchronous call runs the component on the calling thread and waits for its
 * result (at most DEFAULT_TIMEOUT ms on the main thread); an asynchronous call runs it on a
 * worker thread and hands the result to the callback, on the main thread when asked.
 */
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    /**
     * How long a synchronous call made on the main thread waits for a later result.
     */
    private static final long DEFAULT_TIMEOUT = 1000;

    private static final AtomicInteger CALL_INDEX = new AtomicInteger();
    /**
     * Calls waiting for their result, by call id.
     */
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "CC-thread");
        thread.setDaemon(true);
        return thread;
    });
    private static Map<String, IComponent> components;

    private final String componentName;
    private final WeakReference<Context> context;
    private final String actionName;
    private final Map<String, Object> params;
    private String callId;
    private CCResult result;

    private CC(Builder builder) {
        this.componentName = builder.componentName;
        this.context = builder.context == null ? null : new WeakReference<>(builder.context);
        this.actionName = builder.actionName;
        this.params = builder.params;
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static class Builder {
        private final String componentName;
        private Context context;
        private String actionName;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }

    /**
     * The context given to the builder, or the application when none was given (or it is gone).
     */
    public Context getContext() {
        Context ctx = context == null ? null : context.get();
        return ctx != null ? ctx : currentApplication();
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Calls the component and returns its result; waits when the component answers later.
     */
    public CCResult call() {
        callId = nextCallId();
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // The wait is fixed by thread in this stub: 1000 ms on the main thread and no limit
        // elsewhere. The library's builder also lets a caller choose it with setTimeout.
        return process(onMainThread ? DEFAULT_TIMEOUT : 0);
    }

    public String callAsync() {
        return callAsync(null);
    }

    /**
     * Calls the component on a worker thread; the callback runs on that thread.
     */
    public String callAsync(IComponentCallback callback) {
        return start(callback, false);
    }

    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        return start(callback, true);
    }

    /**
     * Answers the call with this id; a call that is no longer waiting (already answered or timed
     * out) ignores it.
     */
    public static void sendCCResult(String callId, CCResult ccResult) {
        CC cc = callId == null ? null : RUNNING.get(callId);
        if (cc == null) {
            return;
        }
        synchronized (cc) {
            if (cc.result == null) {
                cc.result = ccResult;
                cc.notifyAll();
            }
        }
    }

    private String start(IComponentCallback callback, boolean callbackOnMainThread) {
        callId = nextCallId();
        THREAD_POOL.execute(() -> {
            CCResult ccResult = process(0);
            if (callback == null) {
                return;
            }
            if (callbackOnMainThread) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this, ccResult));
            } else {
                callback.onResult(this, ccResult);
            }
        });
        return callId;
    }

    /**
     * Runs the component's onCall and waits for the result; timeout 0 waits without limit.
     */
    private CCResult process(long timeout) {
        IComponent component = findComponent(componentName);
        if (component == null) {
            return CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component found for name: " + componentName);
        }
        RUNNING.put(callId, this);
        try {
            boolean callbackDelay = component.onCall(this);
            synchronized (this) {
                if (!callbackDelay && result == null) {
                    result = CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED,
                            "component.onCall returned false but CC.sendCCResult was not called");
                }
                long deadline = System.currentTimeMillis() + timeout;
                while (result == null) {
                    long left = deadline - System.currentTimeMillis();
                    if (timeout > 0 && left <= 0) {
                        result = CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout");
                        break;
                    }
                    wait(timeout > 0 ? left : 0);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (this) {
                if (result == null) {
                    result = CCResult.error(CCResult.CODE_ERROR_EXCEPTION_RESULT, String.valueOf(e));
                }
                return result;
            }
        } finally {
            RUNNING.remove(callId);
        }
    }

    private static String nextCallId() {
        return "cc-" + CALL_INDEX.incrementAndGet();
    }

    private static synchronized IComponent findComponent(String name) {
        if (components == null) {
            components = new HashMap<>();
            // A listed class that is not in this build is passed over, as the build step would not list it.
            Iterator<IComponent> it = ServiceLoader.load(IComponent.class, IComponent.class.getClassLoader()).iterator();
            while (true) {
                try {
                    if (!it.hasNext()) {
                        break;
                    }
                    IComponent component = it.next();
                    components.put(component.getName(), component);
                } catch (ServiceConfigurationError e) {
                    // not compiled in this build
                }
            }
        }
        return components.get(name);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
