package unnamed;

/**
 * The scrims drawn behind the system bars: translucent white and translucent dark grey.
 */
public final class ThemeColors {
    public static final int lightColor = 0xE6FFFFFF;
    public static final int darkColor = 0x801B1B1B;
}
