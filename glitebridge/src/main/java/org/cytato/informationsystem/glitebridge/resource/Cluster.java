/*
 * Holds a ClusterType through a plain getter and setter, and groups three enums of fixed text for
 * job status, LRMS type and CE status. In every constant here, toString returns exactly the
 * constant's own name, so name() and toString() agree and valueOf accepts the printed text, for
 * example valueOf("Torque").
 */
package org.cytato.informationsystem.glitebridge.resource;

import org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType;

public abstract class Cluster {
	public enum JobStatusEnum {

		Queued {
			public String toString() {
				return "Queued";
			}
		},

		Running {
			public String toString() {
				return "Running";
			}
		}
	}

	/**
	 * Names keep the case of their printed text, such as fork and other in lowercase, which is why
	 * toString matches name() for each constant.
	 */
	public enum LRMSTypeEnum {

		OpenPBS {
			public String toString() {
				return "OpenPBS";
			}
		},

		LSF {
			public String toString() {
				return "LSF";
			}
		},
		Condor {
			public String toString() {
				return "Condor";
			}
		},
		BQS {
			public String toString() {
				return "BQS";
			}
		},
		CondorG {
			public String toString() {
				return "CondorG";
			}
		},
		FBSNG {
			public String toString() {
				return "FBSNG";
			}
		},
		Torque {
			public String toString() {
				return "Torque";
			}
		},
		PBSPro {
			public String toString() {
				return "PBSPro";
			}
		},
		SGE {
			public String toString() {
				return "SGE";
			}
		},
		NQE {
			public String toString() {
				return "NQE";
			}
		},
		fork {
			public String toString() {
				return "fork";
			}
		},
		other {
			public String toString() {
				return "other";
			}
		}
	}

	public enum CEStatusEnum {
		Production {
			public String toString() {
				return "Production";
			}
		},
		Queueing {
			public String toString() {
				return "Queueing";
			}
		},
		Draining {
			public String toString() {
				return "Draining";
			}
		},
		Closed {
			public String toString() {
				return "Closed";
			}
		}
	}

	/**
	 * Null until setCluster is called; the setter stores the reference it is given and the getter
	 * returns that same reference.
	 */
	private ClusterType cluster;

	public ClusterType getCluster() {
		return this.cluster;
	}

	public void setCluster(ClusterType cluster) {
		this.cluster = cluster;
	}

}
