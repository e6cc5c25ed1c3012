package app.protocol;

import java.lang.reflect.Method;

/**
 * Calls methods by name; null when the class or method is missing or the call fails.
 */
public class ReflectionUtils {

    public static Object callStaticMethod(String className, String methodName, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    return method.invoke(null, args);
                }
            }
        } catch (Throwable e) {
            // missing on this system
        }
        return null;
    }
}
