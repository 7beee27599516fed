/* Stand-in for the Google Mobile Ads SDK, which the registries do not serve: no ad is fetched or drawn. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
