/*
 * Describes one computing element as a mutable bean: identity and contact strings, an
 * LRMSTypeOpenEnum and version strings, a Cluster.CEStatusEnum status, Long counts and limits, an
 * ACLType, and two child lists of JobType and CEVOViewType entries. ClusterType keeps these in its
 * computingElement list, so a cluster, its elements, their jobs and their CEVOViewType entries
 * form one tree, built by calling setters and adding to the lists the getters return. No method
 * computes or checks anything; each getter returns its field and each setter overwrites it.
 */
package org.cytato.informationsystem.glitebridge.resource.cluster;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.Cluster;
import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;

/**
 * There is no constructor, so every String, URI, Long, enum and ACLType field starts as null,
 * while the three lists start as empty ArrayLists.
 */
public class ComputingElementType {
	
	/** The UniqueID attribute*/
	private String UniqueID;

	/** The InformationServiceURL attribute */
	private URI informationServiceURL;

	/** The Name */
	private String Name;

	/**The LRMSType */
	private LRMSTypeOpenEnum lrmsType;

	/**The LRMSVersion attribute*/
	private String lrmsVersion;

	/**The GRAMVersion attribute */
	private String gramVersion;

	/**The HostName attribute*/
	private String hostName;

	/** The GateKeeperPort attribute */
	private Long gateKeeperPort;

	/** The JobManager attribute */
	private String jobManager;

	/** The ContactString attribute */
	private List<String> contactString=new ArrayList<String>(); 

	/**The Application dir attribute*/
	private String applicationDir;

	/**The DataDir attribute*/
	private String dataDir;

	/** The DefaultSE attribute*/
	private String defaultSE;

	/** The Status attribute*/
	private Cluster.CEStatusEnum status;

	/** The RunningJobs attribute*/
	private Long runningJobs;
	
	/** The WaitingJobs attribute*/
	private Long waitingJobs;
	
	/** The TotalJobs attribute*/
	private Long totalJobs;
	
	/** The EstimatedResponseTime attribute*/
	private Long estimatedResponseTime;
	
	/** The WorstResponseTime attribute*/
	private Long worstResponseTime;
	
	/** The FreeJobSlots attribute*/
	private Long freeJobSlots;
	
	/** The MaxWallClockTime attribute */
	private Long maxWallClockTime;
	
	/** The MaxCPUTime attribute */
	private Long maxCPUTime;
	
	/** The MaxTotalJobs attribute */
	private Long maxTotalJobs;
	
	/** The MaxRunningJobs attribute */
	private Long maxRunningJobs;
	
	/** The Priority attribute */
	private Long priority;
	
	/** The AssignedJobSlots attribute */
	private Long assignedJobSlots;
	
	/**The ACL attribute */
	private ACLType acl;

	/**The Jobs attribute */
	private List<JobType> jobs=new ArrayList<JobType>();

	/**The VOView attribute */
	private List<CEVOViewType> voView=new ArrayList<CEVOViewType>();

	public ACLType getACL() {
		return acl;
	}

	public void setACL(ACLType acl) {
		this.acl = acl;
	}

	public String getApplicationDir() {
		return applicationDir;
	}

	public void setApplicationDir(String applicationDir) {
		this.applicationDir = applicationDir;
	}

	/**
	 * No setter checks ranges or relations among the counts, so nothing here keeps runningJobs
	 * plus waitingJobs equal to totalJobs or stops a negative value.
	 */
	public Long getAssignedJobSlots() {
		return assignedJobSlots;
	}

	public void setAssignedJobSlots(Long assignedJobSlots) {
		this.assignedJobSlots = assignedJobSlots;
	}

	/**
	 * Returns the live list rather than a copy, so strings added to the result become part of this
	 * element; that is how entries are added without replacing the list.
	 */
	public List<String> getContactString() {
		return contactString;
	}

	/**
	 * Replaces the list reference outright; passing null makes later getContactString calls return
	 * null instead of an empty list.
	 */
	public void setContactString(List<String> contactString) {
		this.contactString = contactString;
	}

