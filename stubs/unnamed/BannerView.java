// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

/** A banner ad view: it never holds an ad. */
public final class BannerView {
}
