package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.cluster.LRMSTypeOpenEnum;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

/**
 * The LRMS type is carried as the text of a single element, not as child elements.
 */
public class KLRMSTypeOpenEnum {

	
	public static LRMSTypeOpenEnum load(KXmlParser parser, String out) throws Exception {
		
	    LRMSTypeOpenEnum toReturn = new LRMSTypeOpenEnum();
	    
     	int event;
    	String tag="";
    	
    	// The value is read only when the parser is already on the start tag named out. Otherwise
    	// it stays unset.
    	tag = parser.getName();
    	if (tag.equals(out)) {
			String value = parser.nextText();
			toReturn.setLRMSType(value);
			// nextText() already leaves the parser on the end tag of out
			return toReturn;
    	}
    	
       	// Otherwise the loop returns at the next text event or the next end tag named out.
       	while (true) {
    		event=parser.next();

    		switch (event) {

    		case XmlPullParser.END_DOCUMENT: 
				throw new Exception("Parsing failed at KLRMSTypeOpenEnum");
    			
    		case XmlPullParser.END_TAG:
    			if (parser.getName().equals(out)) {
        			return toReturn;
				}
    			break;

    		// any text after the value also ends the element
    		case XmlPullParser.TEXT:
    			return toReturn;
    		}
    	}	
	}
	
	public static void store(LRMSTypeOpenEnum toStore, KXmlSerializer serializer, String out) throws Exception {
		// A null object or null value writes no element at all.
		if (toStore != null && toStore.getLRMSType() != null) {
			serializer.startTag(KGCUBEResource.NS, out).text(toStore.getLRMSType()).endTag(KGCUBEResource.NS, out);
		}
	}
	
}
