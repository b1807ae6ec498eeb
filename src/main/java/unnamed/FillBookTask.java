package unnamed;

import java.util.Vector;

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
   public final vk book;

   public FillBookTask(vk aBook, PageCollection col, Vector items)
   {
      super(col, Messages.getString("NOW_FILLING_BOOK"), 0);
      this.book = aBook;
      this.percent = 0;
      this.total = 0;
      this.filled = 0;
      this.pending = items;
      this.count = pending.size();
   }

   public final double getPercent()
   {
      return percent;
   }

   public final String getDetail()
   {
      return "";
   }

   public final boolean isRunning()
   {
      return running;
   }
   
   /**
    * Works one spread at a time, reading pages i and i+1. It stops when pending items run out or
    * the task finishes.
    */
   public final void fillBook()
   {
       AppState.getMainFrame().setBusy(true);
       try
      {
         // If no slot is empty, the task cancels at once. This also keeps total non-zero for the
         // division in updateProgress.
         this.total = countEmptySlots();
         if (total == 0)
         {
            cancel();
         }
         else
         {
            status = 1;
            running = true;
		      for (int i = 0; running && i < vk.getPageList(book).size(); i += 2)
		      {
		         if (AlbumValidator.isPageComplete(
		               (Page)vk.getPageList(book).elementAt(i)) &&
		            AlbumValidator.isPageComplete((Page)vk.getPageList(book)
		               .elementAt(i + 1)))
		         {
		            /*-------If this spread is completely filled, skip it--------*/
		            updateProgress();
		         }
		         else
		         {
                  
		            /*------Fill page containers with the pending items------*/
		            book.setPagePair(i, i + 1);
		            vk.updateSlidersOf(book);
		            book.layoutComponents();

                  /*-------------------Clear error log---------------------------*/
                  ErrorReportStream.resetError();
                  if (ErrorReportStream.hasError())
                  {
                     /*--------------Report error and exit the loop ------------*/
                     ErrorReportStream.showErrorDialog();
                     finish();
                  }
                  
		            // fill consumes from pending, so the right page gets only what the left page
		            // left over.
		            vk.getLeftPage(book).fill(pending);
		            vk.getRightPage(book).fill(pending);
		            updateProgress();
		
		            if (pending.size() == 0)
		            {
		               finish();
		            }
		         }
		      }
         }
      }
      catch (Exception eSheet)
      {
         // A failure sets status 3 and is reported to the parent. The busy flag is still cleared
         // below.
         eSheet.printStackTrace();
         this.message = eSheet.getMessage();
         this.status = 3;

         parent.taskFailed(this);
      }
      AppState.getMainFrame().setBusy(false);
   }
   
   /**
    * Status 2 notifies the parent. cancel uses status 4 and does not notify.
    */
   private final void finish()
   {
      running = false;
      status = 2;
      parent.taskUpdated(this);
   }

   public final void cancel()
   {
      running = false;
      status = 4;
      AppState.getMainFrame().setBusy(false);
   }

   private final void updateProgress()
   {
      // Example: with count 10, 4 still pending and total 8, filled is 6 and percent is 75.
      filled = count - pending.size();
      percent = (filled * 100) / total;
      
      if ((PageCollection)parent != null)
      {
         ((PageCollection)parent).taskUpdated(this);
      }
   }

   /**
    * Counts containers without a frame, capped at the number of pending items. For example, 12
    * empty slots and 5 items gives 5.
    */
   private final int countEmptySlots()
   {
      int count = 0;
      for (int i = 0; i < vk.getPageList(book).size(); i++)
      {
         ElementEnumerator iter = 
            ((Page)vk.getPageList(book).elementAt(i)).getElementIterator();
         while (iter.hasMore())
         {
            PageElement elem = iter.next();
            if (elem instanceof PageContainer)
            {
               if (((PageContainer)elem).getFrame() == null)
               {
                  count++;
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
