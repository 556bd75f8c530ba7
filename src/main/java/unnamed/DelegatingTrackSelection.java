/*
 * Wraps another track selection and forwards almost every call to it unchanged, while owning the
 * track group that turns the delegate's indices into formats. getSelectedFormat and getFormat look
 * formats up in this group's array, so the delegate's indices must stay within its bounds.
 * Equality needs both an equal delegate and an equal track group, and hashCode mixes the same two
 * values.
 */
package unnamed;

import java.util.List;

/** A {@link TrackSelectionDelegate} which forwards calls to another TrackSelectionDelegate. */
public final class DelegatingTrackSelection implements TrackSelectionDelegate {

    /**
     * Supplies the selection state and the index arithmetic; this class keeps no selection state
     * of its own.
     */
    public final TrackSelectionDelegate delegate;
    public final TrackGroupInfo trackGroup;

    /**
     * @param delegate The delegate to forward calls to.
     * @param trackGroup Track group whose formats are looked up by the delegate's indices.
     */
    public DelegatingTrackSelection(TrackSelectionDelegate delegate, TrackGroupInfo trackGroup) {
        this.delegate = delegate;
        this.trackGroup = trackGroup;
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public final FormatInfo getSelectedFormat() {
        // Turns the delegate's selected index into a format; an index outside formats throws
        // ArrayIndexOutOfBoundsException.
        return trackGroup.formats[delegate.getSelectedIndexInTrackGroup()];
    }

    @Override
    public final int getSelectionReason() {
        return delegate.getSelectionReason();
    }

    @Override
    public final Object getSelectionData() {
        return delegate.getSelectionData();
    }

    @Override
    public final void onPlaybackStarted() {
        delegate.onPlaybackStarted();
    }

    @Override
    public final void onPlaybackStopped() {
        delegate.onPlaybackStopped();
    }

    @Override
    public final int indexOf(FormatInfo format) {
        // Stays -1 when the format is absent, and -1 is then passed to the delegate's getRank.
        int trackIndex = -1;
        for (int i = 0; i < trackGroup.formats.length; i++) {
            // Matches by reference, not equals, so an equal but distinct format is not found.
            // Example: formats [A, B, C] and format B give trackIndex 1, then getRank(1).
            if (format == trackGroup.formats[i]) {
                trackIndex = i;
                break;
            }
        }
        return delegate.getRank(trackIndex);
    }

    @Override
    public final FormatInfo getFormat(int index) {
        // index is a position within the selection, which the delegate first maps to a track-group
        // index.
        return trackGroup.formats[delegate.getIndexInTrackGroup(index)];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return delegate.getIndexInTrackGroup(index);
    }

    @Override
    public final int getRank(int formatIndex) {
        return delegate.getRank(formatIndex);
    }

    @Override
    public final int length() {
        return delegate.length();
    }

    @Override
    public final TrackGroupInfo getTrackGroup() {
        return trackGroup;
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] mediaChunkIterators) {
        delegate.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
    }

    @Override
    public final int getSelectedIndex() {
        return delegate.getSelectedIndex();
    }

    @Override
    public final void enable() {
        delegate.enable();
    }

    @Override
    public final void disable() {
        delegate.disable();
    }

    @Override
    public final void setAllowSwitch(boolean allowSwitch) {
        delegate.setAllowSwitch(allowSwitch);
    }

    @Override
    public final void setPlaybackSpeed(float v) {
        delegate.setPlaybackSpeed(v);
    }

    @Override
    public final int getQueueSize(long playbackPositionUs, List queue) {
        return delegate.getQueueSize(playbackPositionUs, queue);
    }

    @Override
    public final boolean evaluateQueueSize(long playbackPositionUs, ChunkQueue queue, List mediaChunkIterators) {
        return delegate.evaluateQueueSize(playbackPositionUs, queue, mediaChunkIterators);
    }

    @Override
    public final boolean blacklist(int index, long blacklistDurationMs) {
        return delegate.blacklist(index, blacklistDurationMs);
    }

    @Override
    public final boolean isBlacklisted(int index, long nowMs) {
        return delegate.isBlacklisted(index, nowMs);
    }

    @Override
    public final boolean equals(Object obj) {
        // The cast runs only after isEquivalentTo has confirmed the type, because && stops at a
        // false left side; null or a foreign type gives false.
        return isEquivalentTo(obj) && trackGroup.equals(((DelegatingTrackSelection) obj).trackGroup);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal selections hash alike.
        return (31 * delegate.hashCode()) + trackGroup.hashCode();
    }

    /** Compares only the delegates of both selections. */
    public final boolean isEquivalentTo(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof DelegatingTrackSelection)) {
            return false;
        }
        DelegatingTrackSelection other = (DelegatingTrackSelection) obj;
        return delegate.equals(other.delegate);
    }
}
