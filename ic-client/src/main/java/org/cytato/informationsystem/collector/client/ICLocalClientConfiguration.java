/*
 * Holds the local client's settings (operating mode, how missing values are handled, and data
 * directory), filled either through setters or by parsing a Properties object in setProperties.
 * Parsing records whether a mode was explicitly given in customModeDefined. warnIfUndefinedMode
 * reads that flag and logs a one-time warning shared by all instances, and
 * resetUndefinedModeWarning re-arms it.
 */
package org.cytato.informationsystem.collector.client;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ICLocalClientConfiguration {
	
	public static final String CONFIG_MODE_DISABLED = "DISABLED";
	public static final String CONFIG_MODE_LOCAL = "LOCAL";
	public static final String CONFIG_MODE_MIXED = "MIXED";
	
	public static final String CONFIG_MISSING_STRATEGY_LOG = "LOG";
	public static final String CONFIG_MISSING_STRATEGY_ERROR = "ERROR";
	public static final String CONFIG_MISSING_STRATEGY_IGNORE = "IGNORE";
	
	public static final String CONFIG_CUSTOM_MODE = "IC_CLIENT_CUSTOM_MODE";
	public static final String CONFIG_MISSING_MANAGE = "IC_CLIENT_MISSING_MANAGE";
	public static final String CONFIG_DATA_PATH = "IC_CLIENT_DATA_PATH";
	public final static String CONFIG_DATA_PATH_ALIAS = "IC_DATA_PATH";

	public enum CONFIG_MODE {
		UNDEFINED, DISABLED, LOCAL, MIXED;
	}

	public enum MISSING_STRATEGY {
		UNDEFINED, LOG, ERROR, IGNORE;
	}

	private static final Logger log = LoggerFactory
			.getLogger(ICLocalClientConfiguration.class);

	/**
	 * Static, so the undefined-mode warning fires at most once across every instance until
	 * resetUndefinedModeWarning is called.
	 */
	private static final AtomicBoolean undefinedModeWarned = new AtomicBoolean(false);

	/**
	 * Stays UNDEFINED after the Properties constructor when no valid mode key is present, whereas
	 * the no-argument constructor starts at DISABLED.
	 */
	private CONFIG_MODE config_mode = CONFIG_MODE.UNDEFINED;
	private MISSING_STRATEGY missing_strategy = MISSING_STRATEGY.LOG;
	private String data_path = "ic_data";

	/**
	 * True only when a recognised mode was parsed or set; an invalid mode that falls back to
	 * DISABLED leaves it false, so the warning still fires.
	 */
	private boolean customModeDefined = false;

	static void resetUndefinedModeWarning() {
		undefinedModeWarned.set(false);
	}

	static void warnIfUndefinedMode(ICLocalClientConfiguration config) {
		// compareAndSet lets only the first qualifying caller log, even when several threads call
		// at once.
		if (!config.customModeDefined && undefinedModeWarned.compareAndSet(false, true)) {
			log.warn("{} is undefined. Effectively using mode: {}", CONFIG_CUSTOM_MODE,
					config.getConfig_mode());
		}
	}
	
	public CONFIG_MODE getConfig_mode() {
		return config_mode;
	}

	public void setConfig_mode(CONFIG_MODE config_mode) {
		this.config_mode = config_mode;
		// Passing null or UNDEFINED counts as no explicit choice, which re-enables the
		// undefined-mode warning.
		this.customModeDefined = config_mode != null && config_mode != CONFIG_MODE.UNDEFINED;
	}

	public MISSING_STRATEGY getMissing_strategy() {
		return missing_strategy;
	}

	public void setMissing_strategy(MISSING_STRATEGY missing_strategy) {
		this.missing_strategy = missing_strategy;
	}

	public String getData_path() {
		return data_path;
	}

	public void setData_path(String data_path) {
		this.data_path = data_path;
	}

	public ICLocalClientConfiguration() {
		this.config_mode = CONFIG_MODE.DISABLED;
		this.missing_strategy = MISSING_STRATEGY.LOG;
	}
	
	public ICLocalClientConfiguration(Properties properties, boolean useDefaults) {
		this.setProperties(properties, useDefaults);
	}
	
	public ICLocalClientConfiguration setProperties(Properties properties, boolean useDefaults) {
		// A null Properties leaves every field unchanged, including the missing strategy that
		// would otherwise be reset below.
		if (properties == null) {
			return this;
		}

		/* Custom mode */
		String c_custom_mode = properties.getProperty(CONFIG_CUSTOM_MODE);
		// Blank or absent values skip the switch entirely, keeping the current mode and flag.
		if (c_custom_mode != null && !c_custom_mode.trim().isEmpty()) {
			c_custom_mode = c_custom_mode.trim().toUpperCase();

			switch (c_custom_mode) {
				case CONFIG_MODE_DISABLED: {
					log.info("Custom mode set to " + CONFIG_MODE_DISABLED + ". No local configuration will be used.");
					this.config_mode = CONFIG_MODE.DISABLED;
					this.customModeDefined = true;
					break;
				}
				case CONFIG_MODE_LOCAL: {
					log.info("Custom mode set to " + CONFIG_MODE_LOCAL + ". Local configuration will be used.");
					this.config_mode = CONFIG_MODE.LOCAL;
					this.customModeDefined = true;
					break;
				}
				case CONFIG_MODE_MIXED: {
					log.info("Custom mode set to " + CONFIG_MODE_MIXED + ". Mixed configuration will be used.");
					this.config_mode = CONFIG_MODE.MIXED;
					this.customModeDefined = true;
					break;
				}
				default: {

					// Without useDefaults an invalid value only logs, so the previous mode is
					// kept; for example, "REMOTE" on a fresh instance leaves UNDEFINED.
					if (useDefaults) {
						log.error("Invalid custom mode '{}' in configuration file. Using default mode ({}).",
								c_custom_mode, CONFIG_MODE_DISABLED);
						this.config_mode = CONFIG_MODE.DISABLED;
					} else {
						log.error("Invalid custom mode '{}' in configuration file. ", c_custom_mode);
					}
					
				}
			}
		}

		// Missing manage strategy
		String c_missing_manage = properties.getProperty(CONFIG_MISSING_MANAGE);

		// An absent key resets the strategy to LOG even when useDefaults is false, unlike an
		// invalid value.
		if (c_missing_manage == null) {
			log.warn("No missing strategy found in configuration file. Using default mode (" + CONFIG_MISSING_STRATEGY_LOG + ").");
			this.missing_strategy = MISSING_STRATEGY.LOG;

		} else {
			// Unlike the mode, this value is not trimmed, so " log " reaches the default branch
			// rather than LOG.
			c_missing_manage = c_missing_manage.toUpperCase();

			switch (c_missing_manage) {
				case CONFIG_MISSING_STRATEGY_LOG: {
					log.info("Missing manage strategy set to " + CONFIG_MISSING_STRATEGY_LOG);
					this.missing_strategy = MISSING_STRATEGY.LOG;
					break;
				}
				case CONFIG_MISSING_STRATEGY_ERROR: {
					log.info("Missing manage strategy set to " + CONFIG_MISSING_STRATEGY_ERROR);
					this.missing_strategy = MISSING_STRATEGY.ERROR;
					break;
				}
				case CONFIG_MISSING_STRATEGY_IGNORE: {
					log.info("Missing manage strategy set to " + CONFIG_MISSING_STRATEGY_IGNORE);
					this.missing_strategy = MISSING_STRATEGY.IGNORE;
					break;
				}
				default: {
					if (useDefaults) {
						log.error("Invalid missing strategy '{}' in configuration file. Using default mode ({}).",
								c_missing_manage, CONFIG_MISSING_STRATEGY_LOG);
						this.missing_strategy = MISSING_STRATEGY.LOG;
					} else {
						log.error("Invalid missing strategy '{}' in configuration file. ", c_missing_manage);
					}
				}
			}
		}

		// Data path
		String c_data_path = properties.getProperty(CONFIG_DATA_PATH);
		// The primary key takes precedence; the alias is read only when the primary key is absent.
		if (c_data_path == null) {
			c_data_path = properties.getProperty(CONFIG_DATA_PATH_ALIAS);
		}
		// When neither key is present the earlier path, initially "ic_data", is kept; an empty
		// value is stored as is.
		if (c_data_path != null) {
			this.data_path = c_data_path;
		}

		return this;
	}

	@Override
	public String toString() {
		return "ICLocalClientConfiguration [config_mode=" + config_mode + ", missing_strategy=" + missing_strategy
				+ ", data_path=" + data_path + "]";
	}

}
