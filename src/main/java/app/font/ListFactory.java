/*
 * Supplies the threadSafeList pool with a fresh list whenever none of its idle lists is free.
 */
package app.font;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

// Creates the empty lists handed out by the list pool.
public class ListFactory<T> implements FactoryPools.Factory<List<T>> {

   /**
    * Each call returns a new, empty, mutable list.
    */
   @Override
   @NonNull
   public List<T> create() {
      return new ArrayList<>();
   }
}
