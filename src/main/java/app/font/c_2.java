package app.font;

import androidx.annotation.NonNull;

import java.util.List;

// Empties a list before it goes back to the pool.
public class c_2<T> implements a_2.e<List<T>> {

   @Override
   public void a(@NonNull List<T> list) {
      // Drops references to old elements so idle lists don't hold them.
      list.clear();
   }
}
