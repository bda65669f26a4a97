/*
 * Converts a CEVOViewType to and from XML with KXmlParser and KXmlSerializer. load reads the
 * LocalID attribute from the current start tag, then walks the stream, filling fields from known
 * child tags until it reaches the end tag named rootTag; ACL is delegated to KACLType. store
 * writes the element back and omits any null field, so a loaded object stored again yields the
 * same known children, always in the fixed order ACL, RunningJobs, WaitingJobs, TotalJobs,
 * FreeJobSlots, EstimatedResponseTime, WorstResponseTime, DefaultSE, ApplicationDir, DataDir.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KACLType;
import org.cytato.informationsystem.glitebridge.resource.cluster.CEVOViewType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KCEVOViewType{

   /**
	* @param parser
	* @param rootTag
	* @return  {@link org.cytato.informationsystem.glitebridge.resource.cluster.CEVOViewType} 
	* @throws Exception
	*/
	public static CEVOViewType load(KXmlParser parser, String rootTag) throws Exception {
    	CEVOViewType of = new CEVOViewType();
    	// The attribute is read from the event the parser is on, so the caller must have it
    	// positioned on the rootTag start tag.
    	String attribute = parser.getAttributeValue(KGCUBEResource.NS,"LocalID");
	    if(attribute != null)of.setLocalID(attribute);
	    String name = "";
	    // The loop exits only by returning at the rootTag end tag or by throwing at END_DOCUMENT.
	    while(true){
           switch(parser.next()){
	                  case XmlPullParser.START_TAG :
	                	   name = parser.getName();	                     
	                       // KACLType.load receives the parser and "ACL" as its root tag,
	                       // continuing from the ACL start tag.
	                       if(name.equals("ACL")){
	                           of.setACL(KACLType.load(parser, "ACL"));	                    	   	                    	    
	                       }else if(name.equals("RunningJobs")){
	                    	   // nextText leaves the parser on this element's end tag, so the
	                    	   // END_TAG case never sees it. Long.valueOf does not trim: the text
	                    	   // "42" gives 42, while " 42" or an empty element throws
	                    	   // NumberFormatException.
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setRunningJobs(v);	                    	   	                    	    
	                       }else if(name.equals("WaitingJobs")){
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setWaitingJobs(v);	                    	   	                    	    
	                       }else if(name.equals("TotalJobs")){
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setTotalJobs(v);	                    	   	                    	    
	                       }else if(name.equals("FreeJobSlots")){
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setFreeJobSlots(v);	                    	   	                    	    
	                       }else if(name.equals("EstimatedResponseTime")){
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setEstimatedResponseTime(v);	                    	   	                    	    
	                       }else if(name.equals("WorstResponseTime")){
	                    	   long v = Long.valueOf(parser.nextText()).longValue();
	                           of.setWorstResponseTime(v);	                    	   	                    	    
	                       }else if(name.equals("DefaultSE")){
	                    	   String v = parser.nextText();
	                           of.setDefaultSE(v);	                    	   	                    	    
	                       }else if(name.equals("ApplicationDir")){
	                    	   String v = parser.nextText();
	                           of.setApplicationDir(v);	                    	   	                    	    
	                       }else if(name.equals("DataDir")){
	                    	   String v = parser.nextText();
	                           of.setDataDir(v);	                    	   	                    	    
	                       }

	                       // Unrecognised start tags are skipped, but their children are still
	                       // scanned, so a known tag such as DataDir nested inside one is still
	                       // read.
	                       break;
	                  // Input that ends before the rootTag end tag is treated as a parse failure.
	                  case XmlPullParser.END_DOCUMENT: throw new Exception("Parsing failed at KCEVOViewType");
	                  case XmlPullParser.END_TAG :
	                       name = parser.getName();
	                       // Any other end tag is passed over.
	                       if(name.equals(rootTag))  return of;
	                       break;
	     
	                  default : break;
           }//switch

       }


}


   /**
	* @param serializer
	* @param rootTag
	* @throws Exception
	*/
	public static void  store(CEVOViewType object, KXmlSerializer serializer, String rootTag) throws Exception {
		// A null object writes nothing, so the caller's output simply lacks this element.
		if(object== null) return;
		serializer.startTag(KGCUBEResource.NS, rootTag);
		// A null LocalID is left out, like the optional child tags below.
		if(object.getLocalID() != null)
			serializer.attribute(KGCUBEResource.NS, "LocalID" , object.getLocalID());

		// ACL goes first and is written by KACLType.store under the tag "ACL".
		if(object.getACL() != null){
			KACLType.store(object.getACL(), serializer,"ACL");  
		}
		// The counts are boxed, and only null omits a tag. A zero count is still written as "0",
		// and String.valueOf gives the plain decimal form that load parses back.
		if(object.getRunningJobs() != null){
			serializer.startTag(KGCUBEResource.NS,"RunningJobs");
			serializer.text(String.valueOf(object.getRunningJobs()));
			serializer.endTag(KGCUBEResource.NS,"RunningJobs");
		}
		if(object.getWaitingJobs() != null){
			serializer.startTag(KGCUBEResource.NS,"WaitingJobs");
			serializer.text(String.valueOf(object.getWaitingJobs()));
			serializer.endTag(KGCUBEResource.NS,"WaitingJobs");
		}
		if(object.getTotalJobs() != null){
			serializer.startTag(KGCUBEResource.NS,"TotalJobs");
			serializer.text(String.valueOf(object.getTotalJobs()));
			serializer.endTag(KGCUBEResource.NS,"TotalJobs");
		}
		if(object.getFreeJobSlots() != null){
			serializer.startTag(KGCUBEResource.NS,"FreeJobSlots");
			serializer.text(String.valueOf(object.getFreeJobSlots()));
			serializer.endTag(KGCUBEResource.NS,"FreeJobSlots");
		}
		if(object.getEstimatedResponseTime() != null){
			serializer.startTag(KGCUBEResource.NS,"EstimatedResponseTime");
			serializer.text(String.valueOf(object.getEstimatedResponseTime()));
			serializer.endTag(KGCUBEResource.NS,"EstimatedResponseTime");
		}
		if(object.getWorstResponseTime() != null){
			serializer.startTag(KGCUBEResource.NS,"WorstResponseTime");
			serializer.text(String.valueOf(object.getWorstResponseTime()));
			serializer.endTag(KGCUBEResource.NS,"WorstResponseTime");
		}
		if(object.getDefaultSE() != null){
			serializer.startTag(KGCUBEResource.NS,"DefaultSE");
			serializer.text(object.getDefaultSE());
			serializer.endTag(KGCUBEResource.NS,"DefaultSE");
		}
		if(object.getApplicationDir() != null){
			serializer.startTag(KGCUBEResource.NS,"ApplicationDir");
			serializer.text(object.getApplicationDir());
			serializer.endTag(KGCUBEResource.NS,"ApplicationDir");
		}
		if(object.getDataDir() != null){
			serializer.startTag(KGCUBEResource.NS,"DataDir");
			serializer.text(object.getDataDir());
			serializer.endTag(KGCUBEResource.NS,"DataDir");
		}
		// The closing tag repeats the caller's rootTag, which is the name load stops at.
		serializer.endTag(KGCUBEResource.NS, rootTag);
	}
}
