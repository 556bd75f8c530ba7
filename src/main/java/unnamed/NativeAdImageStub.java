/*
 * Serves a native ad image's drawable, URI, scale, size and extras over a Binder under the
 * INativeAdImage descriptor. asInterface returns the local object when queryLocalInterface finds a
 * NativeAdImage, otherwise a NativeAdImageProxy around the binder, and null for a null binder.
 * onTransact answers remote calls by transaction code.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageStub extends StubBinder implements NativeAdImage {
   public final Drawable drawable;
   public final Uri uri;
   public final double scale;
   public final int width;
   public final int height;
   public final Map extras;

   public static NativeAdImage asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
         return (NativeAdImage)(localInterface instanceof NativeAdImage?(NativeAdImage)localInterface:new NativeAdImageProxy(binder));
      }
   }

   public NativeAdImageStub(Drawable drawable, Uri uri, double scale, int width, int height, HashMap extras) {
      super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
      this.drawable = drawable;
      this.uri = uri;
      this.scale = scale;
      this.width = width;
      this.height = height;
      this.extras = extras;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      // Codes 1 to 6 return the drawable, URI, scale, width, height and extras in that order; any
      // other code returns false and is not handled.
      switch(code) {
      case 1:
         WrappedContext wrapped = this.getDrawable();
         // writeNoException goes before each payload so the reading side's exception check passes
         // before it reads the value.
         reply.writeNoException();
         ECDiffieHellmanUtil.writeInterface(reply, wrapped);
         break;
      case 2:
         reply.writeNoException();
         ECDiffieHellmanUtil.writeParcelable(reply, this.uri);
         break;
      case 3:
         reply.writeNoException();
         reply.writeDouble(this.scale);
         break;
      case 4:
         reply.writeNoException();
         reply.writeInt(this.getWidth());
         break;
      case 5:
         reply.writeNoException();
         reply.writeInt(this.getHeight());
         break;
      case 6:
         reply.writeNoException();
         reply.writeMap(this.getExtras());
         break;
      default:
         return false;
      }

      return true;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final WrappedContext getDrawable() {
      // Each call wraps the drawable in a new WrappedObject.
      return new WrappedObject(this.drawable);
   }

   @Override
   public final Map getExtras() {
      return this.extras;
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final double getScale() {
      return this.scale;
   }
}
