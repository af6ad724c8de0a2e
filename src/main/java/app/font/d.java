package app.font;

// Checks that a pooled object is not used after it was released.
public abstract class d {

   /**
    * Private constructor limits subclasses to those nested here.
    */
   private d() {
   }

   public abstract void a();

   public static class b_2 extends d {
      public volatile boolean a;

      public b_2() {
         super();
      }

      @Override
      public void a() {
         // Throws once the released flag is set; callers check before each use.
         if (this.a) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
