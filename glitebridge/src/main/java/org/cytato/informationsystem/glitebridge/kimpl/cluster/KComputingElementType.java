/*
 * Converts a ComputingElementType to and from XML with the kXML pull parser and serializer. load
 * starts on the element's start tag and reads the UniqueID attribute. It then steps through parser
 * events, setting one field for each known child tag and passing the LRMSType, ACL, Job and VOView
 * subtrees to their own static loaders, until it reaches the end tag named out. store writes the
 * same child names, in a fixed order, inside an element named out, and leaves out null values.
 * Neither method keeps state between calls.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import java.net.URI;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KACLType;
import org.cytato.informationsystem.glitebridge.resource.Cluster;
import org.cytato.informationsystem.glitebridge.resource.cluster.CEVOViewType;
import org.cytato.informationsystem.glitebridge.resource.cluster.ComputingElementType;
import org.cytato.informationsystem.glitebridge.resource.cluster.JobType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KComputingElementType {

	
	/**
	 * The parser must be on the start tag of this element, because getAttributeValue reads the
	 * attributes of the current start tag. Each child is read by nextText or by a nested loader,
	 * and each of these leaves the parser on that child's end tag. The next call to next()
	 * therefore moves on to the following sibling.
	 */
	public static ComputingElementType load(KXmlParser parser, String out) throws Exception {
		
	    ComputingElementType toReturn = new ComputingElementType();
	    
	     // get attribute
	    String uniqueID = parser.getAttributeValue(KGCUBEResource.NS, "UniqueID");
	    // A missing attribute gives null, so the object keeps whatever UniqueID its constructor
	    // set.
	    if (uniqueID != null) {
    	  toReturn.setUniqueID(uniqueID);
	    }
	    
     	int event;
    	String tag="";
     	// There is no other exit from the loop: it either returns at the matching end tag or
     	// throws at end of document.
     	while (true) {
    		event=parser.next();

    		switch (event) {

    		// Reaching the end of the document before the closing tag named out means the input
    		// was cut short, so the method fails and returns no partial object.
    		case XmlPullParser.END_DOCUMENT: 
				throw new Exception("Parsing failed at KComputingElementType");
    			
    		case XmlPullParser.START_TAG:
    			tag=parser.getName();
    			if (tag.equals("InformationServiceURL")) {
					// new URI throws URISyntaxException on malformed text. Because load declares
					// Exception, that error ends the whole parse.
					toReturn.setInformationServiceURL(new URI(parser.nextText()));
					break;
				}
    			if (tag.equals("Name")) {
					toReturn.setName(parser.nextText());
					break;
				}
    			if (tag.equals("LRMSType")) {
    				// KLRMSTypeOpenEnum.load sees the current tag equals "LRMSType", calls
    				// nextText, and returns with the parser on the LRMSType end tag. That end tag
    				// does not match out here, so the loop continues.
    				toReturn.setLRMSType(KLRMSTypeOpenEnum.load(parser,"LRMSType"));
    				
					break;
				}
    			
    			if (tag.equals("LRMSVersion")) {
					toReturn.setLRMSVersion(parser.nextText());
					break;
				}
    			if (tag.equals("GRAMVersion")) {
					toReturn.setGRAMVersion(parser.nextText());
					break;
				}
    			if (tag.equals("HostName")) {
					toReturn.setHostName(parser.nextText());
					break;
				}
    			if (tag.equals("GateKeeperPort")) {
					// Long.valueOf needs plain decimal digits. For example, text "42" gives 42L,
					// while empty text or surrounding spaces throw NumberFormatException. The same
					// holds for every numeric child below.
					toReturn.setGateKeeperPort(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("JobManager")) {
					toReturn.setJobManager(parser.nextText());
					break;
				}
    			if (tag.equals("ContactString")) {
					// Each ContactString element is appended to the list the getter returns, so
					// repeated elements build up in document order instead of replacing each
					// other.
					toReturn.getContactString().add(parser.nextText());
					break;
				}
    			if (tag.equals("ApplicationDir")) {
					toReturn.setApplicationDir(parser.nextText());
					break;
				}
    			if (tag.equals("DataDir")) {
					toReturn.setDataDir(parser.nextText());
					break;
				}
    			if (tag.equals("DefaultSE")) {
					toReturn.setDefaultSE(parser.nextText());
					break;
				}
    			if (tag.equals("Status")) {
    				// Enum.valueOf needs the exact constant name. Any other case, extra whitespace
    				// or unknown word throws IllegalArgumentException.
    				toReturn.setStatus(Cluster.CEStatusEnum.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("RunningJobs")) {
					toReturn.setRunningJobs(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("WaitingJobs")) {
					toReturn.setWaitingJobs(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("TotalJobs")) {
					toReturn.setTotalJobs(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("EstimatedResponseTime")) {
					toReturn.setEstimatedResponseTime(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("WorstResponseTime")) {
					toReturn.setWorstResponseTime(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("FreeJobSlots")) {
					toReturn.setFreeJobSlots(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("MaxWallClockTime")) {
					toReturn.setMaxWallClockTime(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("MaxCPUTime")) {
					toReturn.setMaxCPUTime(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("MaxTotalJobs")) {
					toReturn.setMaxTotalJobs(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("MaxRunningJobs")) {
					toReturn.setMaxRunningJobs(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("Priority")) {
					toReturn.setPriority(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("AssignedJobSlots")) {
					toReturn.setAssignedJobSlots(Long.valueOf(parser.nextText()));
					break;
				}
    			if (tag.equals("ACL")) {
					// The nested loaders return on their own end tag, so this loop goes on with
					// the next sibling of ACL, Job or VOView.
					toReturn.setACL(KACLType.load(parser,"ACL"));
					break;
				}
    			if (tag.equals("Job")) {
					toReturn.getJobs().add(KJobType.load(parser,"Job"));
					break;
				}
    			if (tag.equals("VOView")) {
					toReturn.getVOView().add(KCEVOViewType.load(parser,"VOView"));
					break;
				}

    			// An unrecognised start tag is ignored but not skipped as a whole subtree. The
    			// loop steps into its children, so a known name such as Name nested inside it
    			// would still be read into this object.
    			break;
    			
    		case XmlPullParser.END_TAG:
    			
    			// Only the local name is compared. A nested element that happens to share the name
    			// out would end this load early, and any other end tag is passed over.
    			if (parser.getName().equals(out)) {
    				// end tag associated to this calling function
        			return toReturn;
				}
    			break;
    			
    		}
    		
    	}
	}
	
	/**
	 * Does nothing when toStore is null. Otherwise it writes the UniqueID attribute right after
	 * opening out, because attributes must be written before any child content. It then writes the
	 * children and finally closes out.
	 */
	public static void store(ComputingElementType toStore, KXmlSerializer serializer, String out) throws Exception {
		
		if (toStore != null) {			
			// close ----> I need to write after other tags
			serializer.startTag(KGCUBEResource.NS, out).attribute(KGCUBEResource.NS, "UniqueID", toStore.getUniqueID());
			
			if (toStore.getInformationServiceURL() != null) {
				serializer.startTag(KGCUBEResource.NS, "InformationServiceURL").text(toStore.getInformationServiceURL().toString()).endTag(KGCUBEResource.NS, "InformationServiceURL");
			}
			
			if (toStore.getName() != null) {
				serializer.startTag(KGCUBEResource.NS, "Name").text(toStore.getName()).endTag(KGCUBEResource.NS, "Name");
			}
			// KLRMSTypeOpenEnum.store writes nothing when the wrapped LRMSType string is null, so
			// the element can be absent even when this object is set.
			if (toStore.getLRMSType() != null) {
				KLRMSTypeOpenEnum.store(toStore.getLRMSType(),serializer,"LRMSType");
			}
			if (toStore.getLRMSVersion() != null) {
				serializer.startTag(KGCUBEResource.NS, "LRMSVersion").text(toStore.getLRMSVersion()).endTag(KGCUBEResource.NS, "LRMSVersion");
			}
			if (toStore.getGRAMVersion() != null) {
				serializer.startTag(KGCUBEResource.NS, "GRAMVersion").text(toStore.getGRAMVersion()).endTag(KGCUBEResource.NS, "GRAMVersion");
			}
			if (toStore.getHostName() != null) {
				serializer.startTag(KGCUBEResource.NS, "HostName").text(toStore.getHostName()).endTag(KGCUBEResource.NS, "HostName");
			}
			if (toStore.getGateKeeperPort() != null) {
				serializer.startTag(KGCUBEResource.NS, "GateKeeperPort").text(String.valueOf(toStore.getGateKeeperPort())).endTag(KGCUBEResource.NS, "GateKeeperPort");
			}
			if (toStore.getJobManager() != null) {
				serializer.startTag(KGCUBEResource.NS, "JobManager").text(toStore.getJobManager()).endTag(KGCUBEResource.NS, "JobManager");
			}
			// Each list entry becomes its own ContactString element, which is the form load
			// appends back one by one.
			if (toStore.getContactString() != null) {
				for (String contactString : toStore.getContactString()) {
					serializer.startTag(KGCUBEResource.NS, "ContactString").text(contactString).endTag(KGCUBEResource.NS, "ContactString");
				}
			}
			if (toStore.getApplicationDir() != null) {
				serializer.startTag(KGCUBEResource.NS, "ApplicationDir").text(toStore.getApplicationDir()).endTag(KGCUBEResource.NS, "ApplicationDir");
			}
			if (toStore.getDataDir() != null) {
				serializer.startTag(KGCUBEResource.NS, "DataDir").text(toStore.getDataDir()).endTag(KGCUBEResource.NS, "DataDir");
			}
			if (toStore.getDefaultSE() != null) {
				serializer.startTag(KGCUBEResource.NS, "DefaultSE").text(toStore.getDefaultSE()).endTag(KGCUBEResource.NS, "DefaultSE");
			}
			if (toStore.getStatus() != null) {
				// Status is written with toString, while load reads it back with
				// CEStatusEnum.valueOf.
				serializer.startTag(KGCUBEResource.NS, "Status").text(toStore.getStatus().toString()).endTag(KGCUBEResource.NS, "Status");
			}
			if (toStore.getRunningJobs() != null) {
				serializer.startTag(KGCUBEResource.NS, "RunningJobs").text(String.valueOf(toStore.getRunningJobs())).endTag(KGCUBEResource.NS, "RunningJobs");
			}
			if (toStore.getWaitingJobs() != null) {
				serializer.startTag(KGCUBEResource.NS, "WaitingJobs").text(String.valueOf(toStore.getWaitingJobs())).endTag(KGCUBEResource.NS, "WaitingJobs");
			}
			if (toStore.getTotalJobs() != null) {
				serializer.startTag(KGCUBEResource.NS, "TotalJobs").text(String.valueOf(toStore.getTotalJobs())).endTag(KGCUBEResource.NS, "TotalJobs");
			}
			if (toStore.getEstimatedResponseTime() != null) {
				serializer.startTag(KGCUBEResource.NS, "EstimatedResponseTime").text(String.valueOf(toStore.getEstimatedResponseTime())).endTag(KGCUBEResource.NS, "EstimatedResponseTime");
			}
			if (toStore.getWorstResponseTime() != null) {
				serializer.startTag(KGCUBEResource.NS, "WorstResponseTime").text(String.valueOf(toStore.getWorstResponseTime())).endTag(KGCUBEResource.NS, "WorstResponseTime");
			}
			if (toStore.getFreeJobSlots() != null) {
				serializer.startTag(KGCUBEResource.NS, "FreeJobSlots").text(String.valueOf(toStore.getFreeJobSlots())).endTag(KGCUBEResource.NS, "FreeJobSlots");
			}
			if (toStore.getMaxWallClockTime() != null) {
				serializer.startTag(KGCUBEResource.NS, "MaxWallClockTime").text(String.valueOf(toStore.getMaxWallClockTime())).endTag(KGCUBEResource.NS, "MaxWallClockTime");
			}
			if (toStore.getMaxCPUTime() != null) {
				serializer.startTag(KGCUBEResource.NS, "MaxCPUTime").text(String.valueOf(toStore.getMaxCPUTime())).endTag(KGCUBEResource.NS, "MaxCPUTime");
			}
			if (toStore.getMaxTotalJobs() != null) {
				serializer.startTag(KGCUBEResource.NS, "MaxTotalJobs").text(String.valueOf(toStore.getMaxTotalJobs())).endTag(KGCUBEResource.NS, "MaxTotalJobs");
			}
			if (toStore.getMaxRunningJobs() != null) {
				serializer.startTag(KGCUBEResource.NS, "MaxRunningJobs").text(String.valueOf(toStore.getMaxRunningJobs())).endTag(KGCUBEResource.NS, "MaxRunningJobs");
			}
			if (toStore.getPriority() != null) {
				serializer.startTag(KGCUBEResource.NS, "Priority").text(String.valueOf(toStore.getPriority())).endTag(KGCUBEResource.NS, "Priority");
			}
			if (toStore.getAssignedJobSlots() != null) {
				serializer.startTag(KGCUBEResource.NS, "AssignedJobSlots").text(String.valueOf(toStore.getAssignedJobSlots())).endTag(KGCUBEResource.NS, "AssignedJobSlots");
			}
			if (toStore.getACL() != null) {
				KACLType.store(toStore.getACL(),serializer,"ACL");
			}
			// Each JobType becomes a separate Job element, and each CEVOViewType below becomes a
			// separate VOView element. They are written last, after all the scalar fields.
			if (toStore.getJobs() != null) {
				for (JobType jobtype : toStore.getJobs()) {
					KJobType.store(jobtype,serializer,"Job");
				}
			}
			if (toStore.getVOView() != null) {
				for (CEVOViewType cevoviewtype : toStore.getVOView()) {
					KCEVOViewType.store(cevoviewtype,serializer,"VOView");
				}
			}
			
			/* possible exception for endTag function */
			serializer.endTag(KGCUBEResource.NS, out);
		}
	}

}
