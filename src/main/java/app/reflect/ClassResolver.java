/*
 * Resolves a Class either from a held object's runtime class or from a class name. Name lookups go
 * through a static map shared by every instance, so later lookups of the same name reuse the class
 * loaded by Class.forName.
 */
package app.reflect;

import java.util.HashMap;

public class ClassResolver {
    public String className;
    public Object target;
    // Classes looked up by name are cached here
    public static HashMap<String, Class<?>> classCache = new HashMap<>();

    public ClassResolver(Object target) {
        this.target = target;
    }

    public ClassResolver(String className) {
        this.className = className;
    }

    public Class<?> resolveClass() throws ClassNotFoundException {
        Class<?> clazz;
        if (target != null) {
            clazz = target.getClass();
        } else {
            clazz = classCache.get(className);
            if (clazz == null) {
                // Throws ClassNotFoundException for an unknown name, and nothing is cached then.
                clazz = Class.forName(className);
                classCache.put(className, clazz);
            }
        }
        return clazz;
    }
}
