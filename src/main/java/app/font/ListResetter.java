/*
 * Used by threadSafeList, so a list taken from that pool never carries elements from its previous
 * user.
 */
package app.font;

import androidx.annotation.NonNull;

import java.util.List;

// Empties a list before it goes back to the pool.
public class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

   @Override
   public void reset(@NonNull List<T> list) {
      // Drops references to old elements so idle lists don't hold them.
      list.clear();
   }
}
