package cn.elromex.common.thread;

/**
 * JAVA Thread Action abstract class Use: 1.implement class without no params
 * constructor 2.Variables be used pass through constructor invoke 3.if success
 * return result by method action else use Exception
 * 
 * 
 * @param <T>
 *            the value of return type
 */
public abstract class IActionInAsynchronous<T> {
	/**
	 * Must be non-null; both outcomes are delivered to it.
	 */
	private IOnDone<T> onDone = null;

	public IActionInAsynchronous(final IOnDone<T> onDone) {
		this.onDone = onDone;
	}

	protected abstract T action() throws Exception;

	/**
	 * Runs action on a new plain thread, so callbacks arrive off the caller's thread. An exception
	 * thrown by onDone itself is caught as well, so onFail is then called too.
	 */
	public void actionInThread() {
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					final T t = action();
					onDone.onDone(t);
				} catch (Exception e) {
					e.printStackTrace();
					onDone.onFail(e);
				}
			}
		};
		final Thread thread = new Thread(runnable);
		thread.start();
	}

	public interface IOnDone<T> {
		public void onDone(final T t);

		public void onFail(final Exception ex);
	}
}
