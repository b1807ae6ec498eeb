/*
 * Holds a server-state label for an XML node, plus a back reference to the album, page, cover or
 * background it belongs to. readXml and writeXml move the label through the ServerState attribute.
 * setComponent records the parent, which getComponents hands back.
 */
package unnamed;

import org.w3c.dom.Element;

public class ServerStateElement extends unnamed.XmlPersistable
{
    public final String getServerState(){return(serverState);}
    
    public final void   setServerState(String state)   
      { 
        // Only New, Old or Obsolete, in any case, are accepted, and they are stored as given
        // ("OLD" stays "OLD"). Any other value is ignored and the previous state is kept. The
        // state must not be null.
        if(state.equalsIgnoreCase("New")||
           state.equalsIgnoreCase("Old")||
           state.equalsIgnoreCase("Obsolete"))
        serverState=state;
      }
    
    
    public final BaseResource getParentInfo(){return(parent);}
    
    /**
    * Initialization of the class instance internal parent reference.
    */
    public final void setParentInfo(BaseResource parent) {if (parent!=null) this.parent=parent;}
    
    
    private BaseResource parent=null;
    private String serverState="New";
    
    
    public final void readXml(Element node)throws XmlLoadException
    { 
       // Read in the current state context.
       setServerState(node.getAttribute("ServerState"));
    }
    
    
    /**
    * Accepts the component (Album, Page, CoverItem or Background)
    * as the parent reference.
    */
    public final void setComponent(XmlPersistable component) 
    {  
      // Components of any other type are ignored.
      if(component instanceof Album)
          // Initialize parent reference.
          setParentInfo((Album)component);
      else if (component instanceof Page)   
          setParentInfo((Page)component);
      else if (component instanceof CoverItem)   
          setParentInfo((CoverItem)component);
      else if(component instanceof Background)
          setParentInfo((Background)component);
      
    }
    
    public final XmlPersistable[] getComponents()
    { XmlPersistable[] retval=new XmlPersistable[1];
    
      // This slot is null when no parent has been set.
      retval[0]=getParentInfo();
      return(retval);
    }
    
    
    public final void writeXml(Element node)throws  XmlLoadException
    {  
      writeString(node, "ServerState", getServerState());
    }

    
} // class ServerStateElement
