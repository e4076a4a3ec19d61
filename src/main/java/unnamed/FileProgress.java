/*
 * Resolves a go-to link into a target page and a point. The constructor takes the link's
 * destination or, failing that, looks up its name on the renderer; getStatus turns that into a
 * page number and caches it, and getProgress falls back to that page's height when the destination
 * gives no vertical position.
 */
package unnamed;

public final class FileProgress {
   public Point6 point;
   private DocumentRenderer renderer;
   private int pageIndex;
   private PdfDestination destination;

   public FileProgress(GotoAction link, DocumentRenderer renderer) {
      this.renderer = renderer;
      // -1 marks the page as not yet resolved; if resolveReference returns -1, the lookup is
      // repeated on the next call.
      this.pageIndex = -1;
      this.destination = link.destination;
      if(this.destination == null) {
         String name = link.name;
         if(name != null) {
            this.destination = renderer.getNamedDestination(name);
         }
      }

   }

   public final int getStatus() {
      if(this.pageIndex == -1) {
         if(this.destination == null) {
            // A link with no destination goes to page 1.
            this.pageIndex = 1;
         } else if(this.destination.ref != null) {
            ObjectRef ref = this.destination.ref;
            this.pageIndex = this.renderer.resolveReference(ref);
         } else {
            this.pageIndex = this.destination.pageNumber;
         }
      }

      return this.pageIndex;
   }

   public final Point6 getProgress() {
      int x = 0;
      int y;
      if(this.destination == null) {
         y = 0;

         try {
            y = this.renderer.getPageHeight(this.getStatus());
         } catch (Exception e) {
         }
      } else {
         // Coordinates are scaled by 100 and truncated, so a destination at 1.5, 0.25 becomes 150,
         // 25.
         x = (int)(100.0F * this.destination.x);
         y = (int)(100.0F * this.destination.y);
         if(y == 0 && !this.destination.fitPage) {
            try {
               y = this.renderer.getPageHeight(this.getStatus());
            } catch (Exception e) {
            }
         }
      }

      return new Point6(x, y);
   }

   public final boolean hasFile() {
      boolean result;
      if(this.destination != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
