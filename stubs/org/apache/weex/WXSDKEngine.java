// Stand-in for Apache Weex org.apache.weex.WXSDKEngine: registers native modules and components and lets a run
// call a module's @JSMethod as a page would (no JS engine; page bundles are not part of the app).
package org.apache.weex;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static final Map<String, Class<?>> components = new HashMap<>();
    private static boolean initialized;
    /** The engine's JS thread: a @JSMethod(uiThread = false) runs there, the page's call waiting for it. */
    private static final ExecutorService jsThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "WeexJSThread");
        t.setDaemon(true);
        return t;
    });

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        if (config != null) {
            WXSDKManager.getInstance().imgLoaderAdapter = config.getImgAdapter();
            WXSDKManager.getInstance().uriAdapter = config.getURIAdapter();
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name or class is empty");
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type or class is empty");
        }
        components.put(type, componentClass);
        return true;
    }

    public static Class<?> getComponentClass(String type) {
        return components.get(type);
    }

    /**
     * Calls method of the module registered as moduleName for the page of instance, as the page's script would
     * (weex.requireModule(moduleName)[method](args...)). Only @JSMethod methods are callable. The script's values
     * (JSON) are converted to the method's parameter types; a JSCallback parameter that the script leaves out is
     * a callback whose answers the instance keeps (getAnswers) and prints. The return value is what the script
     * would receive. A method marked uiThread = false runs on the engine's JS thread, the others on the caller's.
     */
    public static Object callModuleMethod(WXSDKInstance instance, String moduleName, String method, Object... args) throws WXException {
        Class<? extends WXModule> moduleClass = modules.get(moduleName);
        if (moduleClass == null) {
            throw new WXException("module not registered: " + moduleName);
        }
        WXModule module = instance.getModule(moduleName, moduleClass);
        for (Method m : moduleClass.getMethods()) {
            Type[] types = m.getGenericParameterTypes();
            if (!m.getName().equals(method) || !m.isAnnotationPresent(JSMethod.class) || types.length < args.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                if (i < args.length && !(args[i] instanceof JSCallback)) {
                    values[i] = TypeUtils.cast(args[i], types[i], ParserConfig.getGlobalInstance());
                } else if (i < args.length || m.getParameterTypes()[i] == JSCallback.class) {
                    values[i] = i < args.length ? args[i] : instance.answerCallback(moduleName + "." + method);
                } else {
                    fits = false;
                }
            }
            if (!fits) {
                continue;
            }
            Object result;
            try {
                Callable<Object> call = () -> m.invoke(module, values);
                result = m.getAnnotation(JSMethod.class).uiThread() ? call.call() : jsThread.submit(call).get();
            } catch (Exception e) {
                Throwable c = e instanceof ExecutionException ? e.getCause() : e;
                throw new WXException(String.valueOf(c instanceof InvocationTargetException ? c.getCause() : c));
            }
            if (m.getReturnType() != void.class) {
                System.out.println("[weex] " + moduleName + "." + method + " returns " + JSON.toJSONString(result));
            }
            return result;
        }
        throw new WXException("no @JSMethod " + moduleName + "." + method + " taking " + args.length + " arguments");
    }
}
