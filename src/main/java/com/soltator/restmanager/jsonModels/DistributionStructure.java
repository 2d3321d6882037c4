package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class DistributionStructure implements Serializable {

}
