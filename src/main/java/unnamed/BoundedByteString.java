/*
 * Exposes a window of length bytes that starts at offset inside a shared byte array, shifting
 * every index by offset.
 */
package unnamed;

public final class BoundedByteString extends ByteString {
   public final int offset;
   public final int length;

   public BoundedByteString(byte[] bytes, int offset, int length) {
      super(bytes);
      // The window offset..offset+length is checked against the array length before either field
      // is set.
      ByteString.checkRange(offset, offset + length, bytes.length);
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final void copyTo(int count, byte[] target) {
      System.arraycopy(this.bytes, this.offset, target, 0, count);
   }

   @Override
   public final byte byteAt(int index) {
      int size = this.length;
      // The OR is negative when index is negative or index+1 exceeds size. With size 4, index 4
      // gives -1 and throws, while index 3 gives 3 and reads.
      if((size - (index + 1) | index) < 0) {
         if(index < 0) {
            throw new ArrayIndexOutOfBoundsException(MessageText.withNumber(index, "Index < 0: "));
         } else {
            throw new ArrayIndexOutOfBoundsException(StringHelper.formatPair(index, size, "Index > length: ", ", "));
         }
      } else {
         return this.bytes[this.offset + index];
      }
   }

   @Override
   public final int getOffset() {
      return this.offset;
   }

   @Override
   public final byte unsafeByteAt(int index) {
      // This method does no bounds check, so callers must keep index from 0 to length-1.
      return this.bytes[this.offset + index];
   }

   @Override
   public final int size() {
      return this.length;
   }
}
