/*
 * Holds a logging tag equal to PlusCheckoutHelper's simple class name.
 */
package com.soltator.checkout.activities

object CheckoutConstants {
  val TAG: String = PlusCheckoutHelper::class.java.simpleName
}
