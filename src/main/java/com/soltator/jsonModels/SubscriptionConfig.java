package com.soltator.jsonModels;

import java.io.Serializable;

public class SubscriptionConfig implements Serializable {

}
