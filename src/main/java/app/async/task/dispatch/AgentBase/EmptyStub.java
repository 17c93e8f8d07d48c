package app.async.task.dispatch.AgentBase;

import java.util.HashMap;
import java.util.Map;

public abstract class EmptyStub {

    public static synchronized <E extends EmptyStub> EmptyStub getInstance(Class<E> type) {
        EmptyStub ds = null;
        if (AppointEventListener.loadLimit().containsKey(type)) {
            ds = (EmptyStub) AppointEventListener.loadLimit().get(type);
        } else {
            try {
                ds = type.newInstance();
                AppointEventListener.loadLimit().put(type, ds);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return ds;
    }

    public static final class AppointEventListener {
        public static Map<Class<? extends EmptyStub>, EmptyStub> loadLimit = new HashMap<Class<? extends EmptyStub>, EmptyStub>();

        public static Map loadLimit() {
            return loadLimit;
        }
    }

}
