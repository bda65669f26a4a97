/*
 * Converts an access-protocol record to and from XML with kXML. load reads the LocalID attribute
 * from the start tag the parser is on, then walks events until the end tag named by tag, filling
 * fields from known children and handing Type to KSEAccessProtocolOpenEnum.load; store writes the
 * same children back in a fixed order.
 */
package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import java.net.URI;
import java.util.Iterator;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSEAccessProtocolType {

    public static SEAccessProtocolType load(KXmlParser kxp, String tag)   throws Exception{
        SEAccessProtocolType obj = new SEAccessProtocolType();	
        String localID = kxp.getAttributeValue(KGCUBEResource.NS, "LocalID");
        if (localID != null){	
            obj.setLocalID(localID);
        }
        
        String element = "";	  
        
        while (true) {
            int state = kxp.next();
            switch (state){
            case KXmlParser.TEXT:
                break;
            // Recognised children are consumed by nextText or a delegate, and both leave the
            // parser on that child's end tag, so END_TAG below sees only the end tags of unknown
            // children and the closing tag; unknown children are skipped, but their own children
            // still reach this switch.
            case KXmlParser.START_TAG:
                element = kxp.getName();
                if (element.equals("Endpoint")) {
                    // URI.create throws IllegalArgumentException on text that is not a valid URI,
                    // which aborts the whole load.
                    obj.setEndpoint(URI.create(kxp.nextText()));
                }else if (element.equals("Type")) {
                    obj.setType(KSEAccessProtocolOpenEnum.load(kxp, "Type"));
                }else if (element.equals("Version")) {
                    obj.setVersion(kxp.nextText());
                }else if (element.equals("Capability")) {
                    // Repeated Capability elements are appended in document order, so x followed
                    // by y gives [x, y].
                    obj.getCapability().add(kxp.nextText());
                }
                break;
            
            case KXmlParser.END_TAG:
                if (kxp.getName().equals(tag)) 
                    return obj;
                break;
                
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KSEAccessProtocolType");
            default:
                break;
            }
        }
    }

    public static void store(SEAccessProtocolType obj, KXmlSerializer kxs, String tag) throws Exception{
        if (obj != null) {
        	// LocalID is written even when it is unset, and it must come straight after startTag,
        	// before any child.
        	kxs.startTag(KGCUBEResource.NS, tag)	
            .attribute(KGCUBEResource.NS, "LocalID", obj.getLocalID());
            if (obj.getEndpoint() != null){	
                kxs.startTag(KGCUBEResource.NS, "Endpoint")
                .text(obj.getEndpoint().toString())
                .endTag(KGCUBEResource.NS, "Endpoint");
            }
            if (obj.getType() != null){	
                KSEAccessProtocolOpenEnum.store(obj.getType(), kxs, "Type");
            }
            if (obj.getVersion() != null){	
                kxs.startTag(KGCUBEResource.NS, "Version")
                .text(obj.getVersion())
                .endTag(KGCUBEResource.NS, "Version");
            }
            if (obj.getCapability() != null){
                for (Iterator<String> i0 = obj.getCapability().iterator(); i0.hasNext();){	
                    String obj0 = i0.next();
                    kxs.startTag(KGCUBEResource.NS, "Capability")
                    .text(obj0)
                    .endTag(KGCUBEResource.NS, "Capability");
                }
            }
            kxs.endTag(KGCUBEResource.NS, tag);
        }
    }
    
}
