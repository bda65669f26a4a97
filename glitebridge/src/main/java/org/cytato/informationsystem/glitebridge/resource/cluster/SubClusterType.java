package org.cytato.informationsystem.glitebridge.resource.cluster;

import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.commontype.BenchmarkType;
import org.cytato.informationsystem.glitebridge.resource.commontype.HostArchitectureType;
import org.cytato.informationsystem.glitebridge.resource.commontype.MainMemoryType;
import org.cytato.informationsystem.glitebridge.resource.commontype.NetworkAdapterType;
import org.cytato.informationsystem.glitebridge.resource.commontype.OperatingSystemType;
import org.cytato.informationsystem.glitebridge.resource.commontype.ProcessorType;
import org.cytato.informationsystem.glitebridge.resource.commontype.RunTimeEnvType;

/**
 * Holder for one subcluster. Only the location list starts non-null; every other field, the
 * processor included, is null until set. Nothing is validated.
 */
public class SubClusterType {
	private List<LocationType> location = new ArrayList<LocationType>();

	private String uniqueID;
	
	private String name;
	
	private OperatingSystemType operatingSystem;

	
	private Long physicalCPUs;
	
	private Long logicalCPUs;
	
	private String tmpDir;

	private String wnTmpDir;
	
	private NetworkAdapterType networkAdapter;

	private MainMemoryType mainMemory;

	private HostArchitectureType architecture;

	private BenchmarkType benchmark;
	
	private RunTimeEnvType runTimeEnv;

	/**
	 * @return the architecture
	 */
	public HostArchitectureType getArchitecture() {
		// The stored object is returned itself, not a copy, as with the other typed parts below.
		return architecture;
	}

	/**
	 * @param architecture the architecture to set
	 */
	public void setArchitecture(HostArchitectureType architecture) {
		this.architecture = architecture;
	}

	/**
	 * @return the benchmark
	 */
	public BenchmarkType getBenchmark() {
		return benchmark;
	}

	/**
	 * @param benchmark the benchmark to set
	 */
	public void setBenchmark(BenchmarkType benchmark) {
		this.benchmark = benchmark;
	}

	/**
	 * @return the location
	 */
	public List<LocationType> getLocation() {
		// Returns the live list, so locations added to it belong to this subcluster.
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(List<LocationType> location) {
		// Keeps the given list itself, and null here makes getLocation return null.
		this.location = location;
	}

	/**
	 * @return the logicalCPUs
	 */
	public Long getLogicalCPUs() {
		return logicalCPUs;
	}

	/**
	 * @param logicalCPUs the logicalCPUs to set
	 */
	public void setLogicalCPUs(Long logicalCPUs) {
		this.logicalCPUs = logicalCPUs;
	}

	/**
	 * @return the mainMemory
	 */
	public MainMemoryType getMainMemory() {
		return mainMemory;
	}

	/**
	 * @param mainMemory the mainMemory to set
	 */
	public void setMainMemory(MainMemoryType mainMemory) {
		this.mainMemory = mainMemory;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the networkAdapter
	 */
	public NetworkAdapterType getNetworkAdapter() {
		return networkAdapter;
	}

	/**
	 * @param networkAdapter the networkAdapter to set
	 */
	public void setNetworkAdapter(NetworkAdapterType networkAdapter) {
		this.networkAdapter = networkAdapter;
	}

	/**
	 * @return the operatingSystem
	 */
	public OperatingSystemType getOperatingSystem() {
		return operatingSystem;
	}

	/**
	 * @param operatingSystem the operatingSystem to set
	 */
	public void setOperatingSystem(OperatingSystemType operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	/**
	 * @return the physicalCPUs
	 */
	public Long getPhysicalCPUs() {
		return physicalCPUs;
	}

	/**
	 * @param physicalCPUs the physicalCPUs to set
	 */
	public void setPhysicalCPUs(Long physicalCPUs) {
		// Physical and logical CPU counts are set separately. Nothing checks that logical is at
		// least physical or that either is positive.
		this.physicalCPUs = physicalCPUs;
	}

	/**
	 * @return the processor
	 */
	public ProcessorType getProcessor() {
		// Returns null until setProcessor is called, as the field has no initial value.
		return processor;
	}

	/**
	 * @param processor the processor to set
	 */
	public void setProcessor(ProcessorType processor) {
		this.processor = processor;
	}

	/**
	 * @return the runTimeEnv
	 */
	public RunTimeEnvType getRunTimeEnv() {
		return runTimeEnv;
	}

	/**
	 * @param runTimeEnv the runTimeEnv to set
	 */
	public void setRunTimeEnv(RunTimeEnvType runTimeEnv) {
		this.runTimeEnv = runTimeEnv;
	}

	/**
	 * @return the tmpDir
	 */
	public String getTmpDir() {
		return tmpDir;
	}

	/**
	 * @param tmpDir the tmpDir to set
	 */
	public void setTmpDir(String tmpDir) {
		this.tmpDir = tmpDir;
	}

	/**
	 * @return the uniqueID
	 */
	public String getUniqueID() {
		return uniqueID;
	}

	/**
	 * @param uniqueID the uniqueID to set
	 */
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	/**
	 * @return the wnTmpDir
	 */
	public String getWNTmpDir() {
		return wnTmpDir;
	}

	/**
	 * @param wnTmpDir the wnTmpDir to set
	 */
	public void setWNTmpDir(String wnTmpDir) {
		this.wnTmpDir = wnTmpDir;
	}

	/**
	 * Declared after the accessors that use it. Java allows this, and moving it changes nothing at
	 * run time.
	 */
	private ProcessorType processor;
}
