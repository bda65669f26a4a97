package org.cytato.informationsystem.glitebridge.kimpl.storageelement;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolOpenEnum;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSEAccessProtocolOpenEnum {

    /**
     * Expects the parser on the start tag named by tag; that element's text becomes the value, and
     * the parser is left on its end tag.
     */
    public static SEAccessProtocolOpenEnum load(KXmlParser kxp, String tag) throws Exception{
        SEAccessProtocolOpenEnum obj = new SEAccessProtocolOpenEnum();	

        String eleName = kxp.getName();
        if (eleName.equals(tag)) {
            obj.setSEAccessProtocolEnum(kxp.nextText());
            // nextText leaves the parser on the closing tag
            return obj;
        }
        
        // Otherwise this loop reads on until the next text event or an end tag named tag.
        while (true) {
            int state = kxp.next();
            
            switch (state){
            case KXmlParser.TEXT:
                return obj;
            case KXmlParser.START_TAG:
                break;
            case KXmlParser.END_TAG:
                if (kxp.getName().equals(tag)) return obj;
                break;
            case KXmlParser.END_DOCUMENT:
                throw new Exception("Parsing failed at KSEAccessProtocolOpenEnum");
            default:
                break;
            }
        }
    }

    /**
     * Writes nothing when obj or its value is null, so a later load leaves the field unset.
     */
    public static void store(SEAccessProtocolOpenEnum obj, KXmlSerializer kxs, String tag) throws Exception{
        if (obj != null) {
            if (obj.getSEAccessProtocolOpenEnum() != null){
            	kxs.startTag(KGCUBEResource.NS, tag)
                .text(obj.getSEAccessProtocolOpenEnum())
                .endTag(KGCUBEResource.NS, tag);
            }
        }
    }
    
}
