package pricing;

/** The price report of one page fragment, built through Builder. */
public final class FragmentPrice {
    private FragmentPriceDTO dto;

    private FragmentPrice() {
    }

    public FragmentPriceDTO getDto() {
        return dto;
    }

    public static void setDto(FragmentPrice price, FragmentPriceDTO dto) {
        price.dto = dto;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /** The message being written; writers call copyOnWrite first. */
        public FragmentPrice instance = new FragmentPrice();
        private boolean shared;

        private Builder() {
        }

        /** Gives the builder its own copy once build() has handed the current one out. */
        public void copyOnWrite() {
            if (shared) {
                FragmentPrice copy = new FragmentPrice();
                copy.dto = instance.dto;
                instance = copy;
                shared = false;
            }
        }

        public FragmentPrice build() {
            shared = true;
            return instance;
        }
    }
}
