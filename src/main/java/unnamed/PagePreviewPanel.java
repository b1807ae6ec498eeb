/*
 * Shows a centred preview of the current album's cover inside a bordered inner panel. setPage
 * registers the cover background in the page bank and creates or rebinds the page view. layoutPage
 * then derives the global MeasuredValue scale, the border insets and the gap, and sizes and
 * centres the inner panel. unloadPage releases the cover's resources. The scaled screen size is
 * static and computed once for all instances.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JPanel;

/**
 * Panel that previews the album cover.
 *
 */
public class PagePreviewPanel extends javax.swing.JPanel
{
    public PagePreviewPanel(AlbumEditorFrame frame) 
    {
    	try {
			margins = new MeasuredRegion(14.0, 6.0, 10.0, 6.0, 1);
			zoom = new MeasuredValue(7.0, 1);
			
			double widthScale = Settings.getInstance().getWidthScale();
			double heightScale = Settings.getInstance().getHeightScale();
			// Only the first panel built computes screenSize; later instances keep that value. The
			// compound assignments truncate back to int, e.g. width 1366 with widthScale 0.75
			// becomes 1366 * 1.5 = 2049.
			if (PagePreviewPanel.screenSize == null) {
				screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				screenSize.width *= (widthScale*2);
				screenSize.height *= heightScale;	
			}
			
			init();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Initialization, called from the constructor.
     * 
     */
	private void init() throws Exception
    {
		String path = "/images/cover3d.gif" ;
		try {
			// A load failure is ignored and leaves coverBorder null.
			coverBorder = new ImageBorder(path);
		} catch (Exception ex) {

		}
		setBorder(null);
		setLayout(null);
		inner.setLayout(null);
		inner.setBorder(coverBorder);
		add(inner);
	}

    public final void updateZoom()
    {
        // The available space is the panel size minus the border insets and 5 pixels of padding on
        // each side.
        int width = getSize().width - borderInsets.left - borderInsets.right - padding.left - padding.right;
        int height = getSize().height - borderInsets.top - borderInsets.bottom - padding.top - padding.bottom;

        // determine minimum zoom factor
        Dimension size = AppState.getCurrentAlbum().getCover().getSize().getPixelSize();
        int areaWidth = size.width;
        int areaHeight = size.height;

        // use scale so that contents fit in the available space
        double hScale = (double) areaWidth / (double) width;
        double vScale = (double) areaHeight / (double) height;

        // Taking the larger ratio makes both dimensions fit: an 800x600 cover in a 400x400 area
        // gives hScale 2.0 and vScale 1.5, so the scale is 2.0.
        MeasuredValue.setScale(hScale > vScale ? hScale : vScale);
    }

    public final void updateInsets()
    {
        // border insets are at least 2 pixels, the gap at least 4
        borderInsets.top = Math.max(margins.getX().getPixels(), 2);
        borderInsets.left = Math.max(margins.getY().getPixels(), 2);
        borderInsets.bottom = Math.max(margins.getWidth().getPixels(), 2);
        borderInsets.right = Math.max(margins.getHeight().getPixels(), 2);
        
        // The gap depends on the current MeasuredValue scale, so updateZoom must run before this.
        gap = Math.max(zoom.getScaledPixels(), 4);
    }

    public final void layoutPage()
    {
        if (AppState.getCurrentAlbum() == null)
        {
            return;
        }

        updateZoom();
        updateInsets();

        // Runs again because updateInsets changed borderInsets, so the scale is recomputed from
        // the new available space.
        updateZoom();

        // borderInsets is passed to the border here and then used to size inner and to offset the
        // page view.
        coverBorder.getBorderInsets(inner, borderInsets);
        
        Dimension size = AppState.getCurrentAlbum().getCover().getSize().getPointSize();
        
        inner.setSize(size.width + borderInsets.left+borderInsets.right, size.height + borderInsets.top + borderInsets.bottom);
        // Centres inner, e.g. a 600-pixel-wide panel and a 500-pixel-wide inner give x = 50.
        inner.setLocation((getWidth() - inner.getWidth()) / 2, 
        		(getHeight()  - inner.getHeight()) / 2);
        
        // pageView is created by setPage, so setPage must have run before layoutPage.
        pageView.refresh();

        // position inner page panel 
        
        pageView.setLocation(borderInsets.left, borderInsets.top);
        inner.invalidate();       
        inner.validate();
        repaint(10);
    }

    public final void unloadPage(Album album)
    {
        if (album == null)
        {
            return;
        }

        Page page = null;
        PageContainer container = null;
        PageElement element = null;
        BaseResource photo = null;

        page = album.getCover();
        Background background = page.getBackground();
        // Releases the cover background first, then the photo of each PageContainer element, and
        // finally clears the page view if one exists.
        background.release();

        ElementEnumerator elements = page.getElementIterator();

        while (elements.hasMore())
        {
            element = elements.next();
            if (element instanceof PageContainer)
            {
                container = (PageContainer) element;
                photo = ((PageContainer) element).getPhoto();
                if (photo != null)
                {
                    photo.release();
                }
            }
        }

        if (pageView != null)
        {
            pageView.clear();
        }
    }

    public final void setPage(Album album)
    {
        PagePanel pageView = this.pageView;
        JPanel panel = null;
        PageContainer container = null;
        PageElement element = null;

        if (album == null)
        {
            return;
        }

        Page page = album.getCover();
        ItemList pageBank = ResourceBanks.getPageBank();
        BaseResource photo;
        Background background = page.getBackground();

        if (background != null)
        {
            photo = background.getPhoto();
            if (photo != null)
            {
                // A different bank instance matching this background is removed and this one is
                // added; if the bank already holds this same instance, nothing changes.
                Background backgroundCopy = (Background) pageBank.findItem(background);

                // another copy of the background is in the bank, replace it
                // with this one

                if ((backgroundCopy != null) && (backgroundCopy != background))
                {
                    pageBank.removeItem(backgroundCopy);
                    backgroundCopy = null;
                }

                if (backgroundCopy == null)
                {
                    pageBank.addItem(background);
                }
            }
        }

        // The first call creates the page view, adds it to inner and takes borderInsets from the
        // cover border; later calls rebind the existing view to the current album's cover at index
        // 0.
        if (pageView == null)
        {
            pageView = new DividerPanel(this, AppState.getCurrentAlbum(), page);
            
            this.pageView = pageView;
            inner.add(pageView);

            borderInsets = coverBorder.getBorderInsets(pageView);
                       
        }
        else
        {
            pageView.bindPage(AppState.getCurrentAlbum(), page, 0);
        }
    }

    // refreshes the display of the given element in the page view
    public final void refreshItem(PageElement item)
    {
        if (pageView != null)
        {
            pageView.refreshItem(item);
        }
    }

    public static final Dimension getScaledScreenSize()
    {
        return screenSize;
    }

    public static final int getGap(PagePreviewPanel panel)
    {
        return panel.gap;
    }

	private JPanel inner = new JPanel();
	private PagePanel pageView;
	private MeasuredRegion margins;
	private MeasuredValue zoom;
	private Insets padding = new Insets(5, 5, 5, 5);
	private ImageBorder coverBorder;
	private Insets borderInsets = new Insets(10, 10, 10, 10);
	private int gap;
	/**
	 * Shared by every instance; stays null until the first constructor run sets it.
	 */
	private static Dimension screenSize = null;
	
}
