package app.async.task.dispatch.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {

    /**
     * Keeps one instance per class, built through its no-argument constructor on first request. If
     * construction fails, null is returned and nothing is cached, so the next call tries again.
     */
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> type) {
        Singleton ds = null;
        if (Instances.instances().containsKey(type)) {
            ds = (Singleton) Instances.instances().get(type);
        } else {
            try {
                ds = type.newInstance();
                Instances.instances().put(type, ds);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return ds;
    }

    public static final class Instances {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<Class<? extends Singleton>, Singleton>();

        public static Map instances() {
            return instances;
        }
    }

}
