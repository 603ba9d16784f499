package fi.valrano.app.analytics6;

/**
 * Holds an observable flag that is updated through a {@link fi.valrano.app.util2.LoadingTracker}.
 */
public class FlagHolder {

	/**
	 * Observed flag signaling whether the flag is active or not.
	 */
	public final androidx.databinding.ObservableBoolean flag = new androidx.databinding.ObservableBoolean(false);

	/**
	 * The tracker reports its result through setFlag, which writes to the observable flag.
	 */
	public final fi.valrano.app.util2.LoadingTracker updateHandler = new fi.valrano.app.util2.LoadingTracker(this::setFlag);

	public androidx.databinding.ObservableBoolean getFlag() {
		return flag;
	}

	/**
	 * Result setter.
	 */
	public final void setFlag(boolean value) {
		getFlag().set(value);
	}

	/**
	 * Hands the task id to the tracker. The flag changes only when the tracker calls setFlag.
	 */
	public void dispatchValue(long taskId) {
		updateHandler.begin(taskId);
	}
}
