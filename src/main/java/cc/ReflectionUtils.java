package cc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads a named property of a response object, through its getter (get + name) or else its field
 * of that name. A null object, or one without such a property, gives null.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static String getFieldValue(Object object, String name) {
        if (object == null) {
            return null;
        }
        try {
            Method getter = object.getClass().getMethod("get" + name);
            Object value = getter.invoke(object);
            return value != null ? value.toString() : null;
        } catch (ReflectiveOperationException noGetter) {
            for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equalsIgnoreCase(name)) {
                        try {
                            field.setAccessible(true);
                            Object value = field.get(object);
                            return value != null ? value.toString() : null;
                        } catch (IllegalAccessException e) {
                            return null;
                        }
                    }
                }
            }
            return null;
        }
    }
}
