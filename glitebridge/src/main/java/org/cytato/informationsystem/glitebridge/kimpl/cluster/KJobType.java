/*
 * Reads and writes a JobType element with kXML. load starts on the element's start tag, takes the
 * LocalID attribute, and fills one field for each known child until the end tag named out. store
 * writes those children in a fixed order inside out and leaves out null values.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.Cluster;
import org.cytato.informationsystem.glitebridge.resource.cluster.JobType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KJobType {

	
	/**
	 * The parser must be on this element's start tag, so that LocalID is read from the right
	 * attributes. Unknown children are stepped into, not skipped, and ending the document before
	 * the out end tag throws.
	 */
	public static JobType load(KXmlParser parser, String out) throws Exception {
		
	    JobType toReturn = new JobType();
	    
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
				throw new Exception("Parsing failed at KJobType");
    			
    		case XmlPullParser.START_TAG:
    			tag=parser.getName();
    			if (tag.equals("GlobalID")) {
					toReturn.setGlobalID(parser.nextText());
					break;
				}
    			if (tag.equals("LocalOwner")) {
					toReturn.setLocalOwner(parser.nextText());
					break;
				}
    			if (tag.equals("GlobalOwner")) {
					toReturn.setGlobalOwner(parser.nextText());
					break;
				}
    			if (tag.equals("Status")) {
    				// JobStatusEnum.valueOf accepts only the exact constant name. Other text
    				// throws IllegalArgumentException and ends the parse.
    				toReturn.setStatus(Cluster.JobStatusEnum.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("SchedulerSpecific")) {
					toReturn.setSchedulerSpecific(parser.nextText());
					break;
				}

    			break;
    			
    		case XmlPullParser.END_TAG:
    			
    			// Only the name is compared. When KComputingElementType passes "Job", the inner
    			// end tags such as Status or GlobalID do not match, so the loop keeps going.
    			if (parser.getName().equals(out)) {
    				// end tag associated to this calling function
        			return toReturn;
				}
    			break;
    			
    		}
    		
    	}
	}
	
	/**
	 * Writes nothing for a null job. Otherwise LocalID is set as an attribute before any child
	 * element, since attributes cannot follow child content. The element is then closed after the
	 * last child.
	 */
	public static void store(JobType toStore, KXmlSerializer serializer, String out) throws Exception {
		
		if (toStore != null) {			
			// close ----> I need to write after other tags
			serializer.startTag(KGCUBEResource.NS, out).attribute(KGCUBEResource.NS, "LocalID", toStore.getLocalID());
			
			if (toStore.getGlobalID() != null) {
				serializer.startTag(KGCUBEResource.NS, "GlobalID").text(toStore.getGlobalID()).endTag(KGCUBEResource.NS, "GlobalID");
			}
			if (toStore.getLocalOwner() != null) {
				serializer.startTag(KGCUBEResource.NS, "LocalOwner").text(toStore.getLocalOwner()).endTag(KGCUBEResource.NS, "LocalOwner");
			}
			if (toStore.getGlobalOwner() != null) {
				serializer.startTag(KGCUBEResource.NS, "GlobalOwner").text(toStore.getGlobalOwner()).endTag(KGCUBEResource.NS, "GlobalOwner");
			}
			if (toStore.getStatus() != null) {
				serializer.startTag(KGCUBEResource.NS, "Status").text(toStore.getStatus().toString()).endTag(KGCUBEResource.NS, "Status");
			}
			if (toStore.getSchedulerSpecific() != null) {
				serializer.startTag(KGCUBEResource.NS, "SchedulerSpecific").text(toStore.getSchedulerSpecific()).endTag(KGCUBEResource.NS, "SchedulerSpecific");
			}
			
			/* possible exception for endTag function */
			serializer.endTag(KGCUBEResource.NS, out);
		}
	}

}
