/*
 * Converts a ClusterType to and from XML. load takes UniqueID from the current start tag, then
 * reads child tags until it reaches the end tag named rootTag, handing ComputingElement,
 * SubCluster and Status elements to KComputingElementType, KSubClusterType and KStatus. store
 * writes the element back, leaving out null fields and writing repeated children list by list.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.status.KStatus;
import org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType;
import org.cytato.informationsystem.glitebridge.resource.cluster.ComputingElementType;
import org.cytato.informationsystem.glitebridge.resource.cluster.SubClusterType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KClusterType{

   /**
	* @param parser
	* @param rootTag
	* @return  {@link org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType} 
	* @throws Exception
	*/
	public static ClusterType load(KXmlParser parser, String rootTag) throws Exception {
    	ClusterType clusterType = new ClusterType();
    	// The attribute is read from the event the parser is on, so the caller must have it
    	// positioned on the rootTag start tag.
    	String attribute = parser.getAttributeValue(KGCUBEResource.NS,"UniqueID");
	    if(attribute != null)clusterType.setUniqueID(attribute);
	    String name = "";
	    while(true){
           switch(parser.next()){
	                  case XmlPullParser.START_TAG :
	                	   name = parser.getName();	                     
	                       if(name.equals("Name")){
	                    	   // A simple tag seen twice is not an error; the later text
	                    	   // overwrites the earlier.
	                    	   clusterType.setName(parser.nextText());	                    	   	                    	    
	                       }else if(name.equals("TmpDir")){
	                    	   clusterType.setTmpDir(parser.nextText());	                    	   	                    	    
	                       }else if(name.equals("WNTmpDir")){
	                    	   clusterType.setWNTmpDir(parser.nextText());	                    	   	                    	    
	                       }else if(name.equals("ComputingElement")){
	                    	   // This tag can repeat: each occurrence is appended in document
	                    	   // order to the list the getter returns, so two ComputingElement
	                    	   // tags give a two-entry list.
	                    	   ComputingElementType computingElement = KComputingElementType.load(parser, "ComputingElement");
	                           clusterType.getComputingElement().add(computingElement);	                    	   	                    	    
	                       }else if(name.equals("SubCluster")){
	                    	   SubClusterType subCluster = KSubClusterType.load(parser, "SubCluster");
	                           clusterType.getSubCluster().add(subCluster);	                    	   	                    	    
	                       }else if(name.equals("Status")){
	                           clusterType.setStatus(KStatus.load(parser, "Status"));	                    	   	                    	    
	                       }

	                       // Unknown start tags are ignored, but their children are still scanned
	                       // for known names.
	                       break;
	                  // Reaching the end of input before the rootTag end tag fails the parse.
	                  case XmlPullParser.END_DOCUMENT: throw new Exception("Parsing failed at KClusterType");
	                  case XmlPullParser.END_TAG :
	                       name = parser.getName();
	                       if(name.equals(rootTag))  return clusterType;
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
	public static void  store(ClusterType object, KXmlSerializer serializer, String rootTag) throws Exception {
		if(object== null) return;
		serializer.startTag(KGCUBEResource.NS, rootTag);
		// UniqueID is written whenever the object is non-null, while each child below is skipped
		// when null.
		serializer.attribute(KGCUBEResource.NS, "UniqueID" , object.getUniqueID());

		if(object.getName() != null){
			serializer.startTag(KGCUBEResource.NS,"Name");
			serializer.text(object.getName());
			serializer.endTag(KGCUBEResource.NS,"Name");
		}
		if(object.getTmpDir() != null){
			serializer.startTag(KGCUBEResource.NS,"TmpDir");
			serializer.text(object.getTmpDir());
			serializer.endTag(KGCUBEResource.NS,"TmpDir");
		}
		if(object.getWNTmpDir() != null){
			serializer.startTag(KGCUBEResource.NS,"WNTmpDir");
			serializer.text(object.getWNTmpDir());
			serializer.endTag(KGCUBEResource.NS,"WNTmpDir");
		}
		// All ComputingElement entries are written before all SubCluster entries, so input that
		// interleaves them, such as CE, SubCluster, CE, comes back as CE, CE, SubCluster. An empty
		// list writes nothing.
		if(object.getComputingElement() != null){
			for(ComputingElementType ie: object.getComputingElement())
				KComputingElementType.store(ie, serializer, "ComputingElement");
		}    	
		if(object.getSubCluster() != null){
			for(SubClusterType ie: object.getSubCluster())
				KSubClusterType.store(ie, serializer, "SubCluster");
		}    	
		// Status is written last, by KStatus.store under the tag "Status".
		if(object.getStatus() != null){
			KStatus.store(object.getStatus(), serializer,"Status");  
		}
		// Closes with the same rootTag, which is the name load stops at.
		serializer.endTag(KGCUBEResource.NS, rootTag);
	}
}
