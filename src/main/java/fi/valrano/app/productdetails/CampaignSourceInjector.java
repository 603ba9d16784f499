/*
 * Sets productSource on a CampaignsController; this must happen before checkSession, which reads
 * its country code.
 */
package fi.valrano.app.productdetails;

import fi.valrano.app.busy2.RegionProvider;

public abstract class CampaignSourceInjector {
  public static void injectProductSource(
      CampaignsController instance, RegionProvider productSource) {
    instance.productSource = productSource;
  }
}
