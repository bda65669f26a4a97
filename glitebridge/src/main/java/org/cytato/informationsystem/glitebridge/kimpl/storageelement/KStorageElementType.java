/*
 * Converts a whole storage-element record to and from XML with kXML, composing the storage-area,
 * access-protocol and control-protocol converters with KStatus. load starts on the record's start
 * tag to read UniqueID and then walks child events. Scalar children are parsed in place, each
 * StorageArea, AccessProtocol or ControlProtocol child is handed to its converter and appended to
 * a list, and Status is delegated. store mirrors this by writing the scalars, then the three
 * lists, then Status.
 */
package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import java.net.URI;
import java.util.Iterator;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.status.KStatus;
import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageAreaType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageElementType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KStorageElementType {

    public static StorageElementType load(KXmlParser kxp, String tag) throws Exception {
        StorageElementType obj = new StorageElementType();	
    
        // UniqueID must be taken while the parser is still on this start tag; after next() it is
        // no longer available.
        String uniqueID = kxp.getAttributeValue(KGCUBEResource.NS, "UniqueID");
        if (uniqueID != null){	
            obj.setUniqueID(uniqueID);
        }
        String element = "";	
        while (true) {
            int state = kxp.next();
            switch (state){
            case KXmlParser.TEXT:
                break;
            case KXmlParser.START_TAG:
                element = kxp.getName();
                if (element.equals("InformationServiceURL")) {	
                    // A malformed URI makes URI.create throw IllegalArgumentException, and a
                    // non-numeric size below makes Long.valueOf throw NumberFormatException.
                    // Either one ends the load without returning a result.
                    obj.setInformationServiceURL(URI.create(kxp.nextText()));
                }else if (element.equals("SizeTotal")) {
                    obj.setSizeTotal(Long.valueOf(kxp.nextText()));
                }else if (element.equals("SizeFree")) {
                    obj.setSizeFree(Long.valueOf(kxp.nextText()));
                }else if (element.equals("Architecture")) {
                    obj.setArchitecture(StorageElement.SEArchitectureEnum.valueOf(kxp.nextText()));
                }else if (element.equals("StorageArea")) {
                    // Each delegate is entered on its child's start tag and returns on that
                    // child's end tag, so nested elements such as Path or Endpoint are consumed
                    // there and never reach this switch. Three StorageArea children give three
                    // list entries in document order.
                    obj.getStorageArea().add(KStorageAreaType.load(kxp, "StorageArea"));
                }else if (element.equals("AccessProtocol")) {
                    obj.getAccessProtocol().add(KSEAccessProtocolType.load(kxp, "AccessProtocol"));
                }else if (element.equals("ControlProtocol")) {
                    obj.getControlProtocol().add(KSEControlProtocolType.load(kxp, "ControlProtocol"));
                }else if (element.equals("Status")) {
                    obj.setStatus(KStatus.load(kxp, "Status"));
                }
                break;
            
            case KXmlParser.END_TAG:
                // The end tags of recognised children are consumed by nextText or the delegates,
                // so reaching one named tag here normally means this record is closed.
                if (kxp.getName().equals(tag)) 
                    return obj;
                break;
                
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KStorageElementType");
            default:
                break;
            }
        }
    }

    public static void store(StorageElementType obj, KXmlSerializer kxs, String tag) throws Exception{
        if (obj != null) {
        	// UniqueID is written even if it is unset, and it has to follow startTag immediately,
        	// before the first child element.
        	kxs.startTag(KGCUBEResource.NS, tag)	
            .attribute(KGCUBEResource.NS, "UniqueID", obj.getUniqueID());
            if (obj.getInformationServiceURL() != null){	
                kxs.startTag(KGCUBEResource.NS, "InformationServiceURL")
                .text(obj.getInformationServiceURL().toString())
                .endTag(KGCUBEResource.NS, "InformationServiceURL");
            }
            if (obj.getSizeTotal() != null){	
                kxs.startTag(KGCUBEResource.NS, "SizeTotal")
                .text(String.valueOf(obj.getSizeTotal()))
                .endTag(KGCUBEResource.NS, "SizeTotal");
            }
            if (obj.getSizeFree() != null){	
                kxs.startTag(KGCUBEResource.NS, "SizeFree")
                .text(String.valueOf(obj.getSizeFree()))
                .endTag(KGCUBEResource.NS, "SizeFree");
            }
            if (obj.getArchitecture() != null){	
                kxs.startTag(KGCUBEResource.NS, "Architecture")
                .text(obj.getArchitecture().toString())
                .endTag(KGCUBEResource.NS, "Architecture");
            }
            // Lists are written in iteration order, one element per entry, under the fixed names
            // StorageArea, AccessProtocol and ControlProtocol, which are the names load looks for.
            // An empty list writes nothing.
            if (obj.getStorageArea() != null){
                for (Iterator<StorageAreaType> i0 = obj.getStorageArea().iterator(); i0.hasNext();){	
                    StorageAreaType obj0 = i0.next();
                    // A null entry is passed on, and the converter's own null check writes nothing
                    // for it; the same holds in the two loops below.
                    KStorageAreaType.store(obj0, kxs, "StorageArea");
                }
            }
            if (obj.getAccessProtocol() != null){
                for (Iterator<SEAccessProtocolType> i0 = obj.getAccessProtocol().iterator(); i0.hasNext();){	
                    SEAccessProtocolType obj0 = i0.next();
                    KSEAccessProtocolType.store(obj0, kxs, "AccessProtocol");
                }
            }
            if (obj.getControlProtocol() != null){
                for (Iterator<SEControlProtocolType> i0 = obj.getControlProtocol().iterator(); i0.hasNext();){	
                    SEControlProtocolType obj0 = i0.next();
                    KSEControlProtocolType.store(obj0, kxs, "ControlProtocol");
                }
            }
            if (obj.getStatus() != null){	
                KStatus.store(obj.getStatus(), kxs, "Status");
            }
            kxs.endTag(KGCUBEResource.NS, tag);
        }
    }
    
}
