/*
 * Singleton service context holding the bridge's configuration, read once in onInitialisation from
 * named properties: the SAM URL, the BDII host, port and credentials, the query pool file, the two
 * VO names and the harvesting interval. Initialisation also wires up harvesting: it creates a
 * PeriodicHarvester, installs an LDAPManager for the BDII on Harvester, loads the QueryPool, and
 * only then starts the harvester. GLiteBridge reads and replaces the stored harvester through
 * getPeriodicHarvester and setPeriodicHarvester.
 */
package org.cytato.informationsystem.glitebridge.impl;

import java.io.File;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.PeriodicHarvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;

public class ServiceContext extends CYTATOServiceContext {

	public static final String JNDI_NAME = "cytato/informationsystem/glitebridge";
	private static final ServiceContext singleton = new ServiceContext();

	private ServiceContext() {
	}

	public static ServiceContext getContext() {
		return singleton;
	}

	@Override
	public String getJNDIName() {
		return JNDI_NAME;
	}
	
	private String samURL;
	public String getSAMURL(){
		return samURL;
	}

	// BDII parameters
	private String bdiiHost;
	private int bdiiPort;
	private String loginDN;
	private String password;
	private File bdiiQueriesPoolFile;

	// VO parameters
	private String vo;
	private String statusVO;
	
	// Harvesting Intertime
	private int harvestingIntertime = 10;
	
	// Periodic Harvester
	private PeriodicHarvester periodicHarvester = null;

	@Override
	protected void onInitialisation() throws Exception {
		samURL = (String) getProperty("samURL", true);
		logger.debug("SAM URL : "+samURL);
		bdiiHost = (String) getProperty("bdiiHost", true);
		logger.debug("BDII Host : " + bdiiHost);
		// Integer.parseInt throws NumberFormatException for a non-numeric value such as "abc",
		// which aborts initialisation before any harvester is started.
		bdiiPort = Integer.parseInt((String) getProperty("bdiiPort", true));
		logger.debug("BDII Port : " + bdiiPort);
		loginDN = (String) getProperty("loginDN", true);
		logger.debug("Login DN : " + loginDN);
		password = (String) getProperty("password", true);
		// The password is kept in memory but masked in the log.
		logger.debug("Password : ********");
		bdiiQueriesPoolFile = getFile((String) getProperty("bdiiQueriesPoolFile", true), true);
		logger.debug("BDII Queries Pool File : "+ bdiiQueriesPoolFile.getAbsolutePath());
		vo = (String) getProperty("VO", true);
		logger.debug("VO where getting information from BDII : " + vo);
		statusVO = (String) getProperty("statusVO", true);
		logger.debug("VO where getting status from SAM : " + statusVO);
		// Overrides the field's default of 10; the log message below treats the value as minutes.
		harvestingIntertime = Integer.parseInt((String) getProperty("harvestingIntertime", true));
		logger.debug("Minutes to intervall the harvesting : "+harvestingIntertime);
		// Creation of the Periodic Harvester
		try{
		periodicHarvester = new PeriodicHarvester();
		}
		catch(Exception e){
			String error = "Error during PeriodicHarvester creation. The harvesting will not be executed. Try to lunch it through a client";
			logger.error(error, e);
		}
		// setLDAPManager is static, so this manager is set on the Harvester class rather than on
		// one instance.
		Harvester.setLDAPManager(new LDAPManager(bdiiHost, bdiiPort));
		try {
			QueryPool.initializeQueryPool(bdiiQueriesPoolFile);
		} catch (Exception e) {
			String error = "Error during QueryPool initialization. Check the bdiiQueriesPoolFile parameter on JNDI or query in the specified file";
			logger.error(error, e);
			// Rethrown so initialisation fails; a harvester built above then stays stored but is
			// never started.
			throw e;
		}
		// Start comes last so the harvester runs only once the LDAP manager and query pool are in
		// place.
		if (periodicHarvester != null)
			periodicHarvester.start();
	}

	public String getBdiiHost() {
		return bdiiHost;
	}

	public int getBdiiPort() {
		return bdiiPort;
	}

	public String getLoginDN() {
		return loginDN;
	}

	public String getPassword() {
		return password;
	}

	public File getBDIIQueriesPoolFile() {
		return bdiiQueriesPoolFile;
	}

	public String getVO() {
		return vo;
	}
	
	public String getStatusVO() {
		return statusVO;
	}

	public int getHarvestingIntertime() {
		return harvestingIntertime;
	}

	public PeriodicHarvester getPeriodicHarvester() {
		return periodicHarvester;
	}

	public void setPeriodicHarvester(PeriodicHarvester periodicHarvester) {
		this.periodicHarvester = periodicHarvester;
	}

}
