package app.payment

/** How the user pays at checkout. */
enum class PaymentMethod {
    CARD,
    GOOGLE_PAY
}
