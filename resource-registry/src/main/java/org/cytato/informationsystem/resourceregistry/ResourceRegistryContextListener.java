/*
 * Logs a message when the servlet container starts and stops the web application, calling
 * contextInitialized before requests are served and contextDestroyed at shutdown; no state is
 * kept.
 */
package org.cytato.informationsystem.resourceregistry;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceRegistryContextListener implements ServletContextListener {

	/**
	 * Static, so every instance of the listener shares this one logger.
	 */
	private static Logger logger = LoggerFactory.getLogger(ResourceRegistryContextListener.class);
	
	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		logger.info("Resource Registry is going to be stopped");
	}

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		logger.info("Resource Registry is going to be started");
	}
	
}
