/*
 * Converts a sub-cluster element between KXML and a SubClusterType object. load reads the UniqueID
 * attribute and then walks the element's children. It takes simple values as text and hands each
 * nested element to the matching K*Type loader, which consumes events up to that child's own end
 * tag, so this loop resumes at the next sibling. store writes the same shape back, delegating
 * nested parts to the matching store methods. Children come out in the fixed order store uses, not
 * the order they were read in.
 */
package org.cytato.informationsystem.glitebridge.kimpl.cluster;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KBenchmarkType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KHostArchitectureType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KMainMemoryType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KNetworkAdapterType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KOperatingSystemType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KProcessorType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KRunTimeEnvType;
import org.cytato.informationsystem.glitebridge.resource.cluster.LocationType;
import org.cytato.informationsystem.glitebridge.resource.cluster.SubClusterType;
import org.cytato.informationsystem.glitebridge.resource.commontype.BenchmarkType;
import org.cytato.informationsystem.glitebridge.resource.commontype.HostArchitectureType;
import org.cytato.informationsystem.glitebridge.resource.commontype.MainMemoryType;
import org.cytato.informationsystem.glitebridge.resource.commontype.NetworkAdapterType;
import org.cytato.informationsystem.glitebridge.resource.commontype.OperatingSystemType;
import org.cytato.informationsystem.glitebridge.resource.commontype.ProcessorType;
import org.cytato.informationsystem.glitebridge.resource.commontype.RunTimeEnvType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSubClusterType {
	
	/**
	 * Expects the parser to sit on the element's start tag, because the attribute is read from the
	 * current event before the parser advances. Returns at the end tag named tag and throws if the
	 * document ends first.
	 */
	public static SubClusterType load(KXmlParser parser, String tag) throws Exception {
		String value;
		SubClusterType subClusterType = new SubClusterType();
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "UniqueID");
		if (value != null)
			subClusterType.setUniqueID(value);


		String startTagName = "";
		// Each pass consumes one event. Start tags with unrecognised names are skipped, but their
		// descendants still pass through this loop, and end tags of other elements are ignored.
		while (true) {
			switch (parser.next()) {
				case KXmlParser.START_TAG: {
					startTagName = parser.getName();
					
					if (startTagName.equals("Name")) {
						// nextText reads the text content and leaves the parser on the Name end
						// tag, so that end tag never reaches the END_TAG case below.
						value = parser.nextText();
						subClusterType.setName(value);
						
					}
					else if (startTagName.equals("PhysicalCPUs")) {
						value = parser.nextText();
						// The text must parse as a long: "16" gives 16L, while empty or
						// non-numeric text throws NumberFormatException out of load.
						subClusterType.setPhysicalCPUs(new Long(value));
					}
					else if (startTagName.equals("LogicalCPUs")) {
						value = parser.nextText();
						subClusterType.setLogicalCPUs(new Long(value));
					}
					else if (startTagName.equals("TmpDir")) {
						value = parser.nextText();
						subClusterType.setTmpDir(value);
					}
					else if (startTagName.equals("WNTmpDir")) {
						value = parser.nextText();
						subClusterType.setWNTmpDir(value);
					}
					else if (startTagName.equals("OperatingSystem")) {
						// The nested loader returns only after its own closing tag, so elements
						// inside OperatingSystem never reach the name checks here.
						OperatingSystemType operatingSystemType = KOperatingSystemType.load(parser, "OperatingSystem");
						subClusterType.setOperatingSystem(operatingSystemType);
					}
					else if (startTagName.equals("Processor")) {
						ProcessorType processor = KProcessorType.load(parser, "Processor");
						subClusterType.setProcessor(processor);
					}
					else if (startTagName.equals("NetworkAdapter")) {
						NetworkAdapterType networkAdapter = KNetworkAdapterType.load(parser, "NetworkAdapter");
						subClusterType.setNetworkAdapter(networkAdapter);
					}
					else if (startTagName.equals("MainMemory")) {
						MainMemoryType mainMemory = KMainMemoryType.load(parser, "MainMemory");
						subClusterType.setMainMemory(mainMemory);
					}
					else if (startTagName.equals("Architecture")) {
						HostArchitectureType hostArchitecture = KHostArchitectureType.load(parser, "Architecture");
						subClusterType.setArchitecture(hostArchitecture);
					}
					else if (startTagName.equals("Benchmark")) {
						BenchmarkType benchmark = KBenchmarkType.load(parser, "Benchmark");
						subClusterType.setBenchmark(benchmark);
					}
					else if (startTagName.equals("Location")) {
						LocationType location = KLocationType.load(parser, "Location");
						// Location is the only child kept as a list, and each occurrence is
						// appended. A repeated single-valued child such as Processor replaces the
						// earlier one instead. getLocation must return a list here.
						subClusterType.getLocation().add(location);
					}
					else if (startTagName.equals("RunTimeEnv")) {
						RunTimeEnvType runTimeEnv = KRunTimeEnvType.load(parser, "RunTimeEnv");
						subClusterType.setRunTimeEnv(runTimeEnv);
					}
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					// Only the local name is compared, not the namespace.
					if(endTagName.equals(tag))
						return subClusterType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					// Reaching the end of the document before the closing tag means the input was
					// cut short or tag did not match the opening element's name.
					throw new Exception("Parsing failed at KSubClusterType");
				}
			}
		}
	}
	
	/**
	 * A null object writes nothing, not even an empty element. Otherwise an element named tag in
	 * KGCUBEResource.NS is opened and its children follow in the order below.
	 */
	public static void store(SubClusterType subClusterType, KXmlSerializer serializer, String tag) throws Exception {
		if(subClusterType == null)
			return;
		
		// A null UniqueID is left out, like the optional children below.
		serializer.startTag(KGCUBEResource.NS, tag);
		// The attribute has to come right after startTag, because the serializer accepts
		// attributes only before any child content.
		if(subClusterType.getUniqueID() != null)
			serializer.attribute(KGCUBEResource.NS, "UniqueID", subClusterType.getUniqueID());
		
		if(subClusterType.getName() != null) {
			serializer.startTag(KGCUBEResource.NS, "Name").text(subClusterType.getName()).endTag(KGCUBEResource.NS, "Name");
		}
		
		if(subClusterType.getPhysicalCPUs() != null) {
			// String.valueOf turns 16L into "16", the form load parses back.
			serializer.startTag(KGCUBEResource.NS, "PhysicalCPUs").text(String.valueOf(subClusterType.getPhysicalCPUs())).endTag(KGCUBEResource.NS, "PhysicalCPUs");
		}
		
		if(subClusterType.getLogicalCPUs() != null) {
			serializer.startTag(KGCUBEResource.NS, "LogicalCPUs").text(String.valueOf(subClusterType.getLogicalCPUs())).endTag(KGCUBEResource.NS, "LogicalCPUs");
		}
		
		if(subClusterType.getTmpDir() != null) {
			serializer.startTag(KGCUBEResource.NS, "TmpDir").text(subClusterType.getTmpDir()).endTag(KGCUBEResource.NS, "TmpDir");
		}
		
		if(subClusterType.getWNTmpDir() != null) {
			serializer.startTag(KGCUBEResource.NS, "WNTmpDir").text(subClusterType.getWNTmpDir()).endTag(KGCUBEResource.NS, "WNTmpDir");
		}
		if(subClusterType.getOperatingSystem() != null) {
			// KOperatingSystemType.store also returns without output on null, so the surrounding
			// check only saves the call.
			KOperatingSystemType.store(subClusterType.getOperatingSystem(), serializer, "OperatingSystem");
		}
		
		if(subClusterType.getProcessor() != null) {
			KProcessorType.store(subClusterType.getProcessor(), serializer, "Processor");
		}
		
		if(subClusterType.getNetworkAdapter() != null) {
			KNetworkAdapterType.store(subClusterType.getNetworkAdapter(), serializer, "NetworkAdapter");
		}
		
		if(subClusterType.getMainMemory() != null) {
			KMainMemoryType.store(subClusterType.getMainMemory(), serializer, "MainMemory");
		}
		
		if(subClusterType.getArchitecture() != null) {
			KHostArchitectureType.store(subClusterType.getArchitecture(), serializer, "Architecture");
		}
		
		if(subClusterType.getBenchmark() != null) {
			KBenchmarkType.store(subClusterType.getBenchmark(), serializer, "Benchmark");
		}
		
		if(subClusterType.getLocation() != null) {
			// Each entry becomes one sibling Location element, in list order; an empty list writes
			// none.
			for (LocationType location : subClusterType.getLocation()) {
				KLocationType.store(location, serializer, "Location");
			}
		}
		
		if(subClusterType.getRunTimeEnv() != null) {
			KRunTimeEnvType.store(subClusterType.getRunTimeEnv(), serializer, "RunTimeEnv");
		}
		
		// Closes the element opened above, so every child must be written before this call.
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
	
}
