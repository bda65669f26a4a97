/*
 * Converts a storage-area record to and from XML with kXML. load begins on the record's start tag
 * to read LocalID, then handles each known child: its text becomes Path, a Type enum value or one
 * of eight Long limits and counters, and ACL goes to KACLType.load. It returns on the end tag
 * named by tag. store writes the same elements back in a fixed order and omits each null child
 * field.
 */
package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KACLType;
import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageAreaType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KStorageAreaType {

    public static StorageAreaType load(KXmlParser kxp, String tag) throws Exception{
        StorageAreaType obj = new StorageAreaType();	
    
        // This is read before next() because attributes belong only to the current start tag.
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
            case KXmlParser.START_TAG:
                // Names are matched exactly and case-sensitively. Any other child is skipped,
                // though its nested elements still pass through this switch.
                element = kxp.getName();
                if (element.equals("Path")) {
                    obj.setPath(kxp.nextText());
                }else if (element.equals("Type")) {
                    // store writes getType().toString(), so a stored area reloads only if valueOf
                    // accepts that text back.
                    obj.setType(StorageElement.SATypeEnum.valueOf(kxp.nextText()));
                }else if (element.equals("Quota")) {
                    // Long.valueOf accepts only a bare signed decimal. Text such as "10 GB", " 10"
                    // with padding, or a value above 9223372036854775807 throws
                    // NumberFormatException and aborts the load; the same holds for the seven
                    // numeric fields below.
                    obj.setQuota(Long.valueOf(kxp.nextText()));
                }else if (element.equals("MinFileSize")) {
                    obj.setMinFileSize(Long.valueOf(kxp.nextText()));
                }else if (element.equals("MaxFileSize")) {
                    obj.setMaxFileSize(Long.valueOf(kxp.nextText()));
                }else if (element.equals("MaxData")) {
                    obj.setMaxData(Long.valueOf(kxp.nextText()));
                }else if (element.equals("MaxNumFiles")) {
                    obj.setMaxNumFiles(Long.valueOf(kxp.nextText()));
                }else if (element.equals("MaxPinDuration")) {
                    obj.setMaxPinDuration(Long.valueOf(kxp.nextText()));
                }else if (element.equals("UsedSpace")) {
                    obj.setUsedSpace(Long.valueOf(kxp.nextText()));
                }else if (element.equals("AvailableSpace")) {
                    obj.setAvailableSpace(Long.valueOf(kxp.nextText()));
                }else if (element.equals("ACL")) {
                    // KACLType.load is handed the parser on the ACL start tag, and this loop then
                    // continues with whatever event follows once it returns.
                    obj.setACL(KACLType.load(kxp, "ACL"));
                }
                break;
            
            case KXmlParser.END_TAG:
                // Returns at the first end tag named tag, so the caller's loop resumes past this
                // record.
                if (kxp.getName().equals(tag)) 
                    return obj;
                break;
                
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KStorageAreaType");
            default:
                break;
            }
        }
    }

    public static void store(StorageAreaType obj, KXmlSerializer kxs, String tag) throws Exception{
        if (obj != null) {
        	// LocalID is written whatever its value, and straight after startTag, because the
        	// serializer takes attributes only before any child is started.
        	kxs.startTag(KGCUBEResource.NS, tag)	
            .attribute(KGCUBEResource.NS, "LocalID", obj.getLocalID());
            if (obj.getPath() != null){	
                kxs.startTag(KGCUBEResource.NS, "Path")
                .text(obj.getPath())
                .endTag(KGCUBEResource.NS, "Path");
            }
            if (obj.getType() != null){	
                kxs.startTag(KGCUBEResource.NS, "Type")
                .text(obj.getType().toString())
                .endTag(KGCUBEResource.NS, "Type");
            }
            if (obj.getQuota() != null){	
                // String.valueOf renders the number in decimal, so a quota of 1024 is written as
                // 1024 and reads back unchanged through Long.valueOf.
                kxs.startTag(KGCUBEResource.NS, "Quota")
                .text(String.valueOf(obj.getQuota()))
                .endTag(KGCUBEResource.NS, "Quota");
            }
            if (obj.getMinFileSize() != null){	
                kxs.startTag(KGCUBEResource.NS, "MinFileSize")
                .text(String.valueOf(obj.getMinFileSize()))
                .endTag(KGCUBEResource.NS, "MinFileSize");
            }
            if (obj.getMaxFileSize() != null){	
                kxs.startTag(KGCUBEResource.NS, "MaxFileSize")
                .text(String.valueOf(obj.getMaxFileSize()))
                .endTag(KGCUBEResource.NS, "MaxFileSize");
            }
            if (obj.getMaxData() != null){	
                kxs.startTag(KGCUBEResource.NS, "MaxData")
                .text(String.valueOf(obj.getMaxData()))
                .endTag(KGCUBEResource.NS, "MaxData");
            }
            if (obj.getMaxNumFiles() != null){	
                kxs.startTag(KGCUBEResource.NS, "MaxNumFiles")
                .text(String.valueOf(obj.getMaxNumFiles()))
                .endTag(KGCUBEResource.NS, "MaxNumFiles");
            }
            if (obj.getMaxPinDuration() != null){	
                kxs.startTag(KGCUBEResource.NS, "MaxPinDuration")
                .text(String.valueOf(obj.getMaxPinDuration()))
                .endTag(KGCUBEResource.NS, "MaxPinDuration");
            }
            if (obj.getUsedSpace() != null){	
                kxs.startTag(KGCUBEResource.NS, "UsedSpace")
                .text(String.valueOf(obj.getUsedSpace()))
                .endTag(KGCUBEResource.NS, "UsedSpace");
            }
            if (obj.getAvailableSpace() != null){	
                kxs.startTag(KGCUBEResource.NS, "AvailableSpace")
                .text(String.valueOf(obj.getAvailableSpace()))
                .endTag(KGCUBEResource.NS, "AvailableSpace");
            }
            if (obj.getACL() != null){	
                // ACL is written last, after the numeric fields; load accepts the children in any
                // order and does not depend on this sequence.
                KACLType.store(obj.getACL(), kxs, "ACL");
            }
            
            kxs.endTag(KGCUBEResource.NS, tag);
        }
    }
    
}
