// Stand-in for the ads SDK, which no registry here serves: what initialization reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
