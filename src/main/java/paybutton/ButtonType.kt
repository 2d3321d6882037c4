package paybutton

/**
 * The label shown on the PayButton; b is the wallet button type constant.
 */
public enum class ButtonType(public val b: Int) {
    Book(2),
    Buy(1),
    Checkout(3),
    Donate(4),
    Order(5),
    Pay(6),
    Plain(8),
    Subscribe(7),
}
