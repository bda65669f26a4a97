package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolOpenEnum;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSEControlProtocolOpenEnum {

    /**
     * Expects the parser on the start tag named by tag, whose text becomes the value; the parser is
     * left on its end tag.
     */
    public static SEControlProtocolOpenEnum load(KXmlParser kxp, String tag) throws Exception{
        SEControlProtocolOpenEnum obj = new SEControlProtocolOpenEnum();	
        
        String eleName = kxp.getName();
        if (eleName.equals(tag)) {
            obj.setSEControlProtocolOpenEnum(kxp.nextText());
            // After nextText the parser is on the closing tag
            return obj;
        }
        
        // Otherwise this loop stops at the next text event or the next end tag named tag.
        while (true) {
            int state = kxp.next();
            
            switch (state){
            case KXmlParser.TEXT:
                return obj;
            case KXmlParser.START_TAG:
                break;
            case KXmlParser.END_TAG:
                if (kxp.getName().equals(tag)) 
                    return obj;
                break;
                
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KSEControlProtocolOpenEnum");
            default:
                break;
            }
        }
    }

    /**
     * A null obj or null value produces no element at all.
     */
    public static void store(SEControlProtocolOpenEnum obj, KXmlSerializer kxs, String tag) throws Exception{
        if (obj != null) {
            if (obj.getSEControlProtocolOpenEnum() != null){
            	kxs.startTag(KGCUBEResource.NS, tag)
                .text(obj.getSEControlProtocolOpenEnum())
                .endTag(KGCUBEResource.NS, tag);
            }
        }
    }
    
}
