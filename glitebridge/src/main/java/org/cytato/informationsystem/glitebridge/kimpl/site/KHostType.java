/*
 * Converts a host description between XML and object form, delegating each child element to its
 * own loader or storer. load takes UniqueID from the root start tag and then dispatches each child
 * by name. Single-valued children replace the field they set, and repeatable ones such as
 * NetworkAdapter or StorageDevice are appended to lists. store writes the same children in a fixed
 * order, skipping null fields and null lists. LocalFileSystem and RemoteFileSystem share
 * KFileSystemType and differ only in the tag name passed in.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KBenchmarkType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KOperatingSystemType;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KRunTimeEnvType;
import org.cytato.informationsystem.glitebridge.resource.site.FileSystemType;
import org.cytato.informationsystem.glitebridge.resource.site.HostType;
import org.cytato.informationsystem.glitebridge.resource.site.NetworkAdapterFullType;
import org.cytato.informationsystem.glitebridge.resource.site.StorageDevice2StoragePartition;
import org.cytato.informationsystem.glitebridge.resource.site.StorageDeviceType;
import org.cytato.informationsystem.glitebridge.resource.site.StoragePartition2FileSystem;
import org.cytato.informationsystem.glitebridge.resource.site.StoragePartitionType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KHostType {

	public static HostType load(KXmlParser parser, String rootTag) throws Exception {

		HostType object = new HostType();

		String attribute;

		// This is read before parser.next(), so the parser must be on the root start tag when load
		// is called.
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "UniqueID");
		if (attribute != null)
			object.setUniqueID(attribute);

		String tag = "";
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				tag = parser.getName();
				// Each nested loader gets its element's own name as rootTag and returns at that
				// end tag, so control comes back here with the child fully consumed. Unrecognised
				// children are skipped event by event, and their end tags fall through the END_TAG
				// case. For UpTime, text such as "3600" gives 3600, while non-numeric text throws
				// NumberFormatException and aborts the whole host.
				if (tag.equals("Name"))
					object.setName(parser.nextText());
				else if (tag.equals("UpTime"))
					object.setUpTime(Integer.valueOf(parser.nextText()));
				else if (tag.equals("Architecture"))
					object.setArchitecture(KHostArchitectureFullType.load(parser, "Architecture"));
				else if (tag.equals("MainMemory"))
					object.setMainMemory(KMainMemoryFullType.load(parser, "MainMemory"));
				else if (tag.equals("OperatingSystem"))
					object.setOperatingSystem(KOperatingSystemType.load(parser, "OperatingSystem"));
				else if (tag.equals("Processor"))
					object.setProcessor(KProcessorFullType.load(parser, "Processor"));
				else if (tag.equals("Load"))
					object.setLoad(KLoadType.load(parser, "Load"));
				else if (tag.equals("NetworkAdapter"))
					object.getNetworkAdapter().add(KNetworkAdapterFullType.load(parser, "NetworkAdapter"));
				else if (tag.equals("Benchmark"))
					object.setBenchmark(KBenchmarkType.load(parser, "Benchmark"));
				else if (tag.equals("RunTimeEnv"))
					object.setRunTimeEnv(KRunTimeEnvType.load(parser, "RunTimeEnv"));
				else if (tag.equals("StorageDevice"))
					object.getStorageDevice().add(KStorageDeviceType.load(parser, "StorageDevice"));
				else if (tag.equals("StoragePartition"))
					object.getStoragePartition().add(KStoragePartitionType.load(parser, "StoragePartition"));
				else if (tag.equals("LocalFileSystem"))
					object.getLocalFileSystem().add(KFileSystemType.load(parser, "LocalFileSystem"));
				else if (tag.equals("RemoteFileSystem"))
					object.getRemoteFileSystem().add(KFileSystemType.load(parser, "RemoteFileSystem"));
				else if (tag.equals("StorageDevice2StoragePartition"))
					object.getStorageDevice2StoragePartition()
							.add(KStorageDevice2StoragePartition.load(parser, "StorageDevice2StoragePartition"));
				else if (tag.equals("StoragePartition2FileSystem"))
					object.getStoragePartition2FileSystem()
							.add(KStoragePartition2FileSystem.load(parser, "StoragePartition2FileSystem"));
				break;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				// Running out of input before the host end tag means the host element was never
				// closed.
				throw new Exception("Parsing failed at KHostType");
			}
		}

	}

	public static void store(HostType object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			// load accepts children in any order, but store always emits them in the order below,
			// starting with Name and UpTime.
			serializer.startTag(KGCUBEResource.NS, rootTag).attribute(KGCUBEResource.NS, "UniqueID",
					object.getUniqueID());
			if (object.getName() != null)
				serializer.startTag(KGCUBEResource.NS, "Name").text(object.getName()).endTag(KGCUBEResource.NS, "Name");
			// UpTime has no null check and is written on every call.
			serializer.startTag(KGCUBEResource.NS, "UpTime").text(String.valueOf(object.getUpTime()))
					.endTag(KGCUBEResource.NS, "UpTime");
			if (object.getArchitecture() != null)
				KHostArchitectureFullType.store(object.getArchitecture(), serializer, "Architecture");
			if (object.getMainMemory() != null)
				KMainMemoryFullType.store(object.getMainMemory(), serializer, "MainMemory");
			if (object.getOperatingSystem() != null)
				KOperatingSystemType.store(object.getOperatingSystem(), serializer, "OperatingSystem");
			if (object.getProcessor() != null)
				KProcessorFullType.store(object.getProcessor(), serializer, "Processor");
			if (object.getLoad() != null)
				KLoadType.store(object.getLoad(), serializer, "Load");
			// Each list entry becomes its own child element, and an empty list writes nothing; for
			// example, two adapters produce two NetworkAdapter elements.
			if (object.getNetworkAdapter() != null)
				for (NetworkAdapterFullType t : object.getNetworkAdapter())
					KNetworkAdapterFullType.store(t, serializer, "NetworkAdapter");
			if (object.getBenchmark() != null)
				KBenchmarkType.store(object.getBenchmark(), serializer, "Benchmark");
			if (object.getRunTimeEnv() != null)
				KRunTimeEnvType.store(object.getRunTimeEnv(), serializer, "RunTimeEnv");
			if (object.getStorageDevice() != null)
				for (StorageDeviceType t : object.getStorageDevice())
					KStorageDeviceType.store(t, serializer, "StorageDevice");
			if (object.getStoragePartition() != null)
				for (StoragePartitionType t : object.getStoragePartition())
					KStoragePartitionType.store(t, serializer, "StoragePartition");
			// Both file-system lists go through KFileSystemType, and only the tag name differs,
			// which is what lets load sort them back into the right list.
			if (object.getLocalFileSystem() != null)
				for (FileSystemType t : object.getLocalFileSystem())
					KFileSystemType.store(t, serializer, "LocalFileSystem");
			if (object.getRemoteFileSystem() != null)
				for (FileSystemType t : object.getRemoteFileSystem())
					KFileSystemType.store(t, serializer, "RemoteFileSystem");
			if (object.getStorageDevice2StoragePartition() != null)
				for (StorageDevice2StoragePartition t : object.getStorageDevice2StoragePartition())
					KStorageDevice2StoragePartition.store(t, serializer, "StorageDevice2StoragePartition");
			if (object.getStoragePartition2FileSystem() != null)
				for (StoragePartition2FileSystem t : object.getStoragePartition2FileSystem())
					KStoragePartition2FileSystem.store(t, serializer, "StoragePartition2FileSystem");
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
