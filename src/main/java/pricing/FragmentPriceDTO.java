package pricing;

/** The price data a FragmentPrice report carries. */
public final class FragmentPriceDTO {
}
