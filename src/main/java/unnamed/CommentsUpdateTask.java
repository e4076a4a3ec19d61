package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds the loaded comments to the comments screen and counts one finished load.
 */
final class CommentsUpdateTask implements Runnable
{
   private CommentsLoader owner;
   private Vector comments; 
   
   CommentsUpdateTask(CommentsLoader owner, Vector comments)
   {
      this.owner = owner;
      this.comments = comments;
   }
   
   @Override
   public final void run()
   {
      // A task left queued when its screen was destroyed (on rotation, say) must not fill the next
      // screen's list or count.
      if (owner.screen.isDestroyed())
         return;
      // Only comments that need no rebuild are listed
      if (comments.size() > 0)
      {
         final Enumeration enumeration = comments.elements();
         
         while (enumeration.hasMoreElements())
         {
            final Annotation comment = (Annotation) enumeration.nextElement();            
            
            if(!comment.needsRebuild())
            {
	            CommentsScreen.getComments().add(comment);
            }
         }
         
         CommentsScreen.getAdapter(owner.screen).notifyDataSetChanged();
      }
      
      // Runs on every call so the load count advances whether or not comments were added.
      CommentsScreen.incrementLoadCount();
   }
}
