/*
 * Keeps one process-wide ZeroMQ context with a single I/O thread and records each socket it
 * creates so they can be closed together. createSocket adds to a set and destroy closes a socket
 * and removes it, both guarding the set with one lock. A shutdown hook registered when the class
 * loads closes every socket still recorded, with linger 0.
 */
package org.zeromq;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zmq.Ctx;
import zmq.SocketBase;

class ManagedContext {
    static
    {
        // The hook calls getInstance, so the context is built at shutdown if nothing used it
        // earlier.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public final void run()
            {
                getInstance().close();
            }
        });
    }

    private ManagedContext()
    {
    }

    private static class ContextHolder
    {
        /**
         * The holder class delays building the instance and its context until getInstance first
         * runs, and class loading makes that happen once.
         */
        private static final ManagedContext INSTANCE = new ManagedContext();
    }

    private final Ctx ctx = zmq.ZMQ.init(1);
    private final Lock lock = new ReentrantLock();
    private final Set<SocketBase> sockets = new HashSet<>();

    private void close()
    {
        lock.lock();
        try {
            for (SocketBase s : sockets) {
                try {
                    // Linger 0 makes close drop unsent messages instead of waiting; an exception
                    // from one socket is swallowed so the rest still close.
                    s.setSocketOpt(zmq.ZMQ.ZMQ_LINGER, 0);
                    s.close();
                }
                catch (Exception e) {
                    // Ignore
                }
            }
            sockets.clear();
        }
        finally {
            lock.unlock();
        }
    }

    static ManagedContext getInstance()
    {
        return ContextHolder.INSTANCE;
    }

    SocketBase createSocket(int type)
    {
        // The socket is created outside the lock; only the set update is guarded.
        SocketBase socket = ctx.createSocket(type);
        lock.lock();
        try {
            sockets.add(socket);
        }
        finally {
            lock.unlock();
        }
        return socket;
    }

    void destroy(SocketBase socket)
    {
        // Closing runs outside the lock, and the removal below still happens when close throws.
        try {
            socket.setSocketOpt(zmq.ZMQ.ZMQ_LINGER, 0);
            socket.close();
        }
        catch (Exception e) {
            // Ignore
        }
        lock.lock();
        try {
            sockets.remove(socket);
        }
        finally {
            lock.unlock();
        }
    }
}
