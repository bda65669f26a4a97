/*
 * Checks how LocalDiscoveryClient answers discovery queries in LOCAL mode from the fixture
 * profiles. It covers raw query text wrapped in QueryBox, SimpleQuery conditions built through
 * ICFactory, result projections, forwarding in MIXED mode, and the missing-data strategies. Every
 * client reads one static configuration. setUp resets it, sets mode, strategy and data path, and
 * only then builds a client; tearDown resets it again so that changes a test makes do not reach
 * later tests. The assertions check result counts and substrings of the returned XML strings, so
 * the fixtures under ic_data must hold exactly the records these counts assume.
 */
package org.cytato.informationsystem.collector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;

import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.common.resources.gcore.ServiceEndpoint;
import org.cytato.resources.discovery.client.api.DiscoveryException;
import org.cytato.resources.discovery.client.queries.api.Query;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.cytato.resources.discovery.client.queries.impl.QueryBox;
import org.cytato.resources.discovery.icclient.ICFactory;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

/**
 * Tests for {@link LocalDiscoveryClient}.
 *
 * <p>Each test starts in LOCAL mode against the fixtures under
 * {@code ic_data}.
 */
public class LocalDiscoveryClientTest {

	/**
	 * A new instance is built in setUp after the static configuration has been applied, so each
	 * test starts from the same settings.
	 */
	private LocalDiscoveryClient client;

	@Before
	public void setUp() {
		// The configuration is static and shared, so a previous test could have left MIXED mode,
		// another strategy or loaded properties in place; resetting first keeps results
		// independent of test order.
		LocalDiscoveryClient.resetConfiguration();
		// This returns the shared configuration object, so the setters below affect every
		// LocalDiscoveryClient, including ones a test builds later.
		ICLocalClientConfiguration config = LocalDiscoveryClient.getConfiguration();
		config.setConfig_mode(ICLocalClientConfiguration.CONFIG_MODE.LOCAL);
		// ERROR is the baseline so that a recognised query with no backing fixture fails loudly;
		// only testMissingRecognisedFileStrategies switches to the other strategies.
		config.setMissing_strategy(ICLocalClientConfiguration.MISSING_STRATEGY.ERROR);
		config.setData_path("ic_data");
		client = new LocalDiscoveryClient();
	}

	@After
	public void tearDown() {
		// Reset again so that settings a test changed (MIXED mode, LOG or IGNORE, loaded
		// properties) do not leak into later tests or other test classes.
		LocalDiscoveryClient.resetConfiguration();
	}

	// --- VRE filter ---

	@Test
	public void testGetAllInfrastructureScopesVREQuery() throws DiscoveryException {
		// Filters only on SecondaryType; the fixtures are expected to hold exactly two VRE
		// profiles.
		String q = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'VRE' return $profile";

		List<String> results = client.submit(new QueryBox(q));

		// The checks by index assume a stable result order, AlphaVRE first and BetaVRE second.
		assertEquals(2, results.size());
		assertTrue(results.get(0).contains("<Name>AlphaVRE</Name>"));
		assertTrue(results.get(1).contains("<Name>BetaVRE</Name>"));
	}

	// --- INFRASTRUCTURE filter ---

	@Test
	public void testGetAllInfrastructureScopesInfrastructureQuery() throws DiscoveryException {
		String q = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'INFRASTRUCTURE' return $profile";

		List<String> results = client.submit(new QueryBox(q));

		assertEquals(1, results.size());
		// The single INFRASTRUCTURE profile is identified by its Scope element rather than its
		// Name.
		assertTrue(results.get(0).contains("<Scope>/example</Scope>"));
	}

	// --- ApplicationProfile by AppId ---

	@Test
	public void testApplicationProfileByAppIdQuery() throws DiscoveryException {
		// Both SecondaryType and AppId must match; the assertFalse below shows that AppId narrows
		// the result and does not just return every ApplicationProfile.
		String ckanQuery = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'ApplicationProfile' and " +
				" $profile/Profile/Body/AppId/string() eq 'org.example.portlet.ckan' return $profile";

		List<String> results = client.submit(new QueryBox(ckanQuery));
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>CkanPortlet</Name>"));
		assertFalse(results.get(0).contains("Geoportal-DataViewer-Configs"));

		// The concatenation leaves no space between the closing quote and return, and there are
		// two spaces before eq; the test still expects one match, so the query matching must
		// tolerate this spacing.
		String geoQuery = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'ApplicationProfile' and " +
				" $profile/Profile/Body/AppId/string()  eq 'org.example.portlet.geoportal'" +
				"return $profile";

		List<String> geoResults = client.submit(new QueryBox(geoQuery));
		assertEquals(1, geoResults.size());
		assertTrue(geoResults.get(0).contains("<Name>Geoportal-DataViewer-Configs</Name>"));
	}

