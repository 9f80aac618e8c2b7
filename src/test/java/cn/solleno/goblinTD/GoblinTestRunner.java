/*
 * JUnit runner that gives each test a fresh file tree, a Robolectric sandbox that shares Hessian
 * with the test class path, and a guaranteed game teardown. runChild deletes the directory and
 * then lets Robolectric run the test. methodInvoker wraps the test body so GameTestSupport.end
 * runs whether the body passed or failed. A failure in end is thrown on its own, or added as
 * suppressed to the body's failure.
 */
package cn.solleno.goblinTD;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric for tests in which the game calls its server through Hessian: the sandbox leaves
 * Hessian (com.caucho) to the test class path. Hessian looks up its serializers in each parent
 * class loader as well, and a second copy of it in the sandbox fails that lookup ("... does not
 * implement com.caucho.hessian.io.Serializer"). Each test starts with the game's files on the
 * device (res/values/strings_server.xml: /sdcard/goblinTD) gone, as on a new install, and ends
 * with its game ended (GameTestSupport.end), so that none of its threads or statics reach the next.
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

	@Override
	protected HelperTestRunner getHelperTestRunner(final Class<?> bootstrappedTestClass) throws InitializationError {
		return new HelperTestRunner(bootstrappedTestClass) {
			@Override
			protected Statement methodInvoker(FrameworkMethod method, Object test) {
				final Statement body = super.methodInvoker(method, test);
				return new Statement() {
					@Override
					public void evaluate() throws Throwable {
						Throwable failure = null;
						try {
							body.evaluate();
						} catch (Throwable t) {
							failure = t;
						}
						try {
							// Loaded through the sandbox's class loader, because the statics the
							// test used live in that copy of GameTestSupport; the runner's own
							// copy would find no game running. Only InvocationTargetException is
							// caught, so reflection errors propagate.
							bootstrappedTestClass.getClassLoader().loadClass(GameTestSupport.class.getName()).getMethod("end").invoke(null);
						} catch (InvocationTargetException e) {
							// The body's failure wins, and end's failure is attached to it as
							// suppressed.
							if (failure == null) {
								failure = e.getCause();
							} else {
								failure.addSuppressed(e.getCause());
							}
						}
						if (failure != null) {
							throw failure;
						}
					}
				};
			}
		};
	}

	@Override
	protected void runChild(FrameworkMethod method, RunNotifier notifier) {
		// Runs before the sandbox and the test start, on the same absolute path the game writes
		// to.
		delete(new File("/sdcard/goblinTD"));
		super.runChild(method, notifier);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children go first because a non-empty directory cannot be deleted. Failed deletes are
		// ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
