// Stand-in for the Kuaishou ad SDK (not served): an ad image.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    boolean isValid();
}
