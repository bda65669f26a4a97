package org.cytato.informationsystem.glitebridge;

import static org.junit.Assert.assertFalse;

import org.cytato.informationsystem.glitebridge.harvester.VOFilter;
import org.junit.Test;

/** Runs in its own JVM (reuseForks=false), where no service context was initialised. */
public class VOFilterWithoutContextTest {

	/**
	 * With no context VO set, neither a VO: rule nor a VOMS: rule matches.
	 */
	@Test
	public void noRuleMatchesWithoutAVO() {
		assertFalse(VOFilter.compareContextVO("VO:dteam"));
		assertFalse(VOFilter.compareContextVO("VOMS:/null"));
	}
}
