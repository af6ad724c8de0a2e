package app.font;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * Wraps androidx pools so an empty pool falls back to a factory and released objects pass through
 * a resetter first.
 */
public final class a_2 {

   // Resetter that leaves released objects untouched.
   public static final e<Object> a = new e<Object>() {
      @Override
      public void a(@NonNull Object object) {
      }
   };

   @NonNull
   public static <T extends d> Pools.Pool<T> a(int size, @NonNull b_2<T> factory) {
      return a(new Pools.SimplePool<T>(size), factory);
   }

   @NonNull
   public static <T extends d> Pools.Pool<T> b(int size, @NonNull b_2<T> factory) {
      // Synchronized variant for pools shared across threads.
      return a(new Pools.SynchronizedPool<T>(size), factory);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> a() {
      return a(new Pools.SynchronizedPool<List<T>>(20), new app.font.b_2<T>(), new app.font.c_2<T>());
   }

   @NonNull
   public static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull b_2<T> factory, @NonNull e<T> resetter) {
      return new c_2<>(pool, factory, resetter);
   }

   @NonNull
   public static <T extends d> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull b_2<T> factory) {
      // Raw type lets the shared Object resetter serve any T.
      e resetter = a;
      return new c_2<>(pool, factory, resetter);
   }

   public static final class c_2<T> implements Pools.Pool<T> {
      public final Pools.Pool<T> c_4;
      public final b_2<T> a;
      public final e<T> b;

      public c_2(@NonNull Pools.Pool<T> pool, @NonNull b_2<T> factory, @NonNull e<T> resetter) {
         this.c_4 = pool;
         this.a = factory;
         this.b = resetter;
      }

      @Override
      public T acquire() {
         // acquire returns null when no idle instance exists, so the factory makes one.
         Object instance = this.c_4.acquire();
         if (instance == null) {
            instance = this.a.a();
            // Checking first skips building the message when verbose logging is off.
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + instance.getClass());
            }
         }

         // Mark the object as in use again.
         if (instance instanceof d) {
            ((app.font.d.b_2) ((d) instance).d()).a = false;
         }

         return (T) instance;
      }

      @Override
      public boolean release(@NonNull T instance) {
         // The flag is set even when the underlying pool is full and drops the instance; release
         // then returns false.
         if (instance instanceof d) {
            ((app.font.d.b_2) ((d) instance).d()).a = true;
         }

         this.b.a(instance);
         return this.c_4.release(instance);
      }
   }

   public interface d {
      @NonNull
      app.font.d d();
   }

   public interface e<T> {
      void a(@NonNull T instance);
   }

   public interface b_2<T> {
      T a();
   }
}
