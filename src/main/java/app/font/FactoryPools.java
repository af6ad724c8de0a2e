/*
 * Builds androidx object pools whose acquire falls back to a Factory when the wrapped pool is
 * empty, and whose release runs a Resetter before returning the object. For Poolable objects it
 * also toggles the released flag of their DefaultStateVerifier, so throwIfReleased can catch use
 * after release. The build overloads and the simple, threadSafe and threadSafeList helpers only
 * choose the wrapped pool, factory and resetter.
 */
package app.font;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * Wraps androidx pools so an empty pool falls back to a factory and released objects pass through
 * a resetter first.
 */
public final class FactoryPools {

   // Resetter that leaves released objects untouched.
   public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
      @Override
      public void reset(@NonNull Object object) {
      }
   };

   @NonNull
   public static <T extends Poolable> Pools.Pool<T> simple(int size, @NonNull Factory<T> factory) {
      // SimplePool has no locking, so this variant suits use from a single thread.
      return build(new Pools.SimplePool<T>(size), factory);
   }

   @NonNull
   public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
      // Synchronized variant for pools shared across threads.
      return build(new Pools.SynchronizedPool<T>(size), factory);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> threadSafeList() {
      // Up to 20 idle lists are kept, and ListResetter empties each one as it comes back.
      return build(new Pools.SynchronizedPool<List<T>>(20), new ListFactory<T>(), new ListResetter<T>());
   }

   @NonNull
   public static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      return new FactoryPool<>(pool, factory, resetter);
   }

   @NonNull
   public static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
      // Raw type lets the shared Object resetter serve any T.
      Resetter resetter = EMPTY_RESETTER;
      return new FactoryPool<>(pool, factory, resetter);
   }

   /**
    * Objects implementing Poolable must return a DefaultStateVerifier from getVerifier, because
    * acquire and release cast to it.
    */
   public static final class FactoryPool<T> implements Pools.Pool<T> {
      public final Pools.Pool<T> pool;
      public final Factory<T> factory;
      public final Resetter<T> resetter;

      public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override
      public T acquire() {
         // acquire returns null when no idle instance exists, so the factory makes one.
         Object instance = this.pool.acquire();
         if (instance == null) {
            instance = this.factory.create();
            // Checking first skips building the message when verbose logging is off.
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + instance.getClass());
            }
         }

         // Mark the object as in use again.
         if (instance instanceof Poolable) {
            ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).released = false;
         }

         return (T) instance;
      }

      @Override
      public boolean release(@NonNull T instance) {
         // The flag is set even when the underlying pool is full and drops the instance; release
         // then returns false.
         if (instance instanceof Poolable) {
            ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).released = true;
         }

         // Resetting before the wrapped pool takes the object means every idle instance is already
         // reset when acquire hands it out.
         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }

   public interface Poolable {
      @NonNull
      StateVerifier getVerifier();
   }

   public interface Resetter<T> {
      void reset(@NonNull T instance);
   }

   public interface Factory<T> {
      /**
       * Called only when the wrapped pool has nothing idle to hand out.
       */
      T create();
   }
}
