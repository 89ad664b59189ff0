/*
 * Resolves parse classes by name through this library's own class loader, returning null when a
 * class can't be loaded.
 */
package cn.com.xy.sms.sdk.dex;

import java.util.Map;

/**
 * Hands out the parse classes. They ship inside this library, so the class loader that holds
 * them is the library's own.
 */
public class DexUtil {

    public static ClassLoader getDexClassLoader() {
        return DexUtil.class.getClassLoader();
    }

    /**
     * Returns the named class through getDexClassLoader, or null when it can't be loaded.
     */
    public static Class getClassBymap(Map<String, String> extendMap, String className) {
        try {
            // Catching Throwable turns linkage and initialization errors into a null return as
            // well, so callers must check for null.
            return getDexClassLoader().loadClass(className);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
