package com.soltator.jsonModels;

import java.io.Serializable;

public class CompactVenuesResponse implements Serializable {

}
