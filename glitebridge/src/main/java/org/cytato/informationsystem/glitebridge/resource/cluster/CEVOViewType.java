/*
 * Groups a local identifier, an ACLType, three directory and default-SE strings, and six Long
 * counts and times into one mutable bean with no logic. ComputingElementType keeps a list of these
 * in its voView field, so these values travel with the element that holds them. Every getter
 * returns its field unchanged and every setter overwrites it, with no checks and no copying.
 */
package org.cytato.informationsystem.glitebridge.resource.cluster;

import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;

/**
 * With no constructor, every field starts as null, the Long ones included, so a reader must treat
 * null as "not set" rather than zero; unboxing a null Long into a long throws
 * NullPointerException.
 */
public class CEVOViewType {
	
	/** The LocalID attribute */
	private String localID;

	/** The ACL attribute */
	private ACLType acl;

	/** The ApplicationDir attribute */
	private String applicationDir;

	/** The DataDir attribute */
	private String dataDir;

	/** The DefaultSE attribute */
	private String defaultSE;

	/** The EstimatedResponseTime attribute */
	private Long estimatedResponseTime;

	/** The FreeJobSlots attribute */
	private Long freeJobSlots;

	/** The RunningJobs attribute */
	private Long runningJobs;

	/** The TotalJobs attribute */
	private Long totalJobs;

	/** The WaitingJobs attribute */
	private Long waitingJobs;

	/** The WorstResponseTime attribute */
	private Long worstResponseTime;

	public String getLocalID() {
		return localID;
	}

	public void setLocalID(String localID) {
		this.localID = localID;
	}

	public ACLType getACL() {
		return acl;
	}

	/**
	 * The ACLType reference is stored as passed, so later changes made through the caller's object
	 * also show up here.
	 */
	public void setACL(ACLType acl) {
		this.acl = acl;
	}

	public String getApplicationDir() {
		return applicationDir;
	}

	public void setApplicationDir(String applicationDir) {
		this.applicationDir = applicationDir;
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

	public Long getRunningJobs() {
		return runningJobs;
	}

	public void setRunningJobs(Long runningJobs) {
		this.runningJobs = runningJobs;
	}

	public Long getTotalJobs() {
		return totalJobs;
	}

	public void setTotalJobs(Long totalJobs) {
		this.totalJobs = totalJobs;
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
