package fi.valrano.app.buildorder2;

/**
 * State of object's loading.
 */
public enum LoadState
{
	/** Initial state. */
	NOT_LOADED,

	/** In progress. */
	LOADING,

	/** Completed. */
	LOAD_SUCCEEDED,

	/** Failed. */
	LOAD_FAILED,
	/**
	 * The constants are declared in load lifecycle order, starting from NOT_LOADED.
	 */
	;
}
