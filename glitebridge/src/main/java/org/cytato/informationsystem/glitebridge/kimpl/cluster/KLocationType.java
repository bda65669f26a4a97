/*
 * Reads and writes a LocationType element with kXML. load starts on the element's start tag, takes
 * the optional LocalID attribute, then reads the Name, Version and Path children until the end tag
 * named out. store writes the same data inside out and leaves out any null value.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.cluster.LocationType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KLocationType {

	
	/**
	 * The parser must sit on this element's start tag. The method returns with the parser on the
	 * closing tag named out and throws if the document ends first.
	 */
	public static LocationType load(KXmlParser parser, String out) throws Exception {
		
	    LocationType toReturn = new LocationType();
	    
	     // get attribute
	    String localID = parser.getAttributeValue(KGCUBEResource.NS, "LocalID");
	    if (localID != null) {
    	  toReturn.setLocalID(localID);
	    }
	    
     	int event;
    	String tag="";
     	while (true) {
    		event=parser.next();

    		switch (event) {

    		case XmlPullParser.END_DOCUMENT: 
				throw new Exception("Parsing failed at KLocationType");
    			
    		case XmlPullParser.START_TAG:
    			tag=parser.getName();
    			if (tag.equals("Name")) {
					toReturn.setName(parser.nextText());
					break;
				}
    			if (tag.equals("Version")) {
					toReturn.setVersion(parser.nextText());
					break;
				}
    			if (tag.equals("Path")) {
					toReturn.setPath(parser.nextText());
					break;
				}

    			break;
    			
    		case XmlPullParser.END_TAG:
    			
    			// Matching is by name alone. The Name, Version and Path end tags, which nextText
    			// already consumed, never reach this case.
    			if (parser.getName().equals(out)) {
    				// end tag associated to this calling function
        			return toReturn;
				}
    			break;
    			
    		}
    		
    	}
	}
	
	public static void store(LocationType toStore, KXmlSerializer serializer, String out) throws Exception {
		
		if (toStore != null) {			
			// close ----> I need to write after other tags
			serializer.startTag(KGCUBEResource.NS, out);
			// LocalID is written only when it is set, and only here, before any child element is
			// started.
			if (toStore.getLocalID() != null) {
				serializer.attribute(KGCUBEResource.NS, "LocalID", toStore.getLocalID());
			}
			
			if (toStore.getName() != null) {
				serializer.startTag(KGCUBEResource.NS, "Name").text(toStore.getName()).endTag(KGCUBEResource.NS, "Name");
			}
			if (toStore.getVersion() != null) {
				serializer.startTag(KGCUBEResource.NS, "Version").text(toStore.getVersion()).endTag(KGCUBEResource.NS, "Version");
			}
			if (toStore.getPath() != null) {
				serializer.startTag(KGCUBEResource.NS, "Path").text(toStore.getPath()).endTag(KGCUBEResource.NS, "Path");
			}
			
			/* possible exception for endTag function */
			serializer.endTag(KGCUBEResource.NS, out);
		}
	}
}
