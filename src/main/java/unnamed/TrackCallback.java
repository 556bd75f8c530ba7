/*
 * Marker interface that adds nothing to TrackListener.
 */
package unnamed;

public interface TrackCallback extends TrackListener
{

}
