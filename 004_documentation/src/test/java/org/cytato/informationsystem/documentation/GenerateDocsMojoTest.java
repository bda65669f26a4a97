package org.cytato.informationsystem.documentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateDocsMojoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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
	public void skipWritesNothing() throws Exception {
		File output = new File(folder.getRoot(), "documentation");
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
