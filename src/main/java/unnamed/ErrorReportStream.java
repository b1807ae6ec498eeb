/*
 * Captures everything printed to it in a static in-memory buffer, logs each capture, and turns the
 * captured text into a heading, detail and advice for an error dialog. Every print and println
 * override writes through PrintStream first and then calls captureReport, which sets a static
 * error flag and classifies the text. Callers bracket an action with resetError and hasError to
 * learn whether anything was printed during it, then call showErrorDialog to display the last
 * classification. All state is static, so every instance shares one buffer, one flag and one
 * dialog.
 */
package unnamed;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A PrintStream variant that captures output and presents 
 * it in graphical interface as Error/Warning report.
 */
public class ErrorReportStream extends PrintStream
{
   private static final String fontErrorPrefix = 
      Messages.getString("ERROR_LOADING_FONTS");
   private static boolean errorOccurred = false;
   private static String reportText = null;
   private static ByteArrayOutputStream buffer = 
      new ByteArrayOutputStream();
   private static Component parent; 
   private static JOptionPane optionPane;
   private static JDialog dialog;

   private static String heading = ""; 
   private static String detail = ""; 
   private static String advice = "";

   private static boolean dialogShown = false;

/**
 * Autoflush is on and the shared static buffer is the target; because parent is static, the
 * component given here becomes the dialog parent for every instance.
 */
public ErrorReportStream(Component topLevel)
{
   super(buffer, true);
   this.parent = topLevel;
}

public static final boolean hasError()
{
   return errorOccurred;
}

public static final void resetError()
{
   errorOccurred = false;
}
   
/*------------ALL OUTPUT MUST FLUSH THROUGH THIS METHOD-----------*/
private final void captureReport()
{
   // The buffer is read whole, so the prefix checks below see the start of all text captured since
   // the buffer was created, not just the latest write.
   String report = buffer.toString();
   Services.getLogger().log(
      "Reported on: " + new Date());
   Services.getLogger().log(report);
   
   // Any printed output sets the flag. Calling resetError before an action and hasError after it
   // tells whether anything was printed in between.
   errorOccurred = true;

   /*------------Check what type of information was output--------*/
   if (report.startsWith(
      "java.lang.OutOfMemoryError"))
   {
      heading = Messages.getString("ERROR_OUT_OF_MEMORY");
      detail = Messages.getString("ERROR_UNABLE_TO_COMPLETE");
      advice = "";
   }
   else if (report.startsWith(
      fontErrorPrefix))
   {
      heading = Messages.getString("FONTS");
      detail = "";
      advice = "";
   }
   else
   {
      heading = Messages.getString("ERROR_UNKNOWN");
      detail = Messages.getString("ERROR_UNABLE_TO_COMPLETE");
      advice = Messages.getString("ERROR_FATAL_SAVE_ADVICE");
   }
}

public static final void showErrorDialog()
{
   // A dialog is built only when none is marked as shown, using the heading, detail and advice
   // from the last capture; otherwise the call only re-checks the existing pane.
   if (!dialogShown)
   {
	Object[] message = { 
			new JLabel(heading), 
			new JLabel(detail), 
			new JLabel(advice) 
		};
    
     optionPane = 
        new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
     dialog =
        optionPane.createDialog(parent, 
           Messages.getLabel("WINDOW_TITLE_ERROR"));

      /*------------Ensure the resulting dialog isn't modal------------*/
      dialog.setModal(false);
      dialog.pack();
      dialog.setLocationRelativeTo(parent);
   
      dialogShown = true;
      // A non-modal dialog's show returns at once, so the value check below runs right after the
      // dialog appears.
      dialog.show();
   }

   /*---------------Check to see if user has dismissed the dialog-------*/
	Object selectedValue = 
      optionPane.getValue();
	
   // A null value or the Integer OK_OPTION clears dialogShown so the next call builds a fresh
   // dialog; any other value keeps the current one marked as shown.
   if (dialogShown && selectedValue == null) 
   {
      /*-------------If nullified, dialog was dismissed------------------*/
      dialogShown = false;
   }
	else if (dialogShown && selectedValue != null)
	{
		if ((selectedValue instanceof Integer)
			&& (((Integer)selectedValue).intValue() == JOptionPane.OK_OPTION))
		{
			/*-------------Reset because "OK" was selected-----------------*/
			dialogShown = false;
		}
	}
}

/* ----------------------------------------------------------------
 * Filter the PrintStream method to ensure all content is captured
 * ----------------------------------------------------------------
 */
public final void print(boolean b)
{
   // Writing through super first puts the text in the buffer before captureReport reads it; every
   // overload below follows this order.
   super.print(b);
   captureReport();
}

public final void print(char c)
{
   super.print(c);
   captureReport();
}

public final void print(int i)
{
   super.print(i);
   captureReport();
}

public final void print(long l)
{
   super.print(l);
   captureReport();
}

public final void print(float f)
{
   super.print(f);
   captureReport();
}

public final void print(double d)
{
   super.print(d);
   captureReport();
}

public final void print(char[] s)
{
   super.print(s);
   captureReport();
}

public final void print(String s)
{
   super.print(s);
   captureReport();
}

public final void print(Object obj)
{
   super.print(obj);
   captureReport();
}

public final void println()
{
   super.println();
   captureReport();
}

public final void println(boolean x)
{
   super.println(x);
   captureReport();
}

public final void println(char x)
{
   super.println(x);
   captureReport();
}

public final void println(int x)
{
   super.println(x);
   captureReport();
}

public final void println(long x)
{
   super.println(x);
   captureReport();
}

public final void println(float x)
{
   super.println(x);
   captureReport();
}

public final void println(double x)
{
   super.println(x);
   captureReport();
}

public final void println(char x[])
{
   super.println(x);
   captureReport();
}

public final void println(String x)
{
   super.println(x);
   captureReport();
}

public final void println(Object x)
{
   super.println(x);
   captureReport();
}

}
