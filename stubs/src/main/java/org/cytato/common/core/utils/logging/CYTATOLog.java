// Stand-in for the gCore container API (CYTATOLog), which can't be had: logs through SLF4J.
package org.cytato.common.core.utils.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CYTATOLog {

	private final Logger logger;

	public CYTATOLog(Class<?> owner) {
		logger = LoggerFactory.getLogger(owner);
	}

	public void trace(Object message) {
		logger.trace(String.valueOf(message));
	}

	public void debug(Object message) {
		logger.debug(String.valueOf(message));
	}

	public void debug(Object message, Throwable t) {
		logger.debug(String.valueOf(message), t);
	}

	public void info(Object message) {
		logger.info(String.valueOf(message));
	}

	public void warn(Object message, Throwable t) {
		logger.warn(String.valueOf(message), t);
	}

	public void error(Object message) {
		if (message instanceof Throwable) {
			logger.error(String.valueOf(message), (Throwable) message);
		} else {
			logger.error(String.valueOf(message));
		}
	}

	public void error(Object message, Throwable t) {
		logger.error(String.valueOf(message), t);
	}
}
