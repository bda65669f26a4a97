/*
 * Holds SAM string constants: three query page names, which suit the query argument that getInfo
 * appends to the base URL, and three request parameter names.
 */
package org.cytato.informationsystem.glitebridge.harvester.sam;

public abstract class SAMConstants {

	/*
	 * 
	 * http://lcg-sam.cern.ch:8080/same-pi/whatever.jsp?input=value
	 */
	public static final String SAM_SERVICES_PER_VO_QUERY = "services_per_vo.jsp";

	public static final String SAM_SERVICE_ENDPOINT_STATUS_QUERY = "service_endpoint_status.jsp";

	public static final String SAM_SITE_STATUS_QUERY = "site_status.jsp";

	public static final String SAM_VO_NAME_PARAMETER = "VO_name";

	public static final String SAM_SERVICE_TYPE_PARAMETER = "Service_type";

	public static final String SAM_SITE_NAME_PARAMETER = "Site_name";

}
