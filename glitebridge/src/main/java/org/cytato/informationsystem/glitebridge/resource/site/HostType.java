/*
 * Mutable bean for one host. The three scalars and the seven single-valued part fields start null,
 * while the seven list fields start as empty ArrayLists and have getters but no setters.
 * Architecture, memory and processor use the full types of this package. Operating system,
 * benchmark and runtime environment reuse the same common types the sub-cluster harvester fills.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.commontype.BenchmarkType;
import org.cytato.informationsystem.glitebridge.resource.commontype.OperatingSystemType;
import org.cytato.informationsystem.glitebridge.resource.commontype.RunTimeEnvType;

/**
 * Holder for the Host data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class HostType {

	private String uniqueID;
	private String name;
	/**
	 * Boxed Integer so an unknown uptime stays null.
	 */
	private Integer upTime;
	/**
	 * HostArchitectureFullType extends the common HostArchitectureType, adding an SMT size to
	 * platform type and SMP size.
	 */
	private HostArchitectureFullType architecture;
	private MainMemoryFullType mainMemory;
	private OperatingSystemType operatingSystem;
	private ProcessorFullType processor;
	private LoadType load;
	/**
	 * List fields are never reassigned; callers add to the list the getter returns, and the change
	 * shows in this host directly.
	 */
	private List<NetworkAdapterFullType> networkAdapter = new ArrayList<NetworkAdapterFullType>();
	private BenchmarkType benchmark;
	/**
	 * Starts null, unlike the lists, though a RunTimeEnvType once set begins with its own empty
	 * variable list.
	 */
	private RunTimeEnvType runTimeEnv;
	private List<StorageDeviceType> storageDevice = new ArrayList<StorageDeviceType>();
	private List<StoragePartitionType> storagePartition = new ArrayList<StoragePartitionType>();
	/**
	 * Local and remote file systems share FileSystemType and differ only by which list holds them.
	 */
	private List<FileSystemType> localFileSystem = new ArrayList<FileSystemType>();
	private List<FileSystemType> remoteFileSystem = new ArrayList<FileSystemType>();
	private List<StorageDevice2StoragePartition> storageDevice2StoragePartition = new ArrayList<StorageDevice2StoragePartition>();
	private List<StoragePartition2FileSystem> storagePartition2FileSystem = new ArrayList<StoragePartition2FileSystem>();

	public HostType() {
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getUpTime() {
		return upTime;
	}

	public void setUpTime(Integer upTime) {
		this.upTime = upTime;
	}

	public HostArchitectureFullType getArchitecture() {
		return architecture;
	}

	public void setArchitecture(HostArchitectureFullType architecture) {
		this.architecture = architecture;
	}

	public MainMemoryFullType getMainMemory() {
		return mainMemory;
	}

	public void setMainMemory(MainMemoryFullType mainMemory) {
		this.mainMemory = mainMemory;
	}

	public OperatingSystemType getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(OperatingSystemType operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public ProcessorFullType getProcessor() {
		return processor;
	}

	public void setProcessor(ProcessorFullType processor) {
		this.processor = processor;
	}

	public LoadType getLoad() {
		return load;
	}

	public void setLoad(LoadType load) {
		this.load = load;
	}

	/**
	 * Returns the live list, which is never null.
	 */
	public List<NetworkAdapterFullType> getNetworkAdapter() {
		return networkAdapter;
	}

	public BenchmarkType getBenchmark() {
		return benchmark;
	}

	public void setBenchmark(BenchmarkType benchmark) {
		this.benchmark = benchmark;
	}

	public RunTimeEnvType getRunTimeEnv() {
		return runTimeEnv;
	}

	public void setRunTimeEnv(RunTimeEnvType runTimeEnv) {
		this.runTimeEnv = runTimeEnv;
	}

	/**
	 * Live list that starts empty; adding to it changes this host.
	 */
	public List<StorageDeviceType> getStorageDevice() {
		return storageDevice;
	}

	public List<StoragePartitionType> getStoragePartition() {
		return storagePartition;
	}

	public List<FileSystemType> getLocalFileSystem() {
		return localFileSystem;
	}

	public List<FileSystemType> getRemoteFileSystem() {
		return remoteFileSystem;
	}

	public List<StorageDevice2StoragePartition> getStorageDevice2StoragePartition() {
		return storageDevice2StoragePartition;
	}

	public List<StoragePartition2FileSystem> getStoragePartition2FileSystem() {
		return storagePartition2FileSystem;
	}

}
