/*
 * Builds object pools that take instances from a synchronized androidx pool, create new ones
 * through a Factory when it is empty, and mark each Poolable's state as released or in use. create
 * wires a ResettingPool to a fixed-size SynchronizedPool and a no-op resetter. A release marks the
 * instance, resets it and then returns it to the underlying pool, which may refuse it.
 */
package f.c.a.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class Pools {


    public interface Factory<T> {

        T create();
    }


    public interface Poolable {

        PoolState getPoolState();
    }

    /** Whether a pooled instance is released; Default is the one kind the pools handle. */
    public interface PoolState {

        /**
         * acquire and release cast every Poolable's state to this class, so getPoolState must
         * return a Default instance.
         */
        final class Default implements PoolState {
            public volatile boolean released;
        }
    }


    public interface Resetter<T> {

        void reset(T poolable);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        SynchronizedPool<T> pool = new SynchronizedPool<>(size);
        // The shared no-op resetter ignores its argument, so one instance serves every element
        // type despite the unchecked cast.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) emptyResetter;
        return new ResettingPool<>(pool, factory, resetter);
    }

    public static final Resetter<Object> emptyResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }

    };

    public static final class ResettingPool<T> implements Pool<T> {

        public final Pool<T> pool;

        public final Factory<T> factory;

        public final Resetter<T> resetter;

        public ResettingPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty pool falls back to the factory; the log line appears only when verbose
            // logging is on for the FactoryPools tag.
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable(FACTORY_POOLS_TAG, Log.VERBOSE)) {
                    Log.v(FACTORY_POOLS_TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getPoolState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getPoolState()).released = true;
            }
            resetter.reset(instance);
            // Returns false when the underlying pool is already full, in which case the instance
            // is simply not kept.
            return pool.release(instance);
        }
    }

    private static final String FACTORY_POOLS_TAG = "FactoryPools";
}
