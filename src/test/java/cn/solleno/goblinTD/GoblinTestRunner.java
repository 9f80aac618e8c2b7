package cn.solleno.goblinTD;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric for tests in which the game calls its server through Hessian: the sandbox leaves
 * Hessian (com.caucho) to the test class path. Hessian looks up its serializers in each parent
 * class loader as well, and a second copy of it in the sandbox fails that lookup ("... does not
 * implement com.caucho.hessian.io.Serializer").
 */
public class GoblinTestRunner extends RobolectricTestRunner {

	public GoblinTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Robolectric reuses a sandbox whose configuration is equal, and the packages left out
		// don't count there; the class left out does, so this sandbox is a separate one.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.caucho.")
				.doNotAcquireClass("com.caucho.hessian.io.Serializer").build();
	}
}
