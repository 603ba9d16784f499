/*
 * Receives each progress value the controller applies to the primary or secondary track.
 */
package fi.valrano.app.decoration;

public interface ProgressListener {

    void setProgress( int progress);

}
