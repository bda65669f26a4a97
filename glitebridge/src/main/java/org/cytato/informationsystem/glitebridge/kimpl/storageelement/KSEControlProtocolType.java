/*
 * Converts a control-protocol record to and from XML with kXML. load starts on the element's start
 * tag and reads LocalID, then fills Endpoint, Type, Version and Capability from child elements
 * until the end tag named by tag. store writes those children back in that order and hands Type to
 * KSEControlProtocolOpenEnum.
 */
package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import java.net.URI;
import java.util.Iterator;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSEControlProtocolType {

    public static SEControlProtocolType load(KXmlParser kxp, String tag) throws Exception {
        SEControlProtocolType obj = new SEControlProtocolType();	
    
        String localID = kxp.getAttributeValue(KGCUBEResource.NS, "LocalID");
        if (localID != null){	
            obj.setLocalID(localID);
        }
        String element = "";	  
        while (true) {
            // If the closing tag is missing, the loop reaches END_DOCUMENT and throws instead of
            // returning a partial object.
            int state = kxp.next();
            switch (state){
            case KXmlParser.TEXT:
               break;
            
            case KXmlParser.START_TAG:
                element = kxp.getName();
                if (element.equals("Endpoint")) {
                    obj.setEndpoint(URI.create(kxp.nextText()));
                }else if (element.equals("Type")) {
                    // The delegate is entered with the parser on the Type start tag and returns on
                    // its end tag, so this loop carries on after the Type element.
                    obj.setType(KSEControlProtocolOpenEnum.load(kxp, "Type"));
                }else if (element.equals("Version")) {
                    obj.setVersion(kxp.nextText());
                }else if (element.equals("Capability")) {
                    // Capabilities accumulate, one per element, in document order.
                    obj.getCapability().add(kxp.nextText());
                }
                break;
            
            case KXmlParser.END_TAG:
                if (kxp.getName().equals(tag)) 
                    return obj;
                break;
                
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KSEControlProtocolType");
            default:
                break;
            }
        }
    }

    public static void store(SEControlProtocolType obj, KXmlSerializer kxs, String tag) throws Exception {
        if (obj != null) {
        	kxs.startTag(KGCUBEResource.NS, tag);
            // Unlike the other records' LocalID, this attribute is skipped when null. It must
            // still be emitted before the Endpoint tag, because the serializer accepts attributes
            // only straight after startTag.
            if (obj.getLocalID() != null){	
                kxs.attribute(KGCUBEResource.NS, "LocalID", obj.getLocalID());
            }
            if (obj.getEndpoint() != null){	
                kxs.startTag(KGCUBEResource.NS, "Endpoint")
                .text(obj.getEndpoint().toString())
                .endTag(KGCUBEResource.NS, "Endpoint");
            }
            
            if (obj.getType() != null){	
                // If the type's own value is null, its store writes nothing, so no empty Type
                // element appears.
                KSEControlProtocolOpenEnum.store(obj.getType(), kxs, "Type");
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
