/*
 * Iterates the bytes of a rope, walking its pieces with a RopeIterator and reading each piece
 * through a ByteChunk; currentIterator becomes null once every piece has been used.
 */
package unnamed;

public final class RopeByteIterator extends ByteIterator {
   public final RopeIterator sourceIterator;
   public ByteIterator currentIterator;

   public RopeByteIterator(RopeNode rope) {
      super(2);
      this.sourceIterator = new RopeIterator(rope);
      this.currentIterator = this.nextChunk();
   }

   @Override
   public final byte nextByte() {
      if(this.hasNext()) {
         byte value = this.currentIterator.nextByte();
         // Moving to the next chunk as soon as the current one runs out lets hasNext be a plain
         // null test.
         if(!this.currentIterator.hasNext()) {
            this.currentIterator = this.nextChunk();
         }

         return value;
      } else {
         ErrorLogger.noSuchElement();
         return 0;
      }
   }

   public final ByteChunk nextChunk() {
      return this.sourceIterator.hasNext()?new ByteChunk(this.sourceIterator.next()):null;
   }

   @Override
   public final boolean hasNext() {
      return this.currentIterator != null;
   }
}
