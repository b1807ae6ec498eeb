package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Main window of the album designer.
 *
 * <p>Holds the menu bar, the toolbar, the inside pages and cover tabs with
 * their photo, background and style lists, and the page previews.</p>
 */
public class AlbumEditorFrame
    extends JFrame
    implements ChangeListener, ActionListener, ListDataListener
{
    /**
     * Menu bar for the main application window.
     */
    public JMenuBar menuBar;
    /**
     * File menu.
     */
    public JMenu fileMenu;
    /**
     * Tools menu.
     */
    public JMenu toolsMenu;
    /**
     * Exit menu item.
     */
    public JMenuItem exitItem;
    /**
     * Options menu item in the Tools menu.
     */
    public JMenuItem optionsItem;
    /**
     * Help menu.
     */
    public JMenu helpMenu;
    /**
     * About dialog menu item.
     */
    public JMenuItem aboutItem;
    /**
     * Container for the toolbar buttons.
     */
    public ButtonPanel toolBarPanel;
    /**
     * Main tabbed pane hosting the inside-pages and cover designer tabs.
     */
    public ColorTabbedPane mainTabs;
    /**
     * Split pane combining the photo/page selector and the album preview.
     */
    public JSplitPane splitPane;
    /**
     * Panel containing the inside-pages design area.
     */
    public JPanel insidePagesPanel;
    /**
     * Panel containing the cover design area.
     */
    public JPanel coverPanel;
    /**
     * Album spread preview panel.
     */
    public PageSpreadPanel spreadPanel;
    /**
     * Single-page preview panel, shown for the cover.
     */
    public PagePreviewPanel coverPreviewPanel;
    /**
     * Menu item that is created but not added to any menu.
     */
    public JMenuItem importItem;
    /**
     * Action for creating a new album.
     */
    public NewAlbumAction newAlbumAction;
    /**
     * Action for opening an existing album.
     */
    public OpenAlbumAction openAlbumAction;
    /**
     * Action for saving the current album.
     */
    public SaveAlbumAction saveAlbumAction;
    /**
     * Action for sending the album to print.
     */
    public OrderPrintAction orderPrintAction;
    /**
     * Action for selecting the active service provider (if enabled).
     */
    public SelectServiceProviderAction selectProviderAction;
    /**
     * Action for importing photos into the photo selector.
     */
    public ImportPhotosAction importPhotosAction;
    /**
     * Action for filling the album from the listed photos.
     */
    public FillAlbumAction fillAlbumAction;
    /**
     * Button bound to the fill-album action in the photo toolbar.
     */
    public JButton fillAlbumButton;
    /**
     * Right pane hosting the preview panel for the selected tab.
     */
    public JPanel rightPane;
    /**
     * Tab strip for page-level tools (photos, backgrounds, page styles).
     */
    public ColorTabbedPane pageTabs;
    /**
     * Photo selector panel.
     */
    public PhotoSelector photoSelector;
    /**
     * Panel listing available page backgrounds.
     */
    public PageItemFactory pageBackgroundsPanel;
    /**
     * Panel listing available page layouts.
     */
    public ComponentMouseHandler pageStylesTabPanel;
    /**
     * Panel listing available cover backgrounds.
     */
    public PageItemFactory coverBackgroundsPanel;
    /**
     * Panel listing available cover layouts.
     */
    public ComponentMouseHandler coverStylesPanel;
    /**
     * Dialog for new-album page setup.
     */
    public NewAlbumFrame pageSetupPanel;

    /**
     * Lazily created About dialog.
     */
    public AboutDialog aboutDialog = null;

    /**
     * Button to apply the currently selected page layout to all pages.
     */
    public JButton applyAllPagesButton;
    /**
     * Button to apply the currently selected page background to all pages.
     */
    public JButton applyAllCoverButton;

    private String photosTabTitle;
    private String pageBackgroundsTitle;
    private String coverBackgroundsTitle;
    private String pageStylesTitle;
    private String photosTooltip;
    private String pageBackgroundsTooltip;
    private String pageStylesTooltip;
    private String coverBackgroundsTooltip;
    private String coverStylesTooltip;
    private int    photosTabIndex;
    private int    pageBackgroundsTabIndex;
    private int    pageStylesTabIndex;
    private boolean busy = false;

    private Cursor                 defaultCursor;
    private Cursor                 busyCursor;
    /**
     * Created in the field initializer, so it exists before any constructor body runs.
     */
    private JWindow                splashWindow       = new SplashWindow(this);
    private GridBagConstraints     gridConstraints;
    private Object                 startupTarget;
    private Object[]               toolbarItems;
    private boolean                albumModified;
    private OptionsDialog          optionsDialog;
    private MessageFormat          backgroundAppliedFormat;
    private MessageFormat          layoutAppliedFormat;

    /**
     * Built when the class loads, so Messages must be usable before the first frame is created.
     */
    private static MessageFormat   openingMessageFormat     = new MessageFormat(Messages.getPattern("MESSAGE_OPENING_ALBUM"));

    /**
     * Constructs the frame with no startup target, which causes it to open
     * the current or saved album, or to create one, when shown.
     */
    public AlbumEditorFrame()
    {
        // The splash is shown from the constructor, before initSafely builds the UI, and stays up
        // until setVisible(true) hides it.
        splashWindow.setVisible(true);
        splashWindow.toFront();

        // Enabling window events lets processWindowEvent receive WINDOW_CLOSING without any
        // registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Constructs the frame and schedules a specific album to be opened on
     * startup.
     *
     * @param album the album to open when shown
     */
    public AlbumEditorFrame(Album album)
    {
        this();

        // startupTarget is read only in setVisible, so it must be set before the frame is shown.
        startupTarget = album;
    }

    /**
     * Constructs the frame and schedules a specific file to be loaded on
     * startup.
     *
     * @param file the file to load when shown
     */
    public AlbumEditorFrame(File file)
    {
        this();

        startupTarget = file;
    }

    /**
     * Initialize the UI instance safely, catching and printing any
     * exceptions encountered along the way.
     */
    public final void initSafely()
    {
        try
        {
            initUi();
        } catch (Exception x) {
            // Exceptions are only printed. The frame may be left partly built, with later fields
            // still null.
            x.printStackTrace();
        }
    }

    /**
     * Returns whether a task has been flagged as blocking the UI.
     *
     * @return true while a blocking operation is in progress
     */
    public final boolean isBusy()
    {
        return busy;
    }

    /**
     * Sets or resets the cursor to the wait cursor.
     *
     * @param b true to show the busy indicator
     */
    public final void setCursorBusy(final boolean b)
    {
        if (b)
        {
            setCursor(busyCursor);
        }
        else
        {
            setCursor(defaultCursor);
        }

        // sync flushes the toolkit so the cursor change appears at once.
        getToolkit().sync();
    }

    /**
     * Marks the main window busy or idle and updates cursor and
     * interactivity accordingly.
     *
     * @param b true to disable the window and show the busy cursor
     */
    public final void setBusy(final boolean b)
    {
        busy = b;

        setCursorBusy(b);
        // Calls the overridden setEnabled, which also switches the actions and tabs, not just the
        // frame.
        setEnabled(!b);
    }

    /**
     * Passes the given flag on to the photo selector.
     *
     * @param b the flag for the photo selector
     */
    public final void setPhotoPanelBusy(final boolean b)
    {
        photoSelector.setAutoRefresh(b);
    }

    private final void buildMenus()
    {
        // Set up the File menu.
        fileMenu.setText(Messages.get("MENU_FILE"));

        // Set up the Exit menu.
        exitItem.setText(Messages.get("MENU_EXIT"));
        exitItem.addActionListener(new ActionForwarder(this));

        // Set up the Help menu.
        helpMenu.setText(Messages.get("MENU_HELP"));

        // Set up the About dialog menu item.
        aboutItem.setText(Messages.get("MENU_HELP_ABOUT"));
        aboutItem.addActionListener(new ActionRelay(this));

        // Build the File menu
        fileMenu.add(newAlbumAction);
        fileMenu.add(openAlbumAction);
        // The save action is added twice, once as "save" and once as "save as".
        {
            final JMenuItem saveItem;

            // One action backs both items. They differ only in action command and text, so the
            // command is what tells save from save-as.
            saveItem = fileMenu.add(saveAlbumAction);
            saveItem.setActionCommand(SaveAlbumAction.saveName);
            saveItem.setText(SaveAlbumAction.saveName);
        }
        {
            final JMenuItem saveItem;

            saveItem = fileMenu.add(saveAlbumAction);
            saveItem.setActionCommand(SaveAlbumAction.saveAsName);
            saveItem.setText(SaveAlbumAction.saveAsName);
        }
        fileMenu.addSeparator();
        fileMenu.add(orderPrintAction);
        fileMenu.addSeparator();
        // selectProviderAction is null unless the service is enabled in Settings (see initUi).
        // setEnabled checks it the same way.
        if (selectProviderAction != null)
        {
            fileMenu.add(selectProviderAction);
            fileMenu.addSeparator();
        }
        fileMenu.add(exitItem);

        // Set up the Tools menu.
        toolsMenu.setText(Messages.get("MENU_TOOLS"));

        // Build the Tools menu.
        optionsItem = new JMenuItem(Messages.get("MENU_OPTIONS"));
        // Handled by the optionsItem branch of actionPerformed.
        optionsItem.addActionListener(this);
        toolsMenu.add(optionsItem);

        // Build the Help menu.
        helpMenu.add(aboutItem);

        // Build the menu bar.
        menuBar.add(fileMenu);
        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);
    }

    private final JButton createToolButton(final Action action, final String icon, final String tooltip, final Object constraints)
    {
        final JButton   button;

        button = toolBarPanel.addAction(action, constraints);
        button.setToolTipText(tooltip);
        button.setFont(Fonts.smallBoldText);

        // If an icon image was requested ...
        if (icon != null)
        {
            try
            {
                // getResource returns null for a missing image and ImageIcon then throws. The
                // exception is swallowed, and the button keeps its text only.
                button.setIcon(new ImageIcon(AlbumEditorFrame.class.getResource(icon)));
                button.setHorizontalTextPosition(SwingConstants.RIGHT);
                button.setVerticalTextPosition(SwingConstants.CENTER);
            } catch (Exception x) {}
        }

        button.setMargin(new Insets(0, 0, 0, 0));

        return button;
    }

    private final void buildToolBar()
    {
        JButton button;
        ServiceAction   storeAction;

        button  = null;

        // Fill out the toolbar panel.
        toolBarPanel.setLayout(new GridBagLayout());

        // Add the new album action to the toolbar.
        button = createToolButton(newAlbumAction, "/images/newBook.gif", Messages.get("TOOLTIP_NEW_ALBUM"), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Add the open file action to the toolbar.
        button = createToolButton(openAlbumAction, "/images/openFile.gif", Messages.get("TOOLTIP_OPEN"), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Add the save action to the toolbar.
        button = createToolButton(saveAlbumAction, "/images/closeFile.gif", Messages.get("TOOLTIP_SAVE"), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The toolbar save button always acts as plain save, never as save-as.
        button.setActionCommand(SaveAlbumAction.saveName);

        // Add the print order action to the toolbar.
        button = createToolButton(orderPrintAction, "/images/printAlbum.gif", Messages.get("TOOLTIP_SEND_TO_PRINT"), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

        // Add all available service actions to the tool bar, starting at column "4".
        toolbarItems = Services.getServiceProfile().getToolbarItems();
        if (toolbarItems != null)
        {
            for (int i = 0; i < toolbarItems.length; ++i)
            {
                storeAction = (ServiceAction)toolbarItems[i];
                // Service buttons take columns 4, 5 and so on after the four fixed buttons; for
                // example, i = 2 lands in column 6. Each item must be a ServiceAction or the cast
                // fails.
                button = createToolButton(storeAction, null, storeAction.getTooltip(), new GridBagConstraints(4 + i, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            }
        }
    }

    private final String paddedLabel(final String ident)
    {
        // Pads with two spaces on each side. For example, a text "X" becomes "  X  ".
        return(("  ").concat(Messages.get(ident)).concat("  "));
    }

    private final void buildActionBars()
    {
        JButton button;
        JToolBar    toolBar;

        button = null;

        toolBar = new JToolBar();
        toolBar.setMargin(new Insets(2, 2, 2, 2));
        toolBar.setBorderPainted(false);

        // Created here rather than in initUi, so buildActionBars must run before anything calls
        // setEnabled.
        importPhotosAction = new ImportPhotosAction(photoSelector);

        button = toolBar.add(importPhotosAction);
        button.setText(paddedLabel("ACTION_IMPORT_PHOTOS"));
        button.setFont(Fonts.emphasisText);
        button.setToolTipText(Messages.get("TOOLTIP_IMPORT_PHOTOS"));

        // Create the fill album action and add its button to the
        // photo toolbar.
        fillAlbumAction = new FillAlbumAction();

        fillAlbumButton = toolBar.add(fillAlbumAction);
        fillAlbumButton.setFont(Fonts.emphasisText);
        fillAlbumButton.setToolTipText(Messages.get("TOOLTIP_FILL_ALBUM"));
        fillAlbumButton.setText(paddedLabel("ACTION_FILL_ALBUM"));

        // Attach the tool bar to the photo panel.
        photoSelector.setHeader(toolBar);
        photoSelector.addAction(fillAlbumAction);

        // Tool bar with the apply-to-all-pages button for the page styles.
        toolBar = new JToolBar();
        toolBar.setMargin(new Insets(2, 2, 2, 2));
        toolBar.setBorderPainted(false);
        toolBar.add(applyAllPagesButton);
        applyAllPagesButton.setFont(Fonts.emphasisText);
        applyAllPagesButton.addActionListener(this);
        // Attach the tool bar to the styles panel.
        pageStylesTabPanel.setHeader(toolBar);

        // Tool bar with the apply-to-all-pages button for the page backgrounds.
        toolBar = new JToolBar();
        toolBar.setMargin(new Insets(2, 2, 2, 2));
        toolBar.setBorderPainted(false);
        toolBar.add(applyAllCoverButton);
        applyAllCoverButton.setFont(Fonts.emphasisText);
        applyAllCoverButton.addActionListener(this);
        // Attach the tool bar to the backgrounds panel.
        pageBackgroundsPanel.setHeader(toolBar);
    }

    private final void initUi()
        throws Exception
    {
        menuBar                 = new JMenuBar();
        fileMenu                = new JMenu();
        toolsMenu               = new JMenu();
        exitItem                = new JMenuItem();
        helpMenu                = new JMenu();
        aboutItem               = new JMenuItem();
        toolBarPanel            = new ButtonPanel();
        mainTabs                = new ColorTabbedPane();
        insidePagesPanel        = new JPanel();
        coverPanel              = new JPanel();
        importItem              = new JMenuItem();
        orderPrintAction        = new OrderPrintAction(this);
        newAlbumAction          = new NewAlbumAction(this);
        openAlbumAction         = new OpenAlbumAction(this);
        saveAlbumAction         = new SaveAlbumAction(this);
        selectProviderAction    = (Settings.getInstance().isServiceEnabled()
                                        ? (new SelectServiceProviderAction(this))
                                        : null);
        backgroundAppliedFormat = new MessageFormat(Messages.getPattern("BACKGROUND_APPLIED_TO_ALL"));
        layoutAppliedFormat     = new MessageFormat(Messages.getPattern("LAYOUT_APPLIED_TO_ALL"));
        rightPane               = new JPanel();
        pageTabs                = new ColorTabbedPane();

        final GridBagLayout     gbag;

        gbag                            = new GridBagLayout();
        applyAllPagesButton             = new JButton(paddedLabel("ACTION_APPLY_TO_ALL_PAGES"));
        applyAllCoverButton             = new JButton(paddedLabel("ACTION_APPLY_TO_ALL_PAGES"));
        photosTabTitle                  = paddedLabel("TAB_TITLE_PHOTOS");
        pageBackgroundsTitle            = paddedLabel("TAB_TITLE_PAGES_BACKGROUNDS");
        coverBackgroundsTitle           = paddedLabel("TAB_TITLE_COVER_BACKGROUNDS");
        pageStylesTitle                 = paddedLabel("TAB_TITLE_PAGE_STYLES");
        photosTooltip                   = Messages.get("TAB_TOOLTIP_PHOTOS");
        pageBackgroundsTooltip          = Messages.get("TAB_TOOLTIP_PAGE_BACKGROUNDS");
        pageStylesTooltip               = Messages.get("TAB_TOOLTIP_PAGE_STYLES");
        coverBackgroundsTooltip         = Messages.get("TAB_TOOLTIP_COVER_BACKGROUNDS");
        coverStylesTooltip              = Messages.get("TAB_TOOLTIP_COVER_STYLES");
        // Tab positions 0, 1 and 2. refreshTabsWithProgress reinserts the background and style
        // tabs at the same indices.
        photosTabIndex                  = 0;
        pageBackgroundsTabIndex         = 1;
        pageStylesTabIndex              = 2;
        defaultCursor                   = new Cursor(Cursor.DEFAULT_CURSOR);
        busyCursor                      = new Cursor(Cursor.WAIT_CURSOR);

        // add copies constraints into the GridBagLayout, so this one object serves every add in
        // this class.
        gridConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0);

        AppState.initialize(this);

        // Size the main window to the screen, 27 pixels less in height.
        {
            final Dimension size;

            size = Toolkit.getDefaultToolkit().getScreenSize();
            // For example, a 1920 × 1080 screen gives a 1920 × 1053 window.
            setSize(size.width, size.height - 27);
        }

        // Create manager components.
        photoSelector           = new PhotoSelector();
        pageBackgroundsPanel    = new PageItemFactory();
        pageStylesTabPanel      = new ComponentMouseHandler();
        coverBackgroundsPanel   = new PageItemFactory();
        coverStylesPanel        = new ComponentMouseHandler();
        pageSetupPanel          = new NewAlbumFrame(this);

        // Listen for changes to the common photo list.
        ResourceBanks.getCommonBank().addListDataListener(this);

        // Build the panel bars and menus.
        buildActionBars();
        buildMenus();
        buildToolBar();

        BookFileAction.setBookFile(null);

        // Set up and show the window.
        try
        {
            setIconImage(
                Toolkit.getDefaultToolkit().getImage(
                    AlbumEditorFrame.class.getResource(
                        "/images/winTitleIcon.gif")));
        }
        catch (Exception x) {}

        this.setJMenuBar(menuBar);

        // Create the page preview panels.
        spreadPanel             = new PageSpreadPanel(this);
        coverPreviewPanel       = new PagePreviewPanel(this);

        // Add the inside pages data and preview elements.
        rightPane.setLayout(gbag);
        rightPane.add(spreadPanel, gridConstraints);

        // Add all tabs in an order they will display in.
        pageTabs.insertTab(photosTabTitle, null, photoSelector, photosTooltip, photosTabIndex);
        pageTabs.insertTab(pageBackgroundsTitle, null, pageBackgroundsPanel, pageBackgroundsTooltip, pageBackgroundsTabIndex);
        pageTabs.insertTab(pageStylesTitle, null, pageStylesTabPanel, pageStylesTooltip, pageStylesTabIndex);
        pageTabs.setSelectedIndex(0);
        pageTabs.setFont(Fonts.largeBoldText);
        pageTabs.setTabPlacement(SwingConstants.TOP);
        pageTabs.setUnselectedColor(ColorPalette.SOFT_TEAL);
        pageTabs.setSelectedColor(ColorPalette.DEEP_TEAL);
        pageTabs.updateTabColors();

        createSplitPane();

        // Fill the panels.
        insidePagesPanel.setLayout(gbag);
        coverPanel.setLayout(gbag);
        coverPanel.add(splitPane, gridConstraints);
        // The split pane can sit in only one container, so this second add takes it out of
        // coverPanel again. Adding it to insidePagesPanel last matches main tab 0, which is
        // selected below.
        insidePagesPanel.add(splitPane, gridConstraints);

        // Fill the main tabs.
        mainTabs.setFont(FontPresets.headerFont);
        mainTabs.setTabPlacement(SwingConstants.TOP);
        mainTabs.addTab("          ".concat(Messages.get("TAB_INSIDE_PAGES")).concat("          "), insidePagesPanel);
        mainTabs.addTab("          ".concat(Messages.get("TAB_COVER")).concat("          "), coverPanel);
        mainTabs.setBackgroundAt(0, ColorPalette.PALE_TEAL);
        mainTabs.setBackgroundAt(1, ColorPalette.PALE_LAVENDER);
        mainTabs.setSelectedIndex(0);
        mainTabs.addChangeListener(this);

        // Colors for panels match their tab background color.
        insidePagesPanel.setBackground(ColorPalette.PALE_TEAL);
        coverPanel.setBackground(ColorPalette.PALE_LAVENDER);

        // Lay out the content pane.
        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(toolBarPanel, BorderLayout.NORTH);
        getContentPane().add(mainTabs, BorderLayout.CENTER);

        // setEnabled is overridden. It touches the actions, the service buttons, the fill album
        // action, page tabs 0 to 2 and both main tabs. This call must therefore stay after all of
        // them are created and inserted.
        setEnabled(false);

        // Set the common templates/backgrounds paths.
        {
            final AppPaths  paths;

            paths = Services.getPaths();

            pageBackgroundsPanel.loadFolder(paths.getCommonBackgroundDir());
            pageStylesTabPanel.loadFolder(paths.getCommonPageDir());
            coverBackgroundsPanel.loadFolder(paths.getCommonBackgroundDir());
            coverStylesPanel.loadFolder(paths.getCommonPageDir());

            // These common directories stay in effect until loadPageSetupFromPrefs finds an app
            // root.
            pageSetupPanel.loadFolder(paths.getCommonAlbumDir());
        }
    }

    /**
     * Shows the given panel in place of the main tabs and disables the
     * window until the panel is removed via {@link #restoreTabs(JPanel)}.
     *
     * @param component the panel to present
     * @see #restoreTabs(JPanel)
     */
    public final void replaceTabsWith(final JPanel component)
    {
        setEnabled(false);

        // The main tabs are taken out while the panel is shown. restoreTabs puts them back and
        // enables the window again.
        getContentPane().remove(mainTabs);
        getContentPane().add(component, BorderLayout.CENTER);

        component.validate();
        component.repaint(10);

        this.repaint(10);
        getToolkit().sync();
    }

    /**
     * Removes the given panel, puts the main tabs back in its place and
     * enables the window again.
     *
     * @param component the panel to remove
     * @see #replaceTabsWith(JPanel)
     */
    public final void restoreTabs(final JPanel component)
    {
        getContentPane().remove(component);
        getContentPane().add(mainTabs, BorderLayout.CENTER);
        setEnabled(true);

        mainTabs.validate();

        this.repaint(10);
        getToolkit().sync();
    }

    /**
     * Returns the page setup panel.
     *
     * @return the page setup panel
     */
    public final NewAlbumFrame getPageSetup()
    {
        return pageSetupPanel;
    }

    /**
     * Updates the content view panel being displayed.
     */
    public final void updateRightPane()
    {
        // With an album open and enough room, refresh the matching preview.
        if  (     (AppState.getCurrentAlbum() != null)
              &&  (rightPane.getWidth() >= 140)
              &&  (rightPane.getHeight() >= 140))
        {
            final boolean isDoublePage;

            // Inside pages or cover is decided by which main tab component is selected.
            isDoublePage    = (mainTabs.getSelectedComponent() == insidePagesPanel);

            // The inside pages show the double page preview, the cover
            // the single one.
            if  (isDoublePage)
            {
                // A panel without a parent was removed by removeAll. It has to be added back
                // before it can be laid out.
                if  (spreadPanel.getParent() == null)
                {
                    rightPane.add(spreadPanel, gridConstraints);
                    rightPane.validate();
                }

                spreadPanel.layoutComponents();
                spreadPanel.revalidate();
                spreadPanel.repaint(10);
            }
            else
            {
                if  (coverPreviewPanel.getParent() == null)
                {
                    rightPane.add(coverPreviewPanel, gridConstraints);
                    rightPane.validate();
                }

                coverPreviewPanel.layoutPage();
                coverPreviewPanel.revalidate();
                coverPreviewPanel.repaint(10);
            }
        }
        else
        {
            // With no album, or with less than 140 pixels in either direction, the pane is
            // emptied. The branches above add the panel back once there is room again.
            rightPane.removeAll();
            rightPane.repaint(10);
        }
    }

    /**
     * Invoked when the right-hand pane is resized to refresh the preview
     * panel while showing the busy cursor.
     *
     * @param evt the component resize event
     */
    public final void onResize(final ComponentEvent evt)
    {
        // ProgressTracker gets false while the preview is rebuilt and true afterwards. These are
        // the values setEnabled passes for disabled and enabled.
        ProgressTracker.setDragEnabled(false);

        setCursorBusy(true);

        // Update the right pane that may have changed sizes.
        updateRightPane();

        System.gc();

        ProgressTracker.setDragEnabled(true);

        setCursorBusy(false);
    }

    /**
     * Responds to tab changes in the main tab group by refreshing the
     * relevant tab content and preview panels.
     *
     * @param evt the tab change event
     */
    public final void stateChanged(final ChangeEvent evt)
    {
        final Object    src;

        src = evt.getSource();

        if ((src == mainTabs))
        {
        	ProgressTracker.setDragEnabled(false);

            setCursorBusy(true);

        	// Update the associated panels.
        	refreshTabs();

        	System.gc();

        	ProgressTracker.setDragEnabled(true);

        	setCursorBusy(false);
        }
    }

    /**
     * Creates the split pane featuring page design components.
     */
    protected final void createSplitPane()
    {
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pageTabs, rightPane);

        splitPane.setContinuousLayout(false);

        splitPane.getAccessibleContext().setAccessibleName("Main Split Pane");
    }

    /**
     * Releases the given album from both preview panels.
     *
     * @param album the album to release resources for
     */
    public final void unloadAlbum(final Album album)
    {
        spreadPanel.releasePages(album);
        coverPreviewPanel.unloadPage(album);
    }

    /**
     * Opens the given album into the viewer, setting up preferences,
     * preview panels, and tabs as needed.
     *
     * @param album the album to open, or null to clear the viewer
     */
    public final void openAlbum(final Album album)
    {
        openAlbumWithProgress(album, null);
    }

    /**
     * Opens the given album into the viewer and reports the progress.
     *
     * @param album the album to open, or null to clear the viewer
     * @param prog  the progress to update, or null
     */
    public final void openAlbumWithProgress(final Album album, final ProgressReporter prog)
    {
        final String                    albumName;
        final AppPaths                  paths;

        ThumbnailLayout.getInstance().reset();

        // The old album is released while AppState still refers to it. After setCurrentAlbum below
        // that reference is gone.
        unloadAlbum(AppState.getCurrentAlbum());

        AppState.setCurrentAlbum(album);
        albumName = AlbumValidator.getDisplayName(album);

        paths = Services.getPaths();

        // An album that is neither the common one nor the current one
        // becomes the new base.
        if  (     (!Messages.sameText(albumName, paths.getCommonDirName()))
              &&  (!Messages.sameText(albumName, paths.getAppRoot())))
        {
            paths.setAppRoot(albumName);

            try
            {
                // A malformed configured URL is ignored and the data source provider is left as it
                // was. The provider string is "provider=" followed by the album name.
                CookieStore.getDefault().add(new URL(paths.getConfiguredServiceUrl()), "provider=".concat(albumName));
            }
            catch(MalformedURLException x) {}

            loadAlbumPagesFromPrefs();
        }

        // Apply album page dimensions to the new album dialog.
        loadPageSetupFromPrefs();

        if (album != null)
        {
            spreadPanel.setAlbum(album);

            if (prog != null)
            {
                // Moves the value to 30% of the range above the minimum. For example, minimum 90
                // and maximum 100 give 93.
                prog.setValue((int)((prog.getMaximum() - prog.getMinimum()) * .30 + prog.getMinimum()));
            }

            coverPreviewPanel.setPage(album);

            refreshPanelsFromAlbum();
        }
        else
        {
            // With a null album the pane is emptied. refreshTabsWithProgress adds a preview panel
            // again, and updateRightPane clears it as long as there is no current album.
            rightPane.removeAll();
        }

        refreshTabsWithProgress(prog);
    }

    /**
     * Resets the photo selector and passes the collected photos on to the
     * page spread panel.
     */
    public final void newAlbum()
    {
        photoSelector.selectItem(null);

        setBusy(true);

        // stateChanged, and with it refreshTabs, runs only if this actually changes the selected
        // tab.
        mainTabs.setSelectedIndex(0);

        final Vector<?> items;

        items = AlbumValidator.collectIdleImages();

        // fillEmptyBoxes is called only with at least one idle image.
        if (items.size() > 0)
        {
            spreadPanel.fillEmptyBoxes(items);
        }

        setBusy(false);
    }

    /**
     * Asks whether to save a modified album and exits the application
     * unless the user cancels.
     *
     * @param evt the confirm event
     * @return the answer of the dialog; 2 (CANCEL_OPTION) if the exit was cancelled
     */
    public final int confirmExit(final ActionEvent evt)
    {
        final File  file;
        int         result;

        result = JOptionPane.CANCEL_OPTION;

        // Check if an album has been modified since last save
        albumModified = AppState.isAlbumChanged();

        if (albumModified)
        {
            // YES_NO_CANCEL_OPTION yields 0 for yes, 1 for no, 2 for cancel and -1 when the dialog
            // is closed.
            result = JOptionPane.showConfirmDialog(this, Messages.getMessage("QUESTION_SAVE_ALBUM"), Messages.get("WINDOW_TITLE_CONFIRMATION"), JOptionPane.YES_NO_CANCEL_OPTION);

            if (result == JOptionPane.YES_OPTION)
            {
                // Get the currently selected file and save any changes.
                file = BookFileAction.getSelectedFile();

                // With a selected file the changes go straight to it. Otherwise the chooser runs,
                // and a return value of 1 turns the YES answer into CANCEL_OPTION, so the
                // application stays open.
                if (file != null)
                {
                    // Save any pending changes to the selected file.
                    saveAlbumAction.saveToFile(file);
                }
                // Else, if no such file exists, prompt to create one and save to it.
                else if (     (file == null)
                        &&  (saveAlbumAction.chooseAndSave() == 1))
                {
                    // Ignore the save if the user cancelled out of it.
                    result = JOptionPane.CANCEL_OPTION;
                }
                // A save that failed leaves the album changed, and the application stays open.
                if (AppState.isAlbumChanged()) result = JOptionPane.CANCEL_OPTION;
            }
        }

        // Exit happens for an unchanged album, for NO, and for YES after saving. CANCEL_OPTION (2)
        // and CLOSED_OPTION (-1) keep the application running. Temporary files are deleted first
        // because nothing after System.exit runs.
        if  (     (!albumModified)
              ||  (result == JOptionPane.YES_OPTION)
              ||  (result == JOptionPane.NO_OPTION))
        {
            // Delete the temporary files.
            deleteTempFiles();

            System.exit(0);
        }

        // Reached only when the exit was cancelled.
        return(result);
    }

    /**
     * Opens (and lazily creates) the About dialog.
     *
     * @param evt the menu action event
     */
    public final void showAboutDialog(final ActionEvent evt)
    {
        if  (aboutDialog == null)
        {
            aboutDialog = new AboutDialog(this);
        }

        aboutDialog.setLocationRelativeTo(this);
        aboutDialog.setVisible(true);
    }

    /**
     * Asks for confirmation before the window is closed, so that unsaved
     * changes are not lost.
     *
     * @param e the window event
     */
    protected final void processWindowEvent(WindowEvent e)
    {
        int result;

        result = -1;

        if  (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // confirmExit ends the process itself for an unmodified album or a YES/NO answer. It
            // returns only when the album is modified and the exit did not go ahead.
            result = confirmExit(null);

        }

        // Pass the event on unless the album is modified and the
        // answer was neither YES_OPTION (0) nor NO_OPTION (1).
        if  (     (!albumModified)
              ||  (result == JOptionPane.YES_OPTION)
              ||  (result == JOptionPane.NO_OPTION))
        {
            // albumModified keeps the value set by the last confirmExit call, and result stays -1
            // for every event other than WINDOW_CLOSING. Such events therefore pass only while
            // albumModified is false. A closing event reaches this point only after confirmExit
            // has returned, which means the exit was cancelled or the dialog closed, so closing
            // events are in effect never passed on.
            super.processWindowEvent(e);
        }
        // Otherwise the event is dropped.
    }

    /**
     * Reapplies the preferences to the current album.
     */
    public final void reloadAlbum()
    {
        final String    albumName;

        setBusy(true);

        loadAlbumPagesFromPrefs();

        albumName   = AlbumValidator.getDisplayName(AppState.getCurrentAlbum());

        {
            final AppPaths  paths;

            paths = Services.getPaths();

            // An album that is neither the common one nor the current one
            // is replaced by a new album.
            if  (     (!Messages.sameText(albumName, paths.getCommonDirName()))
                  &&  (!Messages.sameText(albumName, paths.getAppRoot())))
            {
                // Same test as in openAlbumWithProgress, but here a matching album is replaced by
                // a new one instead of being refreshed.
                newAlbumAction.createAlbum();
            }
            else
            {
                loadPageSetupFromPrefs();
                refreshPanelsFromAlbum();
            }
        }

        setBusy(false);
    }

    /**
     * Points the style panels and the page setup panel at the directories
     * of the current application root.
     */
    public final void loadPageSetupFromPrefs()
    {
        final AppPaths  paths;
        final String    albumName;

        paths       = Services.getPaths();

        albumName   = paths.getAppRoot();

        // Without an app root the panels keep the common directories set in initUi.
        if (albumName != null)
        {
            pageBackgroundsPanel.loadFolder(paths.getBackgroundDir(albumName));
            pageStylesTabPanel.loadFolder(paths.getPageDir(albumName));
            coverBackgroundsPanel.loadFolder(paths.getBackgroundDir(albumName));
            coverStylesPanel.loadFolder(paths.getPageDir(albumName));

            pageSetupPanel.loadFolder(paths.getAlbumDir(albumName));
        }
    }

    /**
     * Applies the common directory name as filter to the style panels
     * and the page setup panel.
     */
    public final void loadAlbumPagesFromPrefs()
    {
        final String    commonDir;

        commonDir = Services.getPaths().getCommonDirName();

        if (commonDir != null)
        {
            pageBackgroundsPanel.filterItems(commonDir);
            pageStylesTabPanel.filterItems(commonDir);
            coverBackgroundsPanel.filterItems(commonDir);
            coverStylesPanel.filterItems(commonDir);

            pageSetupPanel.filterItems(commonDir);
        }
    }

    /**
     * Refreshes the style panels from the current album's first page and
     * its cover.
     */
    public final void refreshPanelsFromAlbum()
    {
        final Album    album;

        album   = AppState.getCurrentAlbum();

        if (album != null)
        {
            // Both inside-page panels take the album's first element as their source. The cover
            // panels take the album background.
            pageBackgroundsPanel.refreshWithFilter((DataSource) album.getItems().elementAt(0));
            pageStylesTabPanel.refreshWithFilter((DataSource) album.getItems().elementAt(0));
            coverBackgroundsPanel.refreshWithFilter(album.getCover());
            coverStylesPanel.refreshWithFilter(album.getCover());
        }
    }

    /**
     * Swaps the page tabs and the preview between inside pages and cover
     * and reports the progress.
     *
     * @param prog the progress to update, or null
     */
    public final void refreshTabsWithProgress(final ProgressReporter prog)
    {
        final boolean   insidePages;
        final int       lastSelectedIndex;

        insidePages         = (mainTabs.getSelectedComponent() == insidePagesPanel);
        lastSelectedIndex   = pageTabs.getSelectedIndex();

        pageTabs.validate();

        // If the inside pages tab is selected, fill it out.
        if (insidePages)
        {
            // Clear the existing tabs.
            pageTabs.removeTabAt(1);
            // After the first removal the tab that was at index 2 moves to index 1, so removing
            // index 1 twice drops both style tabs and keeps the photos tab at 0. The two inserts
            // below bring the count back to three, which setEnabled relies on when it addresses
            // tabs 0 to 2.
            pageTabs.removeTabAt(1);

            // Add the inside pages tabs.
            pageTabs.insertTab(pageBackgroundsTitle, null, pageBackgroundsPanel, pageBackgroundsTooltip, pageBackgroundsTabIndex);
            pageTabs.insertTab(pageStylesTitle, null, pageStylesTabPanel, pageStylesTooltip, pageStylesTabIndex);

            // Clear and fill in all of the contents.
            rightPane.remove(coverPreviewPanel);
            rightPane.add(spreadPanel, gridConstraints);
            // A component has only one parent, so adding the shared split pane here takes it out
            // of the cover panel.
            insidePagesPanel.add(splitPane, gridConstraints);

            pageTabs.setUnselectedColor(ColorPalette.SOFT_TEAL);
            pageTabs.setSelectedColor(ColorPalette.DEEP_TEAL);

            fillAlbumButton.setVisible(true);
        }
        // Else fill the cover tabs.
        else
        {
            // Clear all of the existing tabs.
            pageTabs.removeTabAt(1);
            pageTabs.removeTabAt(1);

            // Add the cover tabs.
            pageTabs.insertTab(coverBackgroundsTitle, null, coverBackgroundsPanel, coverBackgroundsTooltip, pageBackgroundsTabIndex);
            pageTabs.insertTab(pageStylesTitle, null, coverStylesPanel, coverStylesTooltip, pageStylesTabIndex);

            // Clear and fill in all of the contents.
            rightPane.remove(spreadPanel);
            rightPane.add(coverPreviewPanel, gridConstraints);
            // Moves the shared split pane out of the inside pages panel, since it can only have
            // one parent.
            coverPanel.add(splitPane, gridConstraints);

            pageTabs.setUnselectedColor(ColorPalette.SOFT_LAVENDER);
            pageTabs.setSelectedColor(ColorPalette.SLATE_BLUE);

            fillAlbumButton.setVisible(false);
        }

        if (prog != null)
        {
            // Half of the range: minimum 90 and maximum 100 give 95.
            prog.setValue((int)((prog.getMaximum() - prog.getMinimum()) * 0.50 + prog.getMinimum()));
        }

        pageTabs.validate();

        // Apply tab color settings and restore the previously selected page tab.
        pageTabs.updateTabColors();
        // Restores the page tab chosen before the swap, so switching between inside pages and
        // cover keeps photos, backgrounds or styles selected.
        pageTabs.setSelectedIndex(lastSelectedIndex);

        pageTabs.repaint(10);

        rightPane.validate();

        updateRightPane();

        this.repaint(10);
        getToolkit().sync();

        if (prog != null)
        {
            // 90% of the range: minimum 90 and maximum 100 give 99.
            prog.setValue((int)((prog.getMaximum() - prog.getMinimum()) * 0.9 + prog.getMinimum()));
        }
    }

    public final void refreshTabs()
    {
        refreshTabsWithProgress(null);
    }

    /**
     * Called when the frame is being shown.
     *
     * @param visible true to show the frame, false to hide it
    */
    public final void setVisible(final boolean visible)
    {
        super.setVisible(visible);

        if (visible)
        {
            if (splashWindow != null)
            {
                splashWindow.toFront();
            }

            setBusy(true);

            {
                int tabsWidth = 0;
                int tab = 0;

                try
                {
                    for (; tab < pageTabs.getTabCount(); ++tab)
                    {
                        tabsWidth += pageTabs.getBoundsAt(tab).width;
                    }

                    // Round the width of the tabs up to whole thumbnail columns.
                    int dividerLocation = 0;
                    int columns = 0;

                    // Rounds the total tab width up to whole columns of thumbSize + padding + 2
                    // pixels. For example, tabs 250 pixels wide with a 100 pixel column put the
                    // divider at 300. With no tabs the divider stays at 0.
                    while (dividerLocation < tabsWidth)
                    {
                        dividerLocation += MeasuredThumbnailPanel.thumbSize + ThumbnailPanel.getHorizontalPadding() + 2;
                        columns++;
                    }

                    splitPane.setDividerLocation(dividerLocation);
                }
                catch (Exception e)
                {
                    // Any exception while measuring the tabs falls back to a share of the screen
                    // width. For example, 1920 / 3.8 gives 505.
                    final int width = Toolkit.getDefaultToolkit().getScreenSize().width;

                    splitPane.setDividerLocation((int)(width / 3.8));
                }
            }

            // With no album specified, open the current or the saved album.
            if (startupTarget == null)
            {
                Album     album;

                album = AppState.getCurrentAlbum();

                if (album == null)
                {
                    album = AppState.getOrLoadAlbum();
                }

                // When there is no album at all, create a new one.
                if (album == null)
                {
                    newAlbumAction.createAlbum();
                }
                else
                {
                    openAlbum(album);
                }
            }
            // Else open the given album or load the given file.
            else if (startupTarget instanceof Album)
            {
                openAlbum((Album)startupTarget);
            }
            else if (startupTarget instanceof File)
            {
                final Object[]                  args;
                final File                      file;
                final OrderBookSession              session;
                final BackgroundTask          albumLoader;

                file        = (File)startupTarget;
                args        = new Object[1];
                // The file name is argument {0} of the opening message.
                args[0]     = file.getName();
                session     = new OrderBookSession(AppState.getMainFrame(), false);

                // Load the file in a background task.
                albumLoader         = new AlbumLoadTask(session, openingMessageFormat.format(args), file);
                albumLoader.setPriority(Thread.MIN_PRIORITY);

                // Run the task.
                albumLoader.start();
            }

            setBusy(false);

            rightPane.addComponentListener(new ComponentResizeAdapter(this));

            if (splashWindow != null)
            {
                splashWindow.setVisible(false);
                // The splash is dropped after the first showing, so later calls and openItem skip
                // it through their null checks.
                splashWindow = null;
            }
        }
    }

    private final void deleteTempFiles()
    {
        final File      dir = new File(Services.getPaths().getTempDir());

        // Only direct entries of the directory are deleted. File.delete fails on a non-empty
        // subdirectory, and the result is ignored. listFiles returns null on an I/O error. The
        // data source's temporary data is cleared even when the directory is missing.
        if (dir.exists() )
        {
            if (dir.isDirectory())
            {
                final File[] files = dir.listFiles();
                if (files != null)
                {
                    int numFiles = files.length;
                    for (int cnt = 0; cnt < numFiles; cnt++)
                    {
                        files[cnt].delete();
                    }
                }
            }
        }

        CookieStore.getDefault().saveDefault();
    }

    /**
     * Updates the enabled states of the windows components due to an operation
     * that changes the application state.
     *
     * @param enabled true if the components should be enabled; false if they should
     * be disabled
     */
    public final void setEnabled(final boolean enabled)
    {
        // ProgressTracker receives the enabled flag itself. stateChanged and onResize pass false
        // while working and true afterwards in the same sense.
        ProgressTracker.setDragEnabled(enabled);

        orderPrintAction.setEnabled(enabled);
        newAlbumAction.setEnabled(enabled);
        openAlbumAction.setEnabled(enabled);
        saveAlbumAction.setEnabled(enabled);
        {
            final int       itemCount;

            // The service actions of the tool bar.
            itemCount = (toolbarItems != null) ? toolbarItems.length : 0;

            for (int x = 0; x < itemCount; ++x)
            {
                ((ServiceAction)toolbarItems[x]).setEnabled(enabled);
            }
        }

        if (selectProviderAction != null)
        {
            selectProviderAction.setEnabled(enabled);
        }

        importPhotosAction.setEnabled(enabled);
        fillAlbumAction.setActive(!enabled);

        // Apply-to-all buttons.
        applyAllPagesButton.setEnabled(enabled);
        applyAllCoverButton.setEnabled(enabled);

        // These indices hold only while pageTabs has exactly three tabs.
        pageTabs.setEnabledAt(0, enabled);
        pageTabs.setEnabledAt(1, enabled);
        pageTabs.setEnabledAt(2, enabled);

        mainTabs.setEnabledAt(0, enabled);
        mainTabs.setEnabledAt(1, enabled);

        System.gc();
    }

   /**
     * Handles the apply-to-all buttons and the options menu item.
     *
     * @param evt the action event
     */
    public final void actionPerformed(final ActionEvent evt)
    {
        final Object    src;

        src = evt.getSource();

        if (src == applyAllPagesButton)
        {
            // Nothing happens unless a layout is selected.
            if  (pageStylesTabPanel.getSelectedItem() != null)
            {
                final MediaItem     item;

                // The window is disabled during the apply. The message below comes after
                // setBusy(false), so it shows with the window enabled again.
                setBusy(true);

                item  = pageStylesTabPanel.getSelectedItem().getItem().asItem();

                AlbumValidator.applyPageStyle(AppState.getCurrentAlbum(), item);

                // Repaint the pages with the new layout.
                spreadPanel.reloadPages();

                setBusy(false);

                {
                    final Object[]  args;

                    args    = new Object[1];

                    // Publish a message saying the layout was added to all pages
                    args[0] = item.getName();
                    JOptionPane.showMessageDialog(this, layoutAppliedFormat.format(args), Messages.get("WINDOW_TITLE_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        else if (src == applyAllCoverButton)
        {
            // This button sits on the backgrounds toolbar (see buildActionBars) and applies the
            // selected inside-page background. The spread is updated with refreshPages rather than
            // reloadPages.
            if  (pageBackgroundsPanel.getSelectedItem() != null)
            {
                final MediaItem     item;

                setBusy(true);

                item  = pageBackgroundsPanel.getSelectedItem().getItem().asItem();

                AlbumValidator.applyPageStyle(AppState.getCurrentAlbum(), item);

                // Repaint the pages with the new background.
                spreadPanel.refreshPages();

                setBusy(false);

                {
                    final Object[]  args;

                    args    = new Object[1];

                    // Publish a message saying the background was added to all pages
                    args[0] = item.getName();
                    JOptionPane.showMessageDialog(this, backgroundAppliedFormat.format(args), Messages.get("WINDOW_TITLE_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        else if (src == optionsItem)
        {
            if  (optionsDialog == null)
            {
                optionsDialog = new OptionsDialog(this);
            }

            // The dialog is created once and reused. Its value is set to null before every
            // showing.
            optionsDialog.setValue(null);
            optionsDialog.setVisible(true);
        }
    }

    /**
     * Forwards a changed element to the inside pages view while it is shown,
     * or to the cover view.
     *
     * @param src   the element that changed
     * @param page  the page of the element, or -1 for the cover
     */
    public final void updateElement(final PageElement src, final int page)
    {
        // Inside-page changes are dropped while the cover tab is shown. A cover change (-1) is
        // forwarded whichever tab is selected.
        if  (     (mainTabs.getSelectedComponent() == insidePagesPanel)
              &&  (page != -1))
        {
            spreadPanel.refreshItem(src, page);
        }
        else if (page == -1)
        {
            coverPreviewPanel.refreshItem(src);
        }
    }

    /**
     * Unlike updateElement, this forwards inside-page changes even while the cover tab is shown.
     */
    public final void refreshElement(final PageElement src, final int page)
    {
        if  (page != -1)
        {
            spreadPanel.refreshItem(src, page);
        }
        else
        {
            coverPreviewPanel.refreshItem(src);
        }
    }

    /**
     * Switches the currently selected page of the document.
     *
     * @param page the page index to select, or -1 to jump to the cover
     */
    public final void showPage(final int page)
    {
        final boolean   coverSelected;

        coverSelected   = (mainTabs.getSelectedComponent() != insidePagesPanel);

        // Switch to the inside page designer tab if the cover is showing.
        if (page != -1)
        {
            if (coverSelected)
            {
                // Changing the selected main tab fires stateChanged, which rebuilds the page tabs
                // and the preview for that tab.
                mainTabs.setSelectedIndex(0);
            }
            spreadPanel.showPage(page);
        }
        else if (!coverSelected)
        {
            mainTabs.setSelectedIndex(1);
        }
    }

    /**
     * Removes a photo from the photo selector and its list.
     *
     * @param photo the photo to remove
     */
    public final void releasePhoto(final Photo photo)
    {
        photoSelector.removeItem(photo);
    }

    /**
     * Reloads a photo in the photo selector; one that can no longer be read is removed.
     *
     * @param photo the photo to reload
     * @return true if the photo was reloaded
     */
    public final boolean refreshPhoto(final Photo photo)
    {
        return photoSelector.refreshPhoto(photo);
    }

    /**
     * Suspends the window, with the busy cursor, while the album's elements are changed.
     *
     * @param enabled false to suspend, true to resume
     */
    public final void setRenderingEnabled(final boolean enabled)
    {
        setBusy(!enabled);
    }

    /**
     * Makes a photo available in the photo selector.
     *
     * @param photo the photo to make available
     */
    public final void addPhotoToSelector(final Photo photo)
    {
        photoSelector.addItem(photo);
    }

    /**
     * Returns whether the photo selector already offers the given photo.
     *
     * @param photo the photo to look for
     * @return true if the photo selector already offers this photo
     */
    public final boolean containsPhoto(final Photo photo)
    {
        return photoSelector.findItem(photo) != null;
    }

    /**
    * Called when the common photo list changes.
    */
    public final void intervalAdded(final ListDataEvent evt)
    {
        // Activate the fill album action.
        fillAlbumAction.setEnabled(!isBusy());
    }

    /**
    * Called when the common photo list changes.
    */
    public final void intervalRemoved(final ListDataEvent evt)
    {
        // Activate the fill album action.
        fillAlbumAction.setEnabled(!isBusy());
    }

    /**
    * Called when the common photo list changes.
    */
    public final void contentsChanged(final ListDataEvent evt)
    {
        // Activate the fill album action.
        fillAlbumAction.setEnabled(!isBusy());
    }

    /**
     * Opens an album, or a project whose photos are first merged into the
     * common photo list.
     *
     * @param item     the album or project to open
     * @param progress the progress to update
     */
    public final void openItem(final Object item, final ProgressReporter progress)
    {
        ProjectElement  project;
        Album           album;

        project         = null;
        album           = null;

        // The range 20 to 90 applies while project photos are merged. It narrows to 90 to 100
        // before the album is opened.
        progress.setMinimum(20);
        progress.setMaximum(90);

        if (item instanceof Album)
        {
            album = (Album)item;
        }
        else
        {
            if (!(item instanceof ProjectElement))
            {
                // An item that is neither an album nor a project is ignored. Returning before
                // setBusy leaves the window state untouched, but the progress range is already
                // set.
                return;
            }

            project = (ProjectElement)item;
        }

        setBusy(true);

        // Return the window to the top.
        if (splashWindow != null)
        {
            splashWindow.toFront();
        }

        if (project != null)
        {
            final StyleList     projectPhotos;
            final ItemList      commonBank;
            final Vector<?>     listedPhotos;
            final int           photoCount;
            final int           listedCount;

            projectPhotos   = project.getPhotos();
            commonBank      = ResourceBanks.getCommonBank();
            // The vector copy and the count are taken once before the loop. Photos appended during
            // the loop are not found by indexOf. An empty list at the start sends every photo to
            // addItem without a lookup.
            listedPhotos    = commonBank.toVector();
            photoCount      = projectPhotos.getItemCount();
            listedCount     = commonBank.size();

            // Add the project's photos to the common list; a photo already
            // listed is replaced in place and its rotation taken over.
            for (int x = 0; x < photoCount; ++x)
            {
                final Photo photo;

                photo     = projectPhotos.getItem(x);

                if  (listedCount > 0)
                {
                    final int   y;

                    // Vector.indexOf compares with equals, so an equal photo already listed counts
                    // as a match.
                    y   = listedPhotos.indexOf(photo);

                    if  (y >= 0)
                    {
                        try
                        {
                            final Photo listedPhoto;

                            listedPhoto = (Photo)commonBank.getAt(y);

                            if (listedPhoto != null)
                            {
                                // The project's photo takes over the listed photo's rotation and
                                // its position y, so the order of the common list is kept.
                                photo.setRotation(listedPhoto.getRotationAngle());
                                commonBank.removeItem(listedPhoto);
                                commonBank.insertItem(photo, y);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                            // If the replacement fails, the photo is still added at the end of the
                            // list.
                            commonBank.addItem(photo);
                        }
                    }
                    else
                    {
                        commonBank.addItem(photo);
                    }
                }
                else
                {
                    commonBank.addItem(photo);
                }
            }

            // For a project, the album to open is its active album. If that is null, only the
            // photos are merged.
            album = project.getActiveAlbum();
            photoSelector.refreshWithProgress(progress);
        }

        if (album != null)
        {
            progress.setMinimum(90);
            progress.setMaximum(100);

            openAlbumWithProgress(album, progress);
        }

        progress.setValue(progress.getMaximum());

        setBusy(false);
    }
}
