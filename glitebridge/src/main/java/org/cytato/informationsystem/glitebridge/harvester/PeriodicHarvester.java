package org.cytato.informationsystem.glitebridge.harvester;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.publisher.GenericResourcesPublisher;

/**
 * Harvests the BDII and publishes the results into each scope of the service, at once and then
 * every harvestingIntertime minutes.
 */
public class PeriodicHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(PeriodicHarvester.class);

	private final Harvester harvester = new Harvester();
	private final GenericResourcesPublisher publisher;

	public PeriodicHarvester() throws Exception {
		publisher = new GenericResourcesPublisher();
	}

	public void start() {
		// Minutes to milliseconds; 15 gives 900000. A period of zero or less makes
		// scheduleAtFixedRate throw IllegalArgumentException.
		long period = ServiceContext.getContext().getHarvestingIntertime() * 60000L;
		// Timer(String) makes a non-daemon thread, and each call to start adds another timer.
		new Timer("PeriodicHarvester").scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					// Each run connects anew, so a BDII that was down at the last run is reached again.
					harvester.initHarvester();
					harvestAndPublish();
				} catch (Exception e) {
					logger.error("Error during Harvest and Publish", e);
				}
			}
		}, 0, period);
	}

	/**
	 * Synchronized so a direct call and a timer run don't harvest into the same Harvester at once.
	 */
	public synchronized void harvestAndPublish() throws Exception {
		harvester.harvest();
		// A failed publish skips the scopes after it, until the next run.
		for (CYTATOScope scope : ServiceContext.getContext().getStartScopes()) {
			List<String> ids = publisher.publishResources(harvester.getKSitesTotal(), harvester.getKClustersTotal(),
					harvester.getKStorageElementsTotal(), scope);
			logger.info("Published " + ids.size() + " resources in " + scope);
		}
	}
}
