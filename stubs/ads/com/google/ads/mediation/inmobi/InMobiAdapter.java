// Stand-in for the InMobi mediation adapter (not served here): the app only names this class as
// the key of its network extras in an AdRequest.
package com.google.ads.mediation.inmobi;

/**
 * Empty here, while the real adapter implements the ads SDK's mediation adapter interfaces.
 */
public class InMobiAdapter {
}
