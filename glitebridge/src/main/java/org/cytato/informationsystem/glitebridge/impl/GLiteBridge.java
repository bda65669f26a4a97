/*
 * Drives the bridge's harvesting. The first call builds a PeriodicHarvester, stores it in the
 * ServiceContext singleton and starts it; later calls reuse the stored instance to run one
 * harvestAndPublish at once. Failures are rethrown as a CYTATOFault built through the service
 * context's default exception.
 */
package org.cytato.informationsystem.glitebridge.impl;

import java.io.Serializable;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.PeriodicHarvester;

public class GLiteBridge implements Serializable {

	private static final long serialVersionUID = 754542582979449292L;
	protected static final CYTATOLog logger = new CYTATOLog(GLiteBridge.class);

	/**
	 * Create PeriodicHarvester instance and start the harvesting, or run a
	 * harvest and publish if the instance already exists
	 * 
	 * @throws CYTATOFault
	 * 
	 */
	public synchronized void harvest() throws CYTATOFault {

		PeriodicHarvester periodicHarvester = null;
		// Null here means neither onInitialisation nor an earlier call managed to create a
		// harvester. Because the method is synchronized, callers sharing this GLiteBridge instance
		// cannot both pass this check and each create one.
		if (ServiceContext.getContext().getPeriodicHarvester() == null) {
			logger.debug("PeriodicHarvester needs to be created");
			try {
				Harvester harvester = new Harvester();
				// A failure here throws before anything is stored, so the context stays null and
				// the next call retries the whole creation.
				harvester.initHarvester();
			}catch (Exception e) {
				String error = "Unable to intialize the Harvester";
				logger.error(error, e);
				throw getServiceContext().getDefaultException(error, e).toFault();
			}
			try {
				periodicHarvester = new PeriodicHarvester();
			} catch (Exception e) {
				String error = "Error during PeriodicHarvester creation. The harvesting will not be executed. Try to lunch the client again";
				logger.error(error, e);
				throw getServiceContext().getDefaultException(error, e).toFault();
			}
			// The harvester is stored before start so later calls can see it and take the
			// harvestAndPublish branch.
			ServiceContext.getContext().setPeriodicHarvester(periodicHarvester);
			periodicHarvester.start();
			logger.info("The Harvesting is now scheduled periodically");
		} else {
			// Reached when onInitialisation or an earlier call already stored a harvester, so this
			// call only triggers one immediate run.
			periodicHarvester = ServiceContext.getContext().getPeriodicHarvester();
			logger.debug("PeriodicHarvester instance already created");
			try {
				periodicHarvester.harvestAndPublish();
			} catch (Exception e) {
				String error = "Error during Harvest and Publish";
				throw getServiceContext().getDefaultException(error, e).toFault();
			}
		}
	
	}

	protected CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}

}