	// --- ApplicationProfile by Name (client filtering) ---

	@Test
	public void testApplicationProfileByNameFiltering() throws DiscoveryException {
		// Same shape as the AppId queries but keyed on Profile/Name; the returned record is
		// checked through its AppId element to confirm that the right profile came back.
		String q = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'ApplicationProfile' and " +
				" $profile/Profile/Name/string()  eq 'CkanPortlet'" +
				"return $profile";

		List<String> results = client.submit(new QueryBox(q));
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<AppId>org.example.portlet.ckan</AppId>"));
	}

	// --- SimpleQuery conditions ---

	@Test
	public void testDetachedREsSimpleQuery() throws DiscoveryException {
		// Both conditions must hold for a record to match, and setResult("$resource") asks for the
		// whole resource.
		SimpleQuery query = ICFactory.queryFor(GenericResource.class);
		query.addCondition("$resource/Profile/SecondaryType/text() eq 'DetachedREs'")
				.addCondition("$resource/Profile/Name/text() eq 'DetachedREsData'")
				.setResult("$resource");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>DetachedREsData</Name>"));
	}

	// --- file-name specificity ---

	@Test
	public void testPDFExporterConfigSpecificFilePrecedence() throws DiscoveryException {
		// Exactly one result is expected, so if more than one fixture supplied this profile the
		// size check would fail at 2.
		String q = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'CMS' and " +
				" $profile/Profile/Name/string()  eq 'PDF_Exporter_Config'" +
				"return $profile";

		List<String> results = client.submit(new QueryBox(q));
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>PDF_Exporter_Config</Name>"));
	}

	// --- ServiceEndpoint queries ---

	@Test
	public void testServiceEndpointByCategoryAndName() throws DiscoveryException {
		// No setResult is called, yet the result still contains the Name element, so the default
		// result is expected to be the whole resource.
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Name/text() eq 'API_MapBox'");
		query.addCondition("$resource/Profile/Category/text() eq 'OnlineService'");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>API_MapBox</Name>"));
	}

