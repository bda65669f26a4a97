/*
 * Records one job's two identifiers, two owners, a Cluster.JobStatusEnum status and a
 * scheduler-specific string as a plain bean; ComputingElementType keeps these in its jobs list.
 */
package org.cytato.informationsystem.glitebridge.resource.cluster;

import org.cytato.informationsystem.glitebridge.resource.Cluster;

public class JobType {
	
	/**Public constructor */
	public JobType(){
		
		
	}
	/** the Global ID attribute*/
	private String globalID;
	
	/**the GlobalOwner */
	private String globalOwner;
	
	/**the LocalOwner */
	private String localOwner;
	
	/**the LocalID */
	private String localID;

	/** the Status attribute*/
	private Cluster.JobStatusEnum status;
	
	/** the SchedulerSpecific attribute */
	private String  schedulerSpecific;

	public String getGlobalID() {
		return globalID;
	}

	public void setGlobalID(String globalID) {
		this.globalID = globalID;
	}

	public String getGlobalOwner() {
		return globalOwner;
	}

	public void setGlobalOwner(String globalOwner) {
		this.globalOwner = globalOwner;
	}

	public String getLocalID() {
		return localID;
	}

	public void setLocalID(String localID) {
		this.localID = localID;
	}

	public String getLocalOwner() {
		return localOwner;
	}

	public void setLocalOwner(String localOwner) {
		this.localOwner = localOwner;
	}

	public String getSchedulerSpecific() {
		return schedulerSpecific;
	}

	public void setSchedulerSpecific(String schedulerSpecific) {
		this.schedulerSpecific = schedulerSpecific;
	}

	public Cluster.JobStatusEnum getStatus() {
		return status;
	}

	/**
	 * The status is stored as given, null included, with no check against the identifiers already
	 * set.
	 */
	public void setStatus(Cluster.JobStatusEnum status) {
		this.status = status;
	}
}
