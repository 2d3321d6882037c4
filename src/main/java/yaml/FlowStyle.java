package yaml;

/**
 * Flow style options; each one carries its Boolean flag, which is {@code null} for AUTO.
 */
public enum FlowStyle {
    FLOW(Boolean.TRUE),
    BLOCK(Boolean.FALSE),
    AUTO(null);

    /**
     * Only AUTO passes null, so a null flowFlag always means AUTO.
     */
    private FlowStyle(Boolean flowStyle) {
        this.flowFlag = flowStyle;
    }

    public final Boolean flowFlag;

    @Override
    public final String toString() {
        return "Flow style: '" + flowFlag + "'";
    }
}
