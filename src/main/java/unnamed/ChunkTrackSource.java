/*
 * Track source that passes all of its timing and offset arguments unchanged to TrackBase, and adds
 * a static helper that reads big-endian ints from a byte array.
 */
package unnamed;

public final class ChunkTrackSource extends TrackBase {
  /**
   * Builds an int from data[off..off+3] with the first byte most significant: bytes 00 00 01 02
   * give 258. Masking with 0xFF stops negative bytes from sign-extending. Needs off+3 inside the
   * array, or it throws ArrayIndexOutOfBoundsException.
   */
  public static int readIntBigEndian(int off, byte[] data) {
    return ((data[off++] & 0xFF) << 24)
        | ((data[off++] & 0xFF) << 16)
        | ((data[off++] & 0xFF) << 8)
        | (data[off] & 0xFF);
  }

  public ChunkTrackSource(
      final DataSourceBase dataSource,
      final TrackFormat trackFormat,
      final long startTimeUs,
      final long endTimeUs,
      final long endOffsetBytes,
      final long durationUs,
      final long startTimeOffsetUs,
      final int startTimeOffsetBytes) {
    super(
        dataSource,
        trackFormat,
        startTimeUs,
        endTimeUs,
        endOffsetBytes,
        durationUs,
        startTimeOffsetUs,
        startTimeOffsetBytes);
  }
}
