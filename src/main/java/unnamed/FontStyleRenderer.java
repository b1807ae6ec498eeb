/*
 * Renders list cells for a font chooser: a Font value shows its family name drawn in that font,
 * and an Integer value shows the localized label for a Font style constant. The same label is
 * returned for every cell, so each call first resets its colors from the list's selection or
 * normal colors.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FontStyleRenderer extends JLabel implements ListCellRenderer
{
   private final String plainStyleLabel = 
      Messages.getLabel("FONT_STYLE_PLAIN");
   private final String boldStyleLabel = 
      Messages.getLabel("FONT_STYLE_BOLD");
   private final String italicStyleLabel = 
      Messages.getLabel("FONT_STYLE_ITALIC");
   private final String boldItalicStyleLabel = 
      Messages.getLabel("FONT_STYLE_BOLD_ITALIC");
      
   protected static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

   public FontStyleRenderer()
   {
      super();
      setOpaque(true);
      setBorder(emptyBorder);
   }

   public final Component getListCellRendererComponent(
                                          JList list,
                                          Object value,
                                          int index,
                                          boolean isSelected,
                                          boolean cellHasFocus)
   {
      if (isSelected)
      {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
      }
      else
      {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
      }

      if (value == null)
      {
         setText("");
      }
      else if (value instanceof Font)
      {
         Font font = (Font)value;
         
         /*------The Font name should be displayed in its own style------*/
         setText(font.getFamily());
         
         // Fonts already at FontManager2.defaultSize are used as they are; others are passed to
         // deriveFont with defaultSize plus what FontManager2.getZoom gives for the font's style.
         if (font.getSize() == FontManager2.defaultSize)
         {
            setFont(font);
         }
         else
         {
            setFont(font.deriveFont(FontManager2.defaultSize + 
               FontManager2.getZoom(font.getStyle())));
         }
      }
      else if (value instanceof Integer)
      {
         setFont(list.getFont());
         
         switch(((Integer)value).intValue())
         {
            // Style values are Font bit flags: PLAIN 0, BOLD 1, ITALIC 2, and BOLD | ITALIC 3; any
            // other value shows empty text.
            case Font.PLAIN :
               setText(plainStyleLabel);
               break;
            case Font.BOLD :
               setText(boldStyleLabel);
               break;
            case Font.ITALIC :
               setText(italicStyleLabel);
               break;
            case Font.BOLD | Font.ITALIC :
               setText(boldItalicStyleLabel);
               break;
            default :
               setText("");
         }
      }
      else
      {
         // Null and other values clear the text but set no font, so the label keeps the font from
         // the previous cell it drew.
         setText("");
      }
      return this;
   }
}
