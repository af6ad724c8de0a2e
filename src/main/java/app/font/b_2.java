package app.font;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

// Creates the empty lists handed out by the list pool.
public class b_2<T> implements a_2.b_2<List<T>> {

   /**
    * Each call returns a new, empty, mutable list.
    */
   @Override
   @NonNull
   public List<T> a() {
      return new ArrayList<>();
   }
}
