/*
 * Holds the Card entries parsed from the reply's cards array.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class SuperCardResponse implements Serializable {

    public List<Card> cards;
}
