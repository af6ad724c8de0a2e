/*
 * Works with FactoryPools: release sets the flag and acquire clears it, so throwIfReleased detects
 * use of an object between those calls.
 */
package app.font;

// Checks that a pooled object is not used after it was released.
public abstract class StateVerifier {

   /**
    * Private constructor limits subclasses to those nested here.
    */
   private StateVerifier() {
   }

   public abstract void throwIfReleased();

   public static class DefaultStateVerifier extends StateVerifier {
      /**
       * volatile makes a flag set by release on one thread visible to a check on another.
       */
      public volatile boolean released;

      public DefaultStateVerifier() {
         super();
      }

      @Override
      public void throwIfReleased() {
         // Throws once the released flag is set; callers check before each use.
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
