/*
 * Fills the book's empty page containers with a vector of pending items, one two-page spread at a
 * time, reporting progress to its owning PageCollection. work counts the usable empty slots, walks
 * the page list in pairs, and on the event thread shows each incomplete spread, lays it out and
 * asks both pages to fill from pending. The state field records the outcome: 1 while running, 2
 * after complete, 3 after a failure and 4 after finish, and isDone is true for any of the last
 * three. Progress counts the items that have left pending.
 */
package unnamed;

import java.util.Vector;
import javax.swing.SwingUtilities;

/**
 * This class represents a task to fill the book's empty 
 * page containers with the pending items.
 */
 
public class FillBookTask extends BackgroundTask
{
   private boolean running;
   private int percent;
   private int total;
   private int filled;
   private int count;
   private Vector pending;
   public final PageSpreadPanel book;

   public FillBookTask(PageSpreadPanel aBook, PageCollection col, Vector items)
   {
      super(col, Messages.getString("NOW_FILLING_BOOK"), 0);
      this.book = aBook;
      this.percent = 0;
      this.total = 0;
      this.filled = 0;
      this.pending = items;
      this.count = pending.size();
   }

   /**
    * Returns the percent last computed by updateProgress, always a whole number.
    */
   public final double getProgress()
   {
      return percent;
   }

   public final String getStatus()
   {
      return "";
   }

   public final boolean isRunning()
   {
      return running;
   }

   public final boolean isDone()
   {
      return state > 1;
   }
   
   public final void work()
   {
       AppState.getMainFrame().setBusy(true);
       try
      {
         this.total = countEmptySlots();
         if (total == 0)
         {
            finish();
         }
         else
         {
            state = 1;
            running = true;
		      // Pages are read in pairs i and i+1, so the list is expected to hold whole spreads;
		      // complete clears running, which ends the loop at its next check.
		      for (int i = 0; running && i < PageSpreadPanel.getPageList(book).size(); i += 2)
		      {
		         if (AlbumValidator.isPageComplete(
		               (Page)PageSpreadPanel.getPageList(book).elementAt(i)) &&
		            AlbumValidator.isPageComplete((Page)PageSpreadPanel.getPageList(book)
		               .elementAt(i + 1)))
		         {
		            /*-------If this spread is completely filled, skip it--------*/
		            updateProgress();
		         }
		         else
		         {
                  
		            /*------Fill page containers with the pending items------*/
		            // The page views are changed on the event thread, which paints them.
		            final int left = i;
		            // invokeAndWait blocks this thread until the spread is filled, so the pending
		            // size checked below already reflects the fill; its checked exceptions land in
		            // the catch block.
		            SwingUtilities.invokeAndWait(() -> {
                  /*-------------------Clear error log---------------------------*/
                  ErrorReportStream.resetError();
		            book.setPagePair(left, left + 1);
		            PageSpreadPanel.updateNavigationBars(book);
		            book.layoutComponents();

                  if (ErrorReportStream.hasError())
                  {
                     /*--------------Report error and exit the loop ------------*/
                     ErrorReportStream.showErrorDialog();
                     complete();
                  }
                  
		            PageSpreadPanel.getLeftPage(book).fill(pending);
		            PageSpreadPanel.getRightPage(book).fill(pending);
		            });
		            updateProgress();
		
		            if (pending.size() == 0)
		            {
		               complete();
		            }
		         }
		      }
         }
      }
      catch (Exception ex)
      {
         // A failure sets state 3 and is reported to the owner. The busy flag is still cleared
         // below.
         ex.printStackTrace();
         this.description = ex.getMessage();
         this.state = 3;

         owner.taskStopped(this);
      }
      AppState.getMainFrame().setBusy(false);
   }
   
   /**
    * State 2 notifies the owner. finish uses state 4 and does not notify.
    */
   private final void complete()
   {
      running = false;
      state = 2;
      ((PageCollection)owner).taskUpdated(this);
   }

   public final void finish()
   {
      running = false;
      state = 4;
      AppState.getMainFrame().setBusy(false);
   }

   private final void updateProgress()
   {
      filled = count - pending.size();
      // Example: 10 items with 6 usable slots gives total 6; after a fill leaves 4 pending, filled
      // is 6 and percent is 6 * 100 / 6 = 100. total is not zero here, since work only loops when
      // it is not.
      percent = (filled * 100) / total;
      
      if (owner != null)
      {
         ((PageCollection)owner).taskUpdated(this);
      }
   }

   private final int countEmptySlots()
   {
      int count = 0;
      for (int i = 0; i < PageSpreadPanel.getPageList(book).size(); i++)
      {
         ElementEnumerator iter = 
            ((Page)PageSpreadPanel.getPageList(book).elementAt(i)).getElementIterator();
         while (iter.hasMore())
         {
            PageElement elem = iter.next();
            if (elem instanceof PageContainer)
            {
               if (((PageContainer)elem).getPhoto() == null)
               {
                  count++;
                  // Counting stops once empty slots exceed the pending items, so the result is the
                  // smaller of the two: 3 items and 5 empty slots return 3.
                  if (count > pending.size())
                  {
                     return pending.size();
                  }
               }
            }
         }
      }
      return count;
   }
}
