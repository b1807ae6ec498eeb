/*
 * Runs named operations encoded in a URL's file part against a static name-to-Operation registry
 * shared by all instances.
 */
package unnamed;

import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UrlOperations implements UrlHandler 
{

   protected static Hashtable operations = new Hashtable();

   /**
    * Register a URL operation for a future request
    */
   public final static Object registerOperation(String name, Operation op)
   {
      // Hashtable.put returns the operation previously registered under the name, or null.
      return operations.put(name, op);
   }
   
   public final static Vector parseOperations(String args)
   {
      Vector calls = new Vector();
      
      if (args.startsWith("/"))
      {
         args = args.substring(1);
      }

      // Splitting on ")" and then trimming a leading "&" parses the calls: "/save(a,b)&open(c)"
      // gives save with a and b, then open with c; segments without "(" are skipped.
      StringTokenizer st = new StringTokenizer(args, ")");
      while (st.hasMoreTokens())
      {
         String segment = st.nextToken();
         
         if (segment.startsWith("&"))
         {
            segment = segment.substring(1);
         }
         
         int paren = -1;
         if ((paren = segment.indexOf('(')) != -1)
         {
            String name = segment.substring(0, paren);
            String callArgs = segment.substring(paren + 1);
            OperationCall call = new OperationCall(name, callArgs);
            
            calls.addElement(call);
         }
      }
      return calls;
   }

   public final void handle(URL url) throws ProcessException
   {
      String ops = url.getFile();
      Vector calls = parseOperations(ops);
      
      for (int i = 0; i < calls.size(); i++)
      {
         OperationCall call = (OperationCall)calls.elementAt(i);
         Operation op = (Operation)operations.get(call.getName());
         if (op != null)
         {
            op.perform(call.getName(), call.getArgs());
         }
         else
         {
            // Calls run in order, so an unknown name stops processing after earlier operations
            // have already run.
            throw new ProcessException("Unknown operation.");
         }
      }
   }
}
