/*
 * Holds the values for one cluster: a name, an identifier, two directory strings, a Status, and
 * two lists linking it to its ComputingElementType and SubClusterType entries, as a plain bean
 * with no logic.
 */
package org.cytato.informationsystem.glitebridge.resource.cluster;

import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.status.Status;

public class ClusterType {
	/**
	 * Both lists start empty rather than null, and their getters return the live list, so callers
	 * add entries through the getter's result; a setter replaces the whole list and may store
	 * null.
	 */
	private List<ComputingElementType> computingElement=new ArrayList<ComputingElementType>();
	private List<SubClusterType> subCluster=new ArrayList<SubClusterType>();
	private String name;
	private String tmpDir;
	private String uniqueID;
	private String wnTmpDir;
	private Status status;
	
	public List<ComputingElementType> getComputingElement() {
		return computingElement;
	}
	public void setComputingElement(List<ComputingElementType> computingElement) {
		this.computingElement = computingElement;
	}
	public List<SubClusterType> getSubCluster() {
		return subCluster;
	}
	public void setSubCluster(List<SubClusterType> subCluster) {
		this.subCluster = subCluster;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTmpDir() {
		return tmpDir;
	}
	public void setTmpDir(String tmpDir) {
		this.tmpDir = tmpDir;
	}
	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	public String getWNTmpDir() {
		return wnTmpDir;
	}
	public void setWNTmpDir(String wnTmpDir) {
		this.wnTmpDir = wnTmpDir;
	}
	public Status getStatus() {
		return status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	
}
