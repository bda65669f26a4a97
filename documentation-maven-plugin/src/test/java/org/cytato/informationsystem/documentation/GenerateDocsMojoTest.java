/*
 * Tests the Maven goal and its executor. The two providers defined here are listed in
 * META-INF/services of the test class path: Office Model with Printer, and Colour Model with
 * ColourPrinter, which extends Printer. The executor should find both and document them alongside
 * the IS model. The mojo helper sets the goal's private parameters by reflection, the way Maven
 * injects them.
 */
package org.cytato.informationsystem.documentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateDocsMojoTest {

	/**
	 * The base resource of Office Model, which Colour Model builds on.
	 */
	@TypeMetadata(description = "A printer.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface Printer extends Resource {
	}

	/**
	 * Extends a type of another model, so Colour Model's page should draw Printer above it and
	 * link to Office Model's file.
	 */
	@TypeMetadata(description = "A printer in colour.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface ColourPrinter extends Printer {
	}

	/** Listed after the model it builds on in META-INF/services of the test class path. */
	public static class ColourModel implements RegistrationProvider {
		@Override
		public String getModelName() {
			return "Colour Model";
		}

		@Override
		public List<Class<? extends Element>> getTypes() {
			return List.of(ColourPrinter.class);
		}
	}

	public static class OfficeModel implements RegistrationProvider {
		@Override
		public String getModelName() {
			return "Office Model";
		}

		@Override
		public List<Class<? extends Element>> getTypes() {
			return List.of(Printer.class);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sets the fields by name, so each name must match a field declared in GenerateDocsMojo, or
	 * getDeclaredField throws NoSuchFieldException. The format is fixed to md, and dangling
	 * references fail the run.
	 */
	private GenerateDocsMojo mojo(boolean skip, String providerClass, File outputDirectory) throws Exception {
		GenerateDocsMojo mojo = new GenerateDocsMojo();
		for (Object[] field : new Object[][] { { "skip", skip }, { "registrationProviderClass", providerClass },
				{ "outputDirectory", outputDirectory }, { "format", "md" }, { "failOnDanglingTypeReference", true } }) {
			java.lang.reflect.Field declared = GenerateDocsMojo.class.getDeclaredField((String) field[0]);
			declared.setAccessible(true);
			declared.set(mojo, field[1]);
		}
		return mojo;
	}

	@Test
	public void theExecutorDocumentsTheModelsOnTheClassPath() throws Exception {
		File output = new File(folder.getRoot(), "documentation");
		// With a null provider class, the providers listed on the class path are expected to be
		// documented, both test models among them.
		new IsolatedClassLoaderExecutor().execute(List.of(), null, output, "md", true);
		assertTrue(Files.readString(new File(output, "is-model.md").toPath()).contains("[Colour Model: Resource Types](colour-model-resource.md)"));
		assertTrue(Files.readString(new File(output, "office-model-resource.md").toPath()).contains("<a id=\"printer\"></a>"));
		String colour = Files.readString(new File(output, "colour-model-resource.md").toPath());
		assertTrue(colour.contains("Printer --> ColourPrinter"));
		// The cross-model link goes to the file of the model that owns Printer.
		assertTrue(colour.contains("Extends: [Printer](office-model-resource.md#printer)"));
	}

	@Test
	public void skipWritesNothing() throws Exception {
		File output = new File(folder.getRoot(), "documentation");
		// With skip set, the output directory must not even be created.
		mojo(true, null, output).execute();
		assertFalse(output.exists());
	}

	@Test
	public void theExecutorRefusesAClassThatIsNoRegistrationProvider() throws Exception {
		File output = new File(folder.getRoot(), "documentation");
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> new IsolatedClassLoaderExecutor().execute(List.of(), "java.lang.String", output, "md", true));
		assertTrue(e.getMessage().contains("does not implement"));
		assertFalse(output.exists());
	}
}
