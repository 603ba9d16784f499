package fi.valrano.app.restaurant;

public interface LoadCallback {


    /**
     * Callback for restaurant load tasks with the result of the load.
     */
    void onResult(boolean success);

}
