/*
 * Main-thread Handler that passes each Message it receives to every listener in the public
 * listeners Vector. Callers add or remove listeners on that Vector directly. handleMessage checks
 * the count and then calls dispatchToListeners. That method walks a snapshot of the listeners. A
 * shared instance is reached through Holder, though the public constructor still allows more
 * instances.
 */
package app.async.task.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.task.task.dispatch.dispatch.EmptyStub;
import app.task.task.dispatch.dispatch.TextDecoder;

/**
 * 用于实现一个类，以监听各个线程的消息
 */
public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();

    /**
     * Each Vector method locks on its own, so callers may register from any thread.
     */
    public Vector<AppointEventListener> listeners = new Vector<>();

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage and every listener callback run on the UI
        // thread, whichever thread sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, EmptyStub.decode(new byte[]{}, 90));
    }

    public static MessageDispatcher getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (getListenerCount() > 0) {
            dispatchToListeners(msg);
        } else {
            // With no listeners the message is only logged, not kept.
            Log.e(TAG, TextDecoder.decode(new byte[]{}, 194));
        }
    }

    /**
     * just invoke this on the main looper thread
     */
    public final void dispatchToListeners(final Message msg) {
        final Object[] arrLocal;
        // Snapshot, so listeners added or removed during a callback do not change this pass.
        arrLocal = listeners.toArray();
        // Runs in reverse order of registration: with listeners [A, B], B handles the message
        // before A.
        for (int i = arrLocal.length - 1; i >= 0; i--) {
            final AppointEventListener obj = (AppointEventListener) arrLocal[i];
            obj.handleMsg(msg);
        }
    }


    public static class Holder {
        /**
         * Built once, when Holder is first initialized by a getInstance call.
         */
        public final static MessageDispatcher instance = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * To implements this interface, then you can match what msg you care about.
     */
    public interface AppointEventListener {

        /**
         * post some msg come from other thread;
         */
        public void handleMsg(final Message msg);
    }
}
