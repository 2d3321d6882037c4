package pricereporting;

import pricing.Callback;
import pricing.FragmentPrice;

/** Sends price reports (TaskRunner kind 3 builds one and hands it here). */
public interface PriceReporter {
    void report(FragmentPrice.Builder report, Callback callback);
}
