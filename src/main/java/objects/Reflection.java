package objects;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates an object of a class named at run time through its no-argument constructor, also when
 * the class is not public (the PIN UIs are package-private).
 */
public final class Reflection {
    private Reflection() {
    }

    public static Object newInstance(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
        // Needed for a non-public class or constructor. Without it, newInstance throws
        // IllegalAccessException.
        constructor.setAccessible(true);
        // An exception thrown by the constructor arrives wrapped in an InvocationTargetException.
        return constructor.newInstance();
    }
}