	public String getDataDir() {
		return dataDir;
	}

	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}

	public String getDefaultSE() {
		return defaultSE;
	}

	public void setDefaultSE(String defaultSE) {
		this.defaultSE = defaultSE;
	}

	public Long getEstimatedResponseTime() {
		return estimatedResponseTime;
	}

	public void setEstimatedResponseTime(Long estimatedResponseTime) {
		this.estimatedResponseTime = estimatedResponseTime;
	}

	public Long getFreeJobSlots() {
		return freeJobSlots;
	}

	public void setFreeJobSlots(Long freeJobSlots) {
		this.freeJobSlots = freeJobSlots;
	}

	/**
	 * The port is a nullable Long, so unboxing it for a socket call throws NullPointerException
	 * when no port was set.
	 */
	public Long getGateKeeperPort() {
		return gateKeeperPort;
	}

	public void setGateKeeperPort(Long gateKeeperPort) {
		this.gateKeeperPort = gateKeeperPort;
	}

	public String getGRAMVersion() {
		return gramVersion;
	}

	public void setGRAMVersion(String gramVersion) {
		this.gramVersion = gramVersion;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getJobManager() {
		return jobManager;
	}

	public void setJobManager(String jobManager) {
		this.jobManager = jobManager;
	}

	/**
	 * Like the other list getters, this hands back the stored list itself, so jobs are added
	 * through it.
	 */
	public List<JobType> getJobs() {
		return jobs;
	}

	public void setJobs(List<JobType> jobs) {
		this.jobs = jobs;
	}

	/**
	 * Returns the holder object, and its string comes from a second getLRMSType call; both levels
	 * can be null, so getLRMSType().getLRMSType() throws when no holder was set.
	 */
	public LRMSTypeOpenEnum getLRMSType() {
		return lrmsType;
	}

	public void setLRMSType(LRMSTypeOpenEnum lrmsType) {
		this.lrmsType = lrmsType;
	}

	public String getLRMSVersion() {
		return lrmsVersion;
	}

	public void setLRMSVersion(String lrmsVersion) {
		this.lrmsVersion = lrmsVersion;
	}

	public Long getMaxCPUTime() {
		return maxCPUTime;
	}

	public void setMaxCPUTime(Long maxCPUTime) {
		this.maxCPUTime = maxCPUTime;
	}

	public Long getMaxRunningJobs() {
		return maxRunningJobs;
	}

	public void setMaxRunningJobs(Long maxRunningJobs) {
		this.maxRunningJobs = maxRunningJobs;
	}

	public Long getMaxTotalJobs() {
		return maxTotalJobs;
	}

	public void setMaxTotalJobs(Long maxTotalJobs) {
		this.maxTotalJobs = maxTotalJobs;
	}

	public Long getMaxWallClockTime() {
		return maxWallClockTime;
	}

	public void setMaxWallClockTime(Long maxWallClockTime) {
		this.maxWallClockTime = maxWallClockTime;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		// Assigns without "this." because the field is spelled Name, differing in case from the
		// parameter; UniqueID below works the same way.
		Name = name;
	}

	public Long getPriority() {
		return priority;
	}

	public void setPriority(Long priority) {
		this.priority = priority;
	}

	public Long getRunningJobs() {
		return runningJobs;
	}

	public void setRunningJobs(Long runningJobs) {
		this.runningJobs = runningJobs;
	}

	public Cluster.CEStatusEnum getStatus() {
		return status;
	}

	public void setStatus(Cluster.CEStatusEnum status) {
		this.status = status;
	}

	public Long getTotalJobs() {
		return totalJobs;
	}

	public void setTotalJobs(Long totalJobs) {
		this.totalJobs = totalJobs;
	}

	public String getUniqueID() {
		return UniqueID;
	}

	public void setUniqueID(String uniqueID) {
		UniqueID = uniqueID;
	}

	public URI getInformationServiceURL() {
		return informationServiceURL;
	}

	/**
	 * Takes an already-built java.net.URI, so any syntax check happened when the caller
	 * constructed it, where the URI constructor throws URISyntaxException on bad input.
	 */
	public void setInformationServiceURL(URI informationServiceURL) {
		this.informationServiceURL = informationServiceURL;
	}

	/**
	 * Returns the live list of CEVOViewType entries, each carrying its own copy of counts such as
	 * runningJobs and freeJobSlots, separate from this element's fields.
	 */
	public List<CEVOViewType> getVOView() {
		return voView;
	}

	public void setVOView(List<CEVOViewType> voView) {
		this.voView = voView;
	}

	public Long getWaitingJobs() {
		return waitingJobs;
	}

	public void setWaitingJobs(Long waitingJobs) {
		this.waitingJobs = waitingJobs;
	}

	public Long getWorstResponseTime() {
		return worstResponseTime;
	}

	public void setWorstResponseTime(Long worstResponseTime) {
		this.worstResponseTime = worstResponseTime;
	}


}
