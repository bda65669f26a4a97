// Stand-in for the gCore resources library's ServiceEndpoint (outside code that can't be had).
package org.cytato.common.resources.gcore;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/** A service endpoint profile; queries for it run over the RuntimeResource collection. */
public class ServiceEndpoint {

	/** One access point of the profile, bound to its {@code <AccessPoint>} element. */
	@XmlRootElement(name = "AccessPoint")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class AccessPoint {

		@XmlElement(name = "Interface")
		private Interface accessInterface;

		public String address() {
			return accessInterface == null || accessInterface.endpoint == null ? null : accessInterface.endpoint.address;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	static class Interface {

		@XmlElement(name = "Endpoint")
		private Endpoint endpoint;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	static class Endpoint {

		@XmlValue
		private String address;
	}
}