	@Test
	public void testIamServiceEndpointFromExample() throws DiscoveryException {
		// Looks up the IAM endpoint in the Auth category; the two contains checks below match
		// substrings carried by that fixture record.
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("d4science-oidc-authorization"));
		assertTrue(results.get(0).contains("http://keycloak:8080"));
	}

	// --- Result expressions: AccessPoint projection, unmarshalling target, attribute values, no-match ---

	@Test
	public void testResultExpressionAccessPoint() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		// The predicate picks one AccessPoint by its Description, so the expected result is that
		// single element, not the enclosing resource.
		query.setResult("$resource/Profile/AccessPoint[Description/text() eq 'oidc-token endpoint']");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		// startsWith and the missing <Resource show that the projection returns the element alone,
		// with nothing before it.
		assertTrue(results.get(0).startsWith("<AccessPoint"));
		assertTrue(results.get(0).contains("openid-connect/token"));
		assertFalse(results.get(0).contains("<Resource"));
	}

	@Test
	public void testResultExpressionUnmarshalledAsAccessPoint() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		query.setResult("$resource/Profile/AccessPoint[Description/text() eq 'oidc-token endpoint']");

		// The same projection goes through a client typed to AccessPoint, so the projected XML
		// must unmarshal into that type, and address() must give the full token URL from the
		// fixture.
		List<ServiceEndpoint.AccessPoint> accessPoints = ICFactory.clientFor(ServiceEndpoint.AccessPoint.class)
				.submit(query);

		assertEquals(1, accessPoints.size());
		assertEquals("http://keycloak:8080/realms/d4science/protocol/openid-connect/token",
				accessPoints.get(0).address());
	}

	@Test
	public void testResultExpressionWholeResource() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		query.setResult("$resource");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		// startsWith requires the whole-resource result to begin directly with the Resource
		// element, with no declaration or whitespace before it.
		assertTrue(results.get(0).startsWith("<Resource"));
	}

	@Test
	public void testResultExpressionText() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		// An attribute path returns the attribute values as plain strings, one for each Endpoint;
		// the fixture's IAM record has three.
		query.setResult("$resource/Profile/AccessPoint/Interface/Endpoint/@EntryName");

		List<String> results = client.submit(query);
		assertEquals(3, results.size());
		assertTrue(results.contains("d4science-oidc-token"));
	}

	@Test
	public void testResultExpressionNoMatch() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Auth'");
		query.addCondition("$resource/Profile/Name/text() eq 'IAM'");
		query.setResult("$resource/Profile/AccessPoint[Description/text() eq 'no such access point']");

		List<String> results = client.submit(query);
		// A projection that matches nothing gives an empty list and no exception, even though
		// setUp selected the ERROR strategy.
		assertEquals(0, results.size());
	}

	@Test
	public void testServiceEndpointByNameAndPlatform() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Name/text() eq 'CKanDataCatalogue'");
		query.addCondition("$resource/Profile/Platform/Name/text() eq 'Tomcat'");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>CKanDataCatalogue</Name>"));
	}

	@Test
	public void testServiceEndpointByCategoryAndPlatform() throws DiscoveryException {
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
		query.addCondition("$resource/Profile/Category/text() eq 'Gis'");
		query.addCondition("$resource/Profile/Platform/Name/text() eq 'geonetwork'");

		List<String> results = client.submit(query);
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>GeoNetworkService</Name>"));
	}

	// --- Regex tolerance: double quotes, = operator, text() with whitespace ---

	@Test
	public void testRegexToleranceDoubleQuotesEqualsWhitespace() throws DiscoveryException {
		// Uses double quotes, spaces inside collection( ) and text( ), the = operator instead of
		// eq, and a SecondaryType with no string() or text(); all of these must still parse to the
		// same filter.
		String q = "for $r in collection( \"/db/Profiles/GenericResource\" )//Resource " +
				"where $r/Profile/SecondaryType = \"VRE\" and $r/Profile/Name/text( ) = \"BetaVRE\" " +
				"return $r";

		List<String> results = client.submit(new QueryBox(q));
		assertEquals(1, results.size());
		assertTrue(results.get(0).contains("<Name>BetaVRE</Name>"));
	}

	// --- Unrecognised query handling ---

	@Test
	public void testUnrecognisedQueryInLocalAndMixedMode() throws DiscoveryException {
		// A Name-only condition for a record that has no fixture; in LOCAL mode the test expects
		// an empty list and no MissingResourceException, so an unrecognised query is treated
		// differently from a recognised one with missing data.
		SimpleQuery readinessQuery = ICFactory.queryFor(ServiceEndpoint.class);
		readinessQuery.addCondition("$resource/Profile/Name/text() eq 'uri-resolver-readiness-probe'");

		List<String> localResults = client.submit(readinessQuery);
		assertTrue(localResults.isEmpty());

		String fakeRemoteRecord = "<Resource><ID>remote-1</ID></Resource>";
		// Overriding forwardSubmit replaces the remote lookup with a fixed record, so MIXED mode
		// can be tested without a network.
		LocalDiscoveryClient mixedClient = new LocalDiscoveryClient() {
			@Override
			protected List<String> forwardSubmit(Query query) {
				return Collections.singletonList(fakeRemoteRecord);
			}
		};
		// The mode is changed after mixedClient was built, and the test still expects forwarding,
		// so the mode is read when submit runs, not when the client is constructed.
		LocalDiscoveryClient.getConfiguration().setConfig_mode(ICLocalClientConfiguration.CONFIG_MODE.MIXED);
		List<String> mixedResults = mixedClient.submit(readinessQuery);
		assertEquals(1, mixedResults.size());
		assertEquals(fakeRemoteRecord, mixedResults.get(0));
	}

	// --- Missing recognised file strategies (ERROR, LOG, IGNORE) ---

	@Test
	public void testMissingRecognisedFileStrategies() throws DiscoveryException {
		// The query has the recognised form but names a SecondaryType that has no fixture, so it
		// reaches the missing-data strategy.
		String missingQuery = "for $profile in collection('/db/Profiles/GenericResource')//Resource " +
				"where $profile/Profile/SecondaryType/string() eq 'NonExistentType' return $profile";

		// ERROR strategy — throws MissingResourceException
		LocalDiscoveryClient.getConfiguration().setMissing_strategy(ICLocalClientConfiguration.MISSING_STRATEGY.ERROR);
		// MissingResourceException is unchecked, so the fail-then-catch pattern is needed to
		// assert that it is thrown.
		try {
			client.submit(new QueryBox(missingQuery));
			Assert.fail("Expected MissingResourceException for missing recognised file under ERROR strategy");
		} catch (MissingResourceException e) {
			// expected
		}

		// LOG strategy — returns empty, does not throw
		LocalDiscoveryClient.getConfiguration().setMissing_strategy(ICLocalClientConfiguration.MISSING_STRATEGY.LOG);
		// LOG and IGNORE are only checked for returning an empty list; whether LOG writes anything
		// is not asserted here.
		List<String> logResults = client.submit(new QueryBox(missingQuery));
		assertTrue(logResults.isEmpty());

		// IGNORE strategy — returns empty, does not throw
		LocalDiscoveryClient.getConfiguration().setMissing_strategy(ICLocalClientConfiguration.MISSING_STRATEGY.IGNORE);
		List<String> ignoreResults = client.submit(new QueryBox(missingQuery));
		assertTrue(ignoreResults.isEmpty());
	}

	// --- Configuration precedence and compatibility warning ---

	@Test
	public void testConfigurationDataPathAliasAndUndefinedModeWarnOnce() {
		// The cast to the logback Logger is needed because the SLF4J interface has no addAppender.
		Logger configLogger = (Logger) LoggerFactory.getLogger(ICLocalClientConfiguration.class);
		ListAppender<ILoggingEvent> appender = new ListAppender<>();
		appender.start();
		configLogger.addAppender(appender);
		try {
			// The reset runs after the appender is attached so that the compatibility warning
			// raised while the configuration is rebuilt is captured.
			LocalDiscoveryClient.resetConfiguration();

			Properties props = new Properties();
			// IC_DATA_PATH is accepted as the data path key and overrides the default path; no
			// mode property is given.
			props.setProperty("IC_DATA_PATH", "custom_ic_data");
			LocalDiscoveryClient.setProperties(props);
			assertEquals("custom_ic_data", LocalDiscoveryClient.getConfiguration().getData_path());
			// No mode in properties → DISABLED
			assertEquals(ICLocalClientConfiguration.CONFIG_MODE.DISABLED, LocalDiscoveryClient.getConfig_mode());

			// Accessing config_mode repeatedly should not produce additional warnings
			assertEquals(ICLocalClientConfiguration.CONFIG_MODE.DISABLED, LocalDiscoveryClient.getConfig_mode());
			// Only WARN events that mention IC_CLIENT_CUSTOM_MODE are counted; with getConfig_mode
			// called twice, a count of exactly one shows the warning is issued once and not on
			// every access.
			long warnCount = appender.list.stream()
					.filter(e -> e.getLevel() == Level.WARN
							&& e.getFormattedMessage().contains("IC_CLIENT_CUSTOM_MODE"))
					.count();
			assertEquals(1L, warnCount);
		} finally {
			// Detaching in finally stops the appender from collecting events in later tests, even
			// when an assertion fails.
			configLogger.detachAppender(appender);
		}
	}

	// --- Secret / endpoint non-disclosure in logs ---

	@Test
	public void testNoSecretsLoggedOnSubmit() throws DiscoveryException {
		Logger clientLogger = (Logger) LoggerFactory.getLogger(LocalDiscoveryClient.class);
		// The previous level is saved so finally can restore it; DEBUG is set so that debug
		// messages are checked as well.
		Level previousLevel = clientLogger.getLevel();
		clientLogger.setLevel(Level.DEBUG);
		ListAppender<ILoggingEvent> appender = new ListAppender<>();
		appender.start();
		clientLogger.addAppender(appender);
		try {
			SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);
			query.addCondition("$resource/Profile/Name/text() eq 'API_MapBox'");
			query.addCondition("$resource/Profile/Category/text() eq 'OnlineService'");
			List<String> results = client.submit(query);
			assertEquals(1, results.size());

			// Verify no log message contains the endpoint value or secret-like content
			for (ILoggingEvent event : appender.list) {
				String msg = event.getFormattedMessage();
				assertFalse("Log message must not contain endpoint value",
						msg.contains("https://mapbox.example.invalid/api"));
				assertFalse("Log message must not contain raw XML elements",
						msg.contains("<AccessData>"));
				assertFalse("Log message must not contain raw XML elements",
						msg.contains("<Resource"));
			}
		} finally {
			clientLogger.detachAppender(appender);
			// Restoring the level keeps DEBUG output from spreading to the tests that run
			// afterwards.
			clientLogger.setLevel(previousLevel);
		}
	}
}
