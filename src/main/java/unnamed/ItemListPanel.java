/*
 * Base panel that shows the items of one model list as thumbnail views in a horizontally scrolling
 * grid. The model is looked up from ResourceBanks by itemClass, subclasses build each view in
 * createItemView, and the panel keeps its views in step with the model through the
 * ListDataListener callbacks, which are registered only while listening is on. Views are matched
 * to items by equals, item changes reach update through Observer, and a popup menu shared by all
 * panels offers remove and properties actions aimed at the clicked view.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The base class for all item list views 
 *
 */
  
public abstract class ItemListPanel extends JPanel 
implements ListDataListener, Linkable, ActionTarget, Observer
{
   /**
    * Returned by getInsets, so it is the only inset the layout sees: 5 pixels on top.
    */
   public Insets margin = new Insets(5, 0, 0, 0);

   public BorderLayout layout = new BorderLayout(0, 0); 

   public JComponent header;

   public Vector actions = new Vector();

   
   /* Static menu and actions */
   protected static JPopupMenu popupMenu;

   /*---------------Controls that hold item thumbnail panels--------------*/
   public JScrollPane scrollPane = new JScrollPane();
   public JPanel itemPanel = new JPanel();

   public Class itemClass;
   
   public DataSource filter;

   /**
    * The view drawn as selected; selectItem deselects the previous one before marking a new one.
    */
   public ThumbnailPanel selectedItem = null;
   
   /**
    * True while this panel is registered as a listener on the model; setListening keeps the two in
    * step.
    */
   public boolean listening = false;

   public WrapLayout 
   	grid = new WrapLayout(1, 0, 0, 0);
   
   protected static ShowPropertiesAction 
      propertiesAction = new ShowPropertiesAction();

   protected static ClearAction 
      removeAction = new ClearAction();

   private MouseAdapter 
      mouseHandler = new MouseHandler(this);

   private ComponentAdapter 
      resizeHandler = new ResizeListener(this);

   /**
    * Builds the view for one item; a null result or any output printed during the call makes
    * addItemAt drop the item from the model.
    */
   protected abstract ThumbnailPanel createItemView(MediaItem item);

   public ItemListPanel(Class itemClass)
   {
      try
      {
         this.itemClass = itemClass;
         initLayout();
      }
      catch (Exception eSheet)
      {
         eSheet.printStackTrace();
      }
   }

   public final boolean isClearable()
   {
      return true;
   }

   public final void clearTarget(Linkable target)
   {
      if (target != null)
      {
         if (target instanceof PhotoLabel)
         {
            MediaItem item = ((PhotoLabel)target).getItem();
            item.removeObserver(this);
            
            boolean wasListening = listening;
            // Listening is switched on so the model's removal event reaches intervalRemoved, which
            // takes the view out; the earlier state is restored afterwards.
            setListening(true);
            /*-------Removes item and fires ListDataEvent--------*/
            getModel().removeItem(item);
            setListening(wasListening);
         }
      }
   }

   public final void accept(ActionTarget target)
   {
      // Another list panel would hand the call back to itself without end.
      if (target != null && !(target instanceof ItemListPanel))
      {
         target.accept(target);
      }
   }

   /**
    * Returns the item list panel popup menu.
    * This menu is a singleton objects shared 
    * by many list panels within the application.
    */
   protected JPopupMenu getPopupMenu()
   {
      // Built once for all panels, so the populatePopupMenu of whichever panel first calls this
      // decides the menu for every panel.
      if (popupMenu == null)
      {
         popupMenu = new JPopupMenu();
         populatePopupMenu(popupMenu); 
      }
      return popupMenu;
   }   

   protected void populatePopupMenu(JPopupMenu menu)
   {
      menu.add(removeAction);
      menu.addSeparator();
      menu.add(propertiesAction);
   }

   /**
    * Sets up the popup menu options according 
    * to current system-status */
   protected void updateMenuState(MouseEvent ev)
   {
      if (ev.getComponent() instanceof Linkable)
      {
         Linkable link = 
            (Linkable)ev.getComponent();
         // Both actions are static and shared, so each popup re-aims them at this panel and the
         // clicked component before the menu shows.
         removeAction.setTargets(this, link);
         removeAction.setEnabled(link.isClearable());
      }
      else
      {
         removeAction.setEnabled(false);
      }
      
      if (ev.getComponent() instanceof ActionTarget)
      {
         ActionTarget target = 
            (ActionTarget)ev.getComponent(); 
         propertiesAction.setTargets(this, target);
         propertiesAction.setEnabled(true);
      }
      else
      {
         propertiesAction.setEnabled(false);
      }
   }
   
   /**
    * Adds an item to the view
    */
   public final ThumbnailPanel 
   addItem(MediaItem item)
   {
      /*-------Append the item to list-------*/
      return addItemAt(item, -1);
   }

   public ThumbnailPanel 
   addItemAt(MediaItem item, int index)
   {
      /*-------A null reference means item was already present-------*/
      ThumbnailPanel view = null; 
      // An item whose view is already present is skipped and null is returned. Text printed while
      // createItemView runs counts as an error.
      if (findItem(item) == null)
      {
          /*-------------------Clear error log---------------------------*/
          ErrorReportStream.resetError();
         view = createItemView(item);

         if (ErrorReportStream.hasError())
         {
            /*-----Report error report and suppress the erroneous item-----*/
            ErrorReportStream.showErrorDialog();
            if (view != null)
            {
               view.detach();
            }
            
            // The item leaves the model too, so a later refresh through the model does not bring
            // it back.
            getModel().removeItem(item);

            view = null;
         }
         else if (view != null)
         {
            view.getPhotoLabel()
               .addMouseListener(mouseHandler);
            /*-------Append the item to list-------*/
            if (index > -1 && index < itemPanel.getComponentCount())
            {
               itemPanel.add(view, index);
            }
            else
            {
               itemPanel.add(view);
            }
            item.addObserver(this);
            layoutItems();
         }
         else
         {
            /*--------The item must now be removed from the model---------*/
            getModel().removeItem(item);
         }
      }
      return view;
   }

   /**
    * Removes an item from the view
    */
   public final void removeItem(MediaItem item)
   {
      // The local itemPanel is the found view; the container is reached through this.itemPanel.
      ThumbnailPanel itemPanel = findItem(item);
      if (itemPanel != null)
      {
         itemPanel.detach();
    
         /*----Remove the view from the Panel and also from the Model---*/
         this.itemPanel.remove(itemPanel);
         getModel().removeItem(item);
         layoutItems();
      }
   }

   public final void setListening(boolean start)
   {
      // Registration changes only on a real transition, so repeated calls never add the listener
      // twice.
      if (start && !listening)
      {
         getModel().addListDataListener(this);
      }
      else if (!start && listening)
      {
         getModel().removeListDataListener(this);
      }
      listening = start;
   }
   
   public final void filterItems(String filterLabel)
   {
      ItemList bank = getModel();
      int count = itemPanel.getComponentCount();
      // The component array is a snapshot, so removing views inside the loop does not shift the
      // indices being walked.
      Component components[] = itemPanel.getComponents();
      for (int i = 0; i < count; i++)
      {
         if (components[i] instanceof ThumbnailPanel)
         {
            ThumbnailPanel view = (ThumbnailPanel)components[i];
            
            /*-----Check if item label matches the filter string-----*/
            
            if (!Messages
                  .matches(view.getItem().getFingerprint().getProviderId(), filterLabel))
            {
               // A view whose item's provider id does not match the filter label is dropped from
               // the container and its item from the model, and the panel stops observing that
               // item.
               MediaItem item = view.getItem();
               item.removeObserver(this);
               bank.removeItem(item);
               view.detach();
               itemPanel.remove(view);
            }
         }
      }
   }

   public final void loadFolder(String folder)
   {
      getModel().loadFolder(folder);
   }
   
   public final void refreshScroll()
   {
      scrollPane.doLayout();
      scrollPane.revalidate();
      scrollPane.repaint(10);
   }
   
   public final void refreshWithProgress(ProgressReporter listener)
   {
      refreshWithFilterAndProgress(filter, listener);
   }

   public final void refresh()
   {
      refreshWithFilterAndProgress(filter, null);
   }

   public final void refreshWithFilter(DataSource itemFilter)
   {
      refreshWithFilterAndProgress(itemFilter, null);
   }

   public final void refreshWithFilterAndProgress(DataSource itemFilter, 
                                            ProgressReporter listener)
   {
      int count, min, max, size;
      count = min = max = size = 0;
      // The MeasuredValue scale is saved here and set back at the end, so changes made while views
      // are built do not outlast the refresh.
      double scale =
         MeasuredValue.getScale();

      this.filter = 
         itemFilter;

      Vector items = 
         getModel().filter(filter);
      
      ElementIterator iter = 
         new ElementIterator(items);

      ThumbnailPanel view;
      MediaItem item;
      
      int lastItem =
         -1;
         
      if (listener != null)
      {
         size = items.size();
         max = listener.getMaximum();
         min = listener.getMinimum();
      }
      
      while (iter.hasNext())
      {
         item = iter.next();
         // A missing view is inserted at the item's position in the filtered list; a view holding
         // an equal but different instance is moved to the new instance, with the observer moved
         // too and a Photo's fingerprint updated first.
         if ((view = findItem(item)) == null)
         {
            addItemAt(item, items.indexOf(item));
         } 
         else if(view.getItem() != item)
         {
            if (item instanceof Photo)
            {
               ((Photo)item).updateFingerprint();
            }
            
            view.getItem().removeObserver(this);
            item.addObserver(this);
            view.setItem(item);
         }
         
         if (listener != null)
         {
            count++;
            // Progress runs linearly from min to max: with min 0, max 100 and 4 items the values
            // are 25, 50, 75 and 100. size is not zero here, because the loop only runs when there
            // are items.
            listener.setValue(
               min + (((count * (max - min)) / size)));
         }
      }

     refreshScroll();
     MeasuredValue.setScale(scale);
   }

   public final ItemList getModel()
   {
      return ResourceBanks.getBankFor(itemClass);
   }
   
   public final void selectItem(ThumbnailPanel item)
   {
      if (selectedItem != null)
      {
         selectedItem.setSelected(false);
      }
      selectedItem = item;
      if (selectedItem != null)
      {
         selectedItem.setSelected(true);
      }
   }
   
   public final ThumbnailPanel getSelectedItem()
   {
      return selectedItem;
   }
   
   public final void selectItemFor(MediaItem item)
   {
      selectItem(findItem(item));
   }

   /**
    * Add an action to be managed by the current list panel 
    */
   public final void addAction(Action act)
   {
      actions.addElement(act);
   }
   
   public final void setHeader(JComponent compo)
   {
      if (compo != null)
      {
         // Passing null removes the current header; a non-null one is placed in the north area.
         this.add(compo, BorderLayout.NORTH);
      }
      else if (header != null)
      {
         this.remove(header);
      }
      this.header = compo;
   }

   /**
    * Returns the thumbnail panel corresponding to the specified media item.
    * @param item The media item to match the thumbnail against.
    * @return The corresponding thumbnail panel identified or null if the item is not in the list panel.
    */
   public final ThumbnailPanel findItem(MediaItem item)
   {
      if (item == null)
         return null;
      
      int count = itemPanel.getComponentCount();
      Component components[] = itemPanel.getComponents();
      for (int i = 0; i < count; i++)
      {
         if (components[i] instanceof ThumbnailPanel)
         {
            ThumbnailPanel panel = (ThumbnailPanel)components[i];
            // Matching uses equals, not identity; the refresh relies on this to find views whose
            // item was replaced by an equal instance.
            if (panel.getItem().equals(item))
            {
               return panel;
            }
         }
      }
      return null;
   }

   public final void handleMouse(MouseEvent ev)
   {
	   // Selection follows a popup trigger or a single or double click, and only while
	   // ProgressTracker.isDragEnabled is true; the menu below needs a popup trigger either way.
	   if (ProgressTracker.isDragEnabled()
               && (ev.isPopupTrigger() || ev.getClickCount() == 1 
                 || ev.getClickCount() == 2))
      {
         /*-----------------Locate parent view panel-----------------*/
         Component compo = ev.getComponent();
         // The event may come from a child inside a view, so the walk climbs parents until a
         // ThumbnailPanel or the top is reached.
         while (compo != null && (! (compo instanceof ThumbnailPanel)))
         {
            compo = compo.getParent(); 
         }
         
         if (compo != null && compo instanceof ThumbnailPanel)
         {
            /*------------Set the view to be selected-----------------*/
            selectItem((ThumbnailPanel)compo);
         }
      }

      /*---------Finally, display and update item context menu---------*/
      JPopupMenu menu = getPopupMenu();
      if (menu != null && ev.isPopupTrigger())
      {
         updateMenuState(ev);
         menu.show(ev.getComponent(), ev.getX(), ev.getY());
      }
   }

   private void initLayout() throws Exception
   {
      itemPanel.setLayout(grid);
      
      // Only horizontal scrolling is allowed; layoutItems fits the number of rows to the viewport
      // height.
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(null);
      scrollPane.setViewportView(itemPanel);
   
      setLayout(layout);
      addComponentListener(resizeHandler);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(83);
      add(scrollPane, BorderLayout.CENTER);
   }

   public final void layoutItems()
   {
      int count = itemPanel.getComponentCount();
      if (count > 0)
      {
         Dimension avail = scrollPane.getViewport().getSize();
         // The horizontal scroll bar's height is taken off so the last row is not covered by it.
         avail.height -= scrollPane.getHorizontalScrollBar().getHeight();

         Dimension size = itemPanel.getComponent(0).getPreferredSize();
         // Every view is taken to be as large as the first. Example: viewport 300 high, bar 16,
         // view 90 high gives 284 / 90 = 3 rows; 7 views then need 7 / 3 = 2 columns plus one for
         // the remainder, so 3.
         int rows = avail.height / size.height;
         if (rows == 0)
         {
            rows = 1;
         }
         
         grid.setRows(rows);
         
         int cols = count / rows;
         if (count % rows > 0)
         {
            cols += 1;
         }
         grid.setColumns(cols);
         itemPanel.setSize(cols * size.width, rows * size.height);
      }
      else
      {
         itemPanel.setSize(0, 0);
      }

      itemPanel.doLayout();
      itemPanel.repaint(100);
      refreshScroll();
   }
   
   public final void onResize(ComponentEvent e)
   {
      layoutItems();
   }

   public final Insets getInsets()
   {
      return margin;
   }

   /**
    * @see javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
    */
   public final void intervalAdded(ListDataEvent event)
   {
      int start = event.getIndex0(), end = event.getIndex1();
      MediaItem item = null;

      // Indices index0 to index1 are inclusive; items rejected by the current filter get no view,
      // and addItem appends rather than using the model index.
      while (start <= end)
      {
         item = getModel().getAt(start++);
         if (item != null 
         && (filter == null || (filter != null && filter.canImport(item))))
         {
            addItem(item);
         }
      }
      layoutItems();
   }

   public final void intervalRemoved(ListDataEvent event)
   {
      // The event's indices are not used: every view is checked against the model, and those whose
      // item is gone are removed, clearing the selection if it was one of them.
      int count = itemPanel.getComponentCount();
      Component components[] = itemPanel.getComponents();
      
      boolean modified = false;
      
      for (int i = 0; i < count; i++)
      {
         if (components[i] instanceof ThumbnailPanel)
         {
            ThumbnailPanel panel = (ThumbnailPanel)components[i];
            MediaItem item = panel.getItem();
            if (!getModel().containsItem(item))
            {
               /*----At this point the panel exists but its model parent does not-----*/
               panel.detach();
               if (selectedItem == panel)
               {
               	selectedItem = null;
               }
               itemPanel.remove(panel);
               modified = true;
            }
         }
      }
      if (modified)
      {
         layoutItems();
      }
   }

   public final void contentsChanged(ListDataEvent event)
   {
      // Any content change rebuilds through the current filter without progress reporting.
      refresh();
   }
   
   /**
    * Make sure all important components are set to same background as list panel
    */
   public final void setBackground(Color color)
   {
      super.setBackground(color);
      
      // The null checks are needed because the superclass constructor can call this override
      // before this class's fields are initialised. Header buttons keep their own background.
      if (scrollPane != null)
      {
         scrollPane.getHorizontalScrollBar().setBackground(color);
        
         scrollPane.setBackground(color);
        
         scrollPane.getViewport()
            .setBackground(color);
      }
      if (itemPanel != null)
      {
         itemPanel.setBackground(color);
      }
      
      if (header != null)
      {
         header.setBackground(color);
         Component[] comps = header.getComponents();
         for (int i = 0; i < header.getComponentCount(); i++) 
         {
            if (! (comps[i] instanceof JButton))
            {
               comps[i].setBackground(color);
            }
         }
      }
      
   }

   /**
    * Refreshes the state of the managed actions when notified, 
    * as long as a header is set
    */
   public final void update(Observable source, Object arg)
   {
      if (header != null)
      {
         for (int i = 0; i < actions.size(); i++)
         {
            Object elem;
            if ((elem = actions.elementAt(i)) instanceof ActiveState)
            {
               ActiveState action = (ActiveState)elem;
               // Setting each ActiveState action to its own current state makes it re-apply that
               // state when an observed item changes; nothing happens without a header.
               action.setActive(action.isActive());
            }
         }
      }
   }
}
