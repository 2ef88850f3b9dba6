package ua.telmefen.fc.base.update;

/**
 * Interface describing one of the app updates
 */
public interface Update
{
	/**
	 * Runs again on a later launch if it throws before being recorded as done.
	 */
	void run();
}
