/*
 * Holds one parsed URL operation call: its name and its arguments split on commas into a vector of
 * strings.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

class OperationCall
{
   String name = null;
   Vector args = new Vector();
   
   public OperationCall(String name, String callArgs)
   {
      this.name = name;
      parseArgs(callArgs);
   }
   
   public final String getName()
   {
      return name;
   }
   
   public final void parseArgs(String callArgs)
   {
      // StringTokenizer drops empty tokens, so "a,,b" yields a and b.
      StringTokenizer st = new StringTokenizer(callArgs, ",");
      while (st.hasMoreTokens())
      {
         args.add(st.nextElement());
      }
   }
   
   public final Vector getArgs()
   {
      return args;
   }
}
