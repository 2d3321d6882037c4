package com.soltator.jsonModels.address;

import java.io.Serializable;

public class AddressMappingField implements Serializable {

}
