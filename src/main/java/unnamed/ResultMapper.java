/*
 * Transforms an input value in one of three ways, picked by type, and the meaning of receiver and
 * argument changes with the case. Type 0 adds an event key to matching URIs, type 1 puts one entry
 * into a config writer, and any other type builds a banner message from JSON settings.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Maps a value in one of three ways, chosen by {@link #type}. */
public final class ResultMapper implements ValueMapper {
  /**
   * Each case casts receiver, argument and data to the types it expects, so a mismatch throws
   * ClassCastException.
   */
  public final int type;
  public final Object receiver;
  public final Object argument;

  public ResultMapper(Object receiver, int type, Object argument) {
    this.type = type;
    this.receiver = receiver;
    this.argument = argument;
  }

  @Override
  public final Object apply(Object data) {
    switch (type) {
      case 0:
        {
          ContentFilter processor =
              (ContentFilter) receiver;
          List<Uri> uris =
              (List<Uri>) argument;
          String eventKey = (String) data;
          // The output keeps the input's order and size. With key k, a matching URI gains nas=k; a
          // non-matching URI, or any URI when the key is empty, is kept as it is.
          List<Uri> filtered = new ArrayList<>();
          for (Uri uri : uris) {
            boolean matches =
                ContentFilter.matchesUri(
                    uri, processor.matchList, processor.matchConfig);
            boolean isNotEmpty = !TextUtils.isEmpty(eventKey);
            if (matches && isNotEmpty) {
              String key = "nas";
              uri = ContentFilter.addQueryParameter(uri, key, eventKey);
            }
            filtered.add(uri);
          }
          return filtered;
        }
      case 1:
        {
          ConfigWriter writer =
              (ConfigWriter) data;
          String key = (String) receiver;
          ConfigValue value = (ConfigValue) argument;
          writer.put(key, value);
          return writer;
        }
      default:
        {
          BannerFactory processor =
              (BannerFactory) receiver;
          JSONObject rawData =
              (JSONObject) argument;
          List<String> items = (List<String>) data;
          // Without items there is no banner.
          if ((items == null) || items.isEmpty()) {
            return null;
          }

          String text = rawData.optString("text");
          Integer bg = BannerFactory.optColor("bg_color", rawData);
          Integer textColor = BannerFactory.optColor("text_color", rawData);
          int textSize = rawData.optInt("text_size", -1);
          boolean allowPubRendering = rawData.optBoolean("allow_pub_rendering");
          int animationMs = rawData.optInt("animation_ms", 1000);
          int presentationMs = rawData.optInt("presentation_ms", 4000);

          // Sizes of zero or less, including the -1 default, become null.
          Integer sizeValue = textSize > 0 ? textSize : null;

          // With the defaults this is 4000 + 1000 = 5000 ms.
          int totalDuration = presentationMs + animationMs;
          int currentType = processor.settings.mode;

          return new BannerMessage(text, items, bg, textColor, sizeValue, totalDuration, currentType);
        }
    }
  }
}
