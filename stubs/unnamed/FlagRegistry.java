// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

/** The SDK's flags: every flag is off. */
public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object getFlagOverrideOrDefault(String flag) {
            return Boolean.FALSE;
        }
    }
}
